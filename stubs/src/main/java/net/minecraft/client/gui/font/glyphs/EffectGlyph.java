// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.gui.font.glyphs;

/** Stand-in for the game's glyph that draws underlines and strikethroughs; nothing is drawn here. */
public final class EffectGlyph {
}
