// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.resources;

/** Stand-in for the game's resource id: a namespace and a path. */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // No characters are checked here, unlike the game, which rejects invalid ids.
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
