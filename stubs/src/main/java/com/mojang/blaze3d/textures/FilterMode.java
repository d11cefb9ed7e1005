// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.textures;

/** Stand-in for the game's texture filters. */
public enum FilterMode {
    /**
     * Names only; nothing is filtered here.
     */
    NEAREST,
    LINEAR
}
