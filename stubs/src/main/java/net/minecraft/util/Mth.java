// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.util;

/** Stand-in for the game's maths helpers. */
public final class Mth {
    private Mth() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
