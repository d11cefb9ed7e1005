// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.pipeline;

/** Stand-in for the game's blend functions: plain names, nothing is blended. */
public enum BlendFunction {
    /**
     * These are bare names, without the game's blend factors.
     */
    TRANSLUCENT,
    LIGHTNING
}
