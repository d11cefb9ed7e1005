// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.input;

/** Stand-in for the game's mouse button event: where the pointer was and which button. */
public record MouseButtonEvent(double x, double y, int button) {
}
