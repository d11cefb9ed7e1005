// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.util;

/** Stand-in for the game's source of random numbers. */
public interface RandomSource {
    int nextInt(int bound);
}
