// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.gui;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.util.RandomSource;

/** Stand-in for the game's source of a font's glyphs. */
public interface GlyphSource {
    BakedGlyph getGlyph(int codepoint);

    BakedGlyph getRandomGlyph(RandomSource random, int width);
}
