// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.font;

import it.unimi.dsi.fastutil.ints.IntSet;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;

/** Stand-in for the game's glyph provider: which code points a font has, and each one's glyph. */
public interface GlyphProvider {
    /**
     * A font's code points and their glyphs, until it is closed.
     */
    IntSet getSupportedGlyphs();

    /** The glyph of a code point, or null where the font has none. */
    BakedGlyph getGlyph(int codepoint);

    /** Releases what the provider holds; it is not used after this. */
    void close();
}
