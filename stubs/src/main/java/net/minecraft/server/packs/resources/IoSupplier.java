// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.server.packs.resources;

import java.io.IOException;

/** Stand-in for the game's opener of a resource. */
@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
