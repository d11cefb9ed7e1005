// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.renderer.rendertype;

/** Stand-in for the game's render type: a name and its setup. */
public final class RenderType {
    private final String name;
    private final RenderSetup setup;

    RenderType(String name, RenderSetup setup) {
        this.name = name;
        this.setup = setup;
    }

    /** Private as in the game; the mod reaches it reflectively. */
    private static RenderType create(String name, RenderSetup setup) {
        return new RenderType(name, setup);
    }

    public String name() {
        return name;
    }

    public RenderSetup setup() {
        return setup;
    }
}
