package net.minecraft.client.gui.font.glyphs;

/** Stand-in for the game's glyph that draws underlines and strikethroughs; nothing is drawn here. */
public final class EffectGlyph {
}
