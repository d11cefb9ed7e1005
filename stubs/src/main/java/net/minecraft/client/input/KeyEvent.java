// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.input;

/** Stand-in for the game's key event: the GLFW key that was pressed. */
public record KeyEvent(int key) {
}
