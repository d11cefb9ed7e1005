package net.minecraft.client.gui.font.glyphs;

/** Stand-in for the game's baked glyph: only how far it advances the pen. */
public record BakedGlyph(float advance) {
}
