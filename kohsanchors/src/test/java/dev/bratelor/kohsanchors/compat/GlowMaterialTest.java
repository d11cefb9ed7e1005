/*
 * Tests the mod's render types. The glow type must be a single cached instance whose pipeline
 * copies the dragon rays pipeline under the mod's namespace with culling on. The lines type copies
 * the same pipeline with culling off. The sprites type copies the translucent beacon beam
 * pipeline, blends as lightning and samples the given texture with linear, edge-clamped filtering.
 * assertCopy holds the checks all three share: the location, the same shaders and bind group
 * layouts, the same depth test and no depth writes.
 */
package dev.bratelor.kohsanchors.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

import java.util.Optional;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class GlowMaterialTest {
    @Test
    void theGlowCopiesTheDragonRaysOnce() {
        RenderType glow = GlowMaterial.glow();
        // A second call must return the very same object, not an equal copy.
        assertSame(glow, GlowMaterial.glow());
        assertEquals("kohs_anchors_glow", glow.name());
        RenderPipeline pipeline = glow.setup().pipeline();
        assertCopy(RenderPipelines.DRAGON_RAYS, "pipeline/anchor_glow", pipeline);
        // The glow keeps culling on, while the lines below turn it off.
        assertTrue(pipeline.isCull());
    }

    @Test
    void theLinesTurnCullingOff() {
        RenderPipeline pipeline = GlowMaterial.lines().setup().pipeline();
        assertCopy(RenderPipelines.DRAGON_RAYS, "pipeline/anchor_glow_lines", pipeline);
        assertFalse(pipeline.isCull());
    }

    @Test
    void theSpritesBlendAsLightningAndSampleTheirTexture() {
        Identifier texture = Identifier.fromNamespaceAndPath("kohs_anchors", "glow_sprites");
        RenderType sprites = GlowMaterial.sprites(texture, "glow_sprites");
        assertEquals("kohs_anchors_glow_sprites", sprites.name());
        RenderPipeline pipeline = sprites.setup().pipeline();
        assertCopy(RenderPipelines.BEACON_BEAM_TRANSLUCENT, "pipeline/anchor_glow_sprites", pipeline);
        // Sprites must use additive lightning blending instead of the source's own blend.
        assertEquals(Optional.of(BlendFunction.LIGHTNING), pipeline.getColorTargetState().blendFunction());
        RenderSetup.Texture sampler = sprites.setup().textures().get("Sampler0");
        assertEquals(texture, sampler.id());
        // The texture must be sampled linear and clamped to the edge, the same choice
        // SampledTexture makes for smooth images.
        assertEquals(new GpuSampler(GpuSampler.AddressMode.CLAMP_TO_EDGE, FilterMode.LINEAR), sampler.sampler().get());
    }

    /** The copy stands under the mod's namespace, draws as its source does, and writes no depth. */
    private static void assertCopy(RenderPipeline source, String location, RenderPipeline copy) {
        assertEquals(Identifier.fromNamespaceAndPath("kohs_anchors", location), copy.getLocation());
        assertEquals(source.getVertexShader(), copy.getVertexShader());
        assertEquals(source.getFragmentShader(), copy.getFragmentShader());
        assertEquals(source.getBindGroupLayouts(), copy.getBindGroupLayouts());
        // The copy keeps its source's depth test and only loses depth writes.
        assertEquals(source.getDepthStencilState().depthTest(), copy.getDepthStencilState().depthTest());
        assertFalse(copy.getDepthStencilState().writeDepth());
    }
}
