// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.server.packs;

/** Stand-in for the game's kinds of pack, with the folder each is served from. */
public enum PackType {
    CLIENT_RESOURCES("assets");

    final String directory;

    PackType(String directory) {
        this.directory = directory;
    }
}
