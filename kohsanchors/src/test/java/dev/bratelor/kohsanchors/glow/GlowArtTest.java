/*
 * Reads back, through the test game's texture manager, the pictures the glow code draws: a sprite
 * sheet holding a traced glyph and flame frames, and a sigil texture that another pattern redraws
 * in place.
 */
package dev.bratelor.kohsanchors.glow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;

import dev.bratelor.kohsanchors.TestGame;

import java.util.Arrays;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GlowArtTest {
    @BeforeAll
    static void startTheGame() {
        TestGame.start();
    }

    @Test
    void theSpriteSheetHoldsTheTracedGlyphAndTheFlames() {
        NativeImage sheet = pixels(GlowArt.spritesTexture());
        assertEquals(GlowArt.SIZE, sheet.getWidth());
        assertEquals(GlowArt.SIZE, sheet.getHeight());
        // The test glyph a is a bar in texels 3-4 across and 1-6 down: doubled and inset by 4, it
        // fills x 10-13 and y 6-17 of the first glyph cell.
        assertEquals(0xFFFFFFFF, sheet.getPixel(GlowArt.GLYPH_X + 11, GlowArt.GLYPH_Y + 10));
        // Shifting right by 24 keeps only the alpha byte, so a corner of the cell and a point to
        // the right of the bar must both be fully clear.
        assertEquals(0, sheet.getPixel(GlowArt.GLYPH_X + 1, GlowArt.GLYPH_Y + 1) >>> 24);
        assertEquals(0, sheet.getPixel(GlowArt.GLYPH_X + 20, GlowArt.GLYPH_Y + 10) >>> 24);
        // Flame frames sit side by side from the left edge, frame n starting at n times
        // FLAME_WIDTH, and each needs at least one pixel that is not fully clear.
        for (int frame = 0; frame < GlowArt.FLAME_FRAMES; frame++) {
            assertTrue(lit(sheet, frame * GlowArt.FLAME_WIDTH, GlowArt.FLAME_WIDTH, GlowArt.FLAME_HEIGHT) > 0, "frame " + frame);
        }
    }

    @Test
    void anotherPatternRedrawsTheSameSigilTexture() {
        Identifier id = GlowArt.sigilTexture(0);
        AbstractTexture texture = TestGame.start().getTextureManager().getTexture(id);
        // The pixels are copied to an array before pattern 1 is drawn, so the old pixels survive
        // the redraw for the comparison.
        int[] star = snapshot(pixels(id));
        assertSame(id, GlowArt.sigilTexture(1));
        assertSame(texture, TestGame.start().getTextureManager().getTexture(id));
        assertFalse(Arrays.equals(star, snapshot(pixels(id))));
    }

    private static NativeImage pixels(Identifier id) {
        return ((DynamicTexture) TestGame.start().getTextureManager().getTexture(id)).getPixels();
    }

    /**
     * Counts the pixels with non-zero alpha in the columns from left up to left plus width, over
     * rows 0 to height.
     */
    private static int lit(NativeImage image, int left, int width, int height) {
        int lit = 0;
        for (int y = 0; y < height; y++) {
            for (int x = left; x < left + width; x++) {
                lit += image.getPixel(x, y) >>> 24 > 0 ? 1 : 0;
            }
        }
        return lit;
    }

    private static int[] snapshot(NativeImage image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are read in row-major order: with width 4, index 6 is x 2, y 1.
            pixels[i] = image.getPixel(i % image.getWidth(), i / image.getWidth());
        }
        return pixels;
    }
}
