// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.textures;

/** Stand-in for the game's sampler: a plain value saying its address mode and filter; nothing is on a GPU. */
public record GpuSampler(AddressMode addressMode, FilterMode filter) {
    /**
     * Samplers with the same mode and filter are equal records.
     */
    public enum AddressMode {
        CLAMP_TO_EDGE,
        REPEAT
    }
}
