/*
 * Checks the mod's font faces and the font that mixes them with the game's. Each face is loaded on
 * a provider of its own to get expected widths, which are compared with what the shared font
 * measures for text in each font id. Installing a face a second time must close the provider it
 * replaces once fonts are reloaded.
 */
package dev.bratelor.kohsanchors.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.font.GlyphProvider;

import dev.bratelor.kohsanchors.TestGame;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.junit.jupiter.api.Test;

class BastionFontsTest {
    private static final String TEXT = "Anchor";

    @Test
    void loadOpensBothFacesAndGivesNullForAMissingFile() {
        for (BastionFonts.Face face : BastionFonts.FACES) {
            // Each bundled face must load and cover the letter A, and the face's file names a
            // failure.
            assertTrue(BastionFonts.load(face).getSupportedGlyphs().contains('A'), face.file());
        }
        assertNull(BastionFonts.load(new BastionFonts.Face(BastionFonts.TEXT, "/kohs_anchors_fixed/fonts/Missing.ttf",
                9.5F, 4.0F, 0.0F)));
    }

    @Test
    void theFontSendsTheModsFontsToItsFacesAndTheRestToTheGame() {
        TestGame.start();
        Font font = BastionFonts.font();
        // The two faces and the game's fixed advance must all give different widths, or the checks
        // below could not tell which font did the measuring.
        int text = width(0);
        int gothic = width(1);
        assertNotEquals(TestGame.GAME_ADVANCE * TEXT.length(), text);
        assertNotEquals(text, gothic);

        assertEquals(text, font.width(TEXT));
        assertEquals(text, font.width(styled(BastionFonts.TEXT)));
        assertEquals(gothic, font.width(styled(BastionFonts.GOTHIC)));
        assertEquals(width(2), font.width(styled(BastionFonts.GOTHIC_LARGE)));
        // Any other font id falls to the game's font: six letters at the fixed advance each.
        assertEquals(TestGame.GAME_ADVANCE * TEXT.length(), font.width(styled(Identifier.withDefaultNamespace("uniform"))));
        // A character the face lacks falls through to the game's font.
        assertEquals(TestGame.GAME_ADVANCE, font.width("\u8a9e"));
        assertEquals(gothic, BastionFonts.gothicWidth(TEXT));
    }

    @Test
    void aFaceInstalledAgainClosesTheProviderItReplaces() {
        TestGame.start();
        BastionFonts.Face face = BastionFonts.FACES.get(0);
        // The second install replaces this first provider, and the reload is what closes it.
        GlyphProvider replaced = BastionFonts.load(face);
        BastionFonts.installed(face, new FontSet(replaced), replaced);
        GlyphProvider provider = BastionFonts.load(face);
        BastionFonts.installed(face, new FontSet(provider), provider);
        BastionFonts.reloaded();
        assertThrows(IllegalStateException.class, () -> replaced.getGlyph('A'));
        assertNotNull(provider.getGlyph('A'));
    }

    /** The text's width in one of the faces, measured on a provider of its own. */
    private static int width(int face) {
        GlyphProvider provider = BastionFonts.load(BastionFonts.FACES.get(face));
        float width = 0.0F;
        for (char c : TEXT.toCharArray()) {
            width += provider.getGlyph(c).advance();
        }
        // Advances are summed as floats and rounded up once, so advances totalling 30.2 give 31.
        return (int) Math.ceil(width);
    }

    private static FormattedCharSequence styled(Identifier font) {
        // The style carries the font id, and the visual order text keeps it for the measurement.
        return Component.literal(TEXT).withStyle(Style.EMPTY.withFont(new FontDescription.Resource(font)))
                .getVisualOrderText();
    }
}
