// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.gui.font.glyphs;

/** Stand-in for the game's baked glyph: only how far it advances the pen. */
public record BakedGlyph(float advance) {
}
