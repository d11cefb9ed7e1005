/*
 * Wraps a native image as a dynamic texture and then replaces the sampler it was given with one
 * taken from the render system's sampler cache, chosen by the smooth flag.
 */
package dev.bratelor.kohsanchors.compat;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.util.function.Supplier;

import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * A dynamic texture with its own sampler: linear and clamped to the edge when smooth (generated
 * shapes), nearest and repeating otherwise (textures drawn tiled).
 */
public final class SampledTexture extends DynamicTexture {
    public SampledTexture(Supplier<String> label, NativeImage image, boolean smooth) {
        super(label, image);
        // Assigned after the super constructor, so this choice replaces whatever sampler
        // DynamicTexture set.
        sampler = smooth
                ? RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR)
                : RenderSystem.getSamplerCache().getRepeat(FilterMode.NEAREST);
    }
}
