// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.gui.font;

import com.mojang.blaze3d.font.GlyphProvider;

import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.util.RandomSource;

/** Stand-in for the game's font set over one glyph provider; glyphs are measured, not baked into an atlas. */
public final class FontSet {
    /** What a font draws for a code point it lacks. */
    private static final BakedGlyph MISSING = new BakedGlyph(6.0F);

    private final GlyphProvider provider;

    public FontSet(GlyphProvider provider) {
        this.provider = provider;
    }

    /**
     * The flag is ignored here; the game's font set gives only non-fishy glyphs when it is true.
     */
    public GlyphSource source(boolean nonFishyOnly) {
        return new GlyphSource() {
            @Override
            public BakedGlyph getGlyph(int codepoint) {
                BakedGlyph glyph = provider.getGlyph(codepoint);
                return glyph != null ? glyph : MISSING;
            }

            @Override
            public BakedGlyph getRandomGlyph(RandomSource random, int width) {
                int[] fits = provider.getSupportedGlyphs().intStream()
                        .filter(codepoint -> Math.round(getGlyph(codepoint).advance()) == width).toArray();
                return fits.length == 0 ? MISSING : getGlyph(fits[random.nextInt(fits.length)]);
            }
        };
    }
}
