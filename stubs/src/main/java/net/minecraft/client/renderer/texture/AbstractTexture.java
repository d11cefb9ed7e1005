// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

/** Stand-in for the game's texture: holds the sampler it is drawn with. */
public abstract class AbstractTexture {
    protected GpuSampler sampler = RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST);

    public GpuSampler getSampler() {
        return sampler;
    }
}
