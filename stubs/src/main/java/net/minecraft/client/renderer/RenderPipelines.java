// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.BindGroupLayout;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's pipelines that the mod uses: plain values, nothing is compiled. */
public final class RenderPipelines {
    public static final RenderPipeline DRAGON_RAYS = pipeline("dragon_rays", "position_color", BlendFunction.LIGHTNING, true,
            null);
    public static final RenderPipeline BEACON_BEAM_TRANSLUCENT = pipeline("beacon_beam_translucent", "beacon_beam",
            BlendFunction.TRANSLUCENT, false, "Sampler0");
    public static final RenderPipeline GUI_TEXTURED = pipeline("gui_textured", "position_tex_color",
            BlendFunction.TRANSLUCENT, false, "Sampler0");

    private RenderPipelines() {
    }

    private static RenderPipeline pipeline(String name, String shader, BlendFunction blend, boolean cull,
                                           String sampler) {
        RenderPipeline.Builder builder = RenderPipeline.builder()
                .withLocation(Identifier.withDefaultNamespace("pipeline/" + name))
                .withVertexShader(Identifier.withDefaultNamespace("core/" + shader))
                .withFragmentShader(Identifier.withDefaultNamespace("core/" + shader))
                .withPolygonMode("FILL")
                .withCull(cull)
                .withColorTargetState(new ColorTargetState(Optional.of(blend), "RGBA8", 0xF))
                .withVertexBinding(0, shader)
                .withPrimitiveTopology("QUADS")
                .withDepthStencilState(new DepthStencilState("LESS_EQUAL", true));
        if (sampler != null) {
            builder.withBindGroupLayout(new BindGroupLayout(sampler));
        }
        return builder.build();
    }
}
