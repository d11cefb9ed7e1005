// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

/** Stand-in for the game's render system: only its sampler cache, which hands out plain sampler values. */
public final class RenderSystem {
    /**
     * Each call makes a new sampler rather than caching one, and equal settings give equal
     * records.
     */
    private static final SamplerCache SAMPLERS = new SamplerCache();

    private RenderSystem() {
    }

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    public static final class SamplerCache {
        public GpuSampler getClampToEdge(FilterMode filter) {
            return new GpuSampler(GpuSampler.AddressMode.CLAMP_TO_EDGE, filter);
        }

        public GpuSampler getRepeat(FilterMode filter) {
            return new GpuSampler(GpuSampler.AddressMode.REPEAT, filter);
        }
    }
}
