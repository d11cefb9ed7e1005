// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.fabricmc.api;

/** Stand-in for Fabric's client entry point, which the loader calls once at start. */
public interface ClientModInitializer {
    /**
     * Same shape as Fabric's hook: one method with no arguments.
     */
    void onInitializeClient();
}
