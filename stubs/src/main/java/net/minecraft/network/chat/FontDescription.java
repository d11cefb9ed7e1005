// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's choice of font in a style: a font resource by id. */
public interface FontDescription {
    Resource DEFAULT = new Resource(Identifier.withDefaultNamespace("default"));

    record Resource(Identifier id) implements FontDescription {
    }
}
