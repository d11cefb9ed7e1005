// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.gui;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.glyphs.EffectGlyph;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;

/** Stand-in for the game's font: measures text by the advances of the glyphs its provider gives; draws nothing. */
public class Font {
    /** Read by the mod through its accessor, which Mixin weaves into this class in the game. */
    protected final Provider provider;

    public Font(Provider provider) {
        this.provider = provider;
    }

    public int width(String text) {
        return width(Component.literal(text).getVisualOrderText());
    }

    public int width(FormattedCharSequence text) {
        GlyphSource glyphs = provider.glyphs(text.style().getFont());
        float width = 0.0F;
        for (int codepoint : text.text().codePoints().toArray()) {
            width += glyphs.getGlyph(codepoint).advance();
        }
        return (int) Math.ceil(width);
    }

    /** The host's stand-in for the game's own font: every glyph advances {@code advance} pixels. */
    public static Provider monospace(float advance) {
        EffectGlyph effect = new EffectGlyph();
        GlyphSource glyphs = new GlyphSource() {
            @Override
            public BakedGlyph getGlyph(int codepoint) {
                return new BakedGlyph(advance);
            }

            @Override
            public BakedGlyph getRandomGlyph(RandomSource random, int width) {
                return new BakedGlyph(advance);
            }
        };
        return new Provider() {
            @Override
            public GlyphSource glyphs(FontDescription description) {
                return glyphs;
            }

            @Override
            public EffectGlyph effect() {
                return effect;
            }
        };
    }

    public interface Provider {
        GlyphSource glyphs(FontDescription description);

        EffectGlyph effect();
    }
}
