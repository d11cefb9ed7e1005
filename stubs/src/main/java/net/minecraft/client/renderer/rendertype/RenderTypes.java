// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's ready-made render types that the mod falls back to. */
public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType dragonRays() {
        return new RenderType("dragon_rays", RenderSetup.builder(RenderPipelines.DRAGON_RAYS).createRenderSetup());
    }

    public static RenderType beaconBeam(Identifier texture, boolean translucent) {
        // Both cases use the translucent pipeline here; the game gives an opaque beam its own
        // pipeline.
        return new RenderType(translucent ? "beacon_beam_translucent" : "beacon_beam",
                RenderSetup.builder(RenderPipelines.BEACON_BEAM_TRANSLUCENT)
                        .withTexture("Sampler0", texture,
                                () -> RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST))
                        .createRenderSetup());
    }
}
