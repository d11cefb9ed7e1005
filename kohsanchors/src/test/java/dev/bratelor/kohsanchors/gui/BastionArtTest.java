/*
 * Checks the textures the gallery builds from game art through the test game. These are the wall
 * recoloured to a night palette, a chain strand cut out and turned, and block and item art with
 * their frame counts and a fallback. It also checks the sampler each kind of texture gets.
 */
package dev.bratelor.kohsanchors.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

import dev.bratelor.kohsanchors.TestGame;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BastionArtTest {
    @BeforeAll
    static void startTheGame() {
        TestGame.start();
    }

    @Test
    void theWallTakesTheNightPalette() {
        NativeImage wall = pixels(BastionArt.wall().id());
        // The test bricks darken to the left: their darkest pixel takes the night's darkest stop.
        assertEquals(0xFF040207, wall.getPixel(0, 0));
        for (int y = 0; y < wall.getHeight(); y++) {
            for (int x = 0; x < wall.getWidth(); x++) {
                int pixel = wall.getPixel(x, y);
                // Bits 16-23, 8-15 and 0-7 are red, green and blue, and each must stay at or under
                // the bound the test allows for the night palette: 0x31, 0x20 and 0x3F.
                assertTrue((pixel >> 16 & 0xFF) <= 0x31 && (pixel >> 8 & 0xFF) <= 0x20 && (pixel & 0xFF) <= 0x3F,
                        Integer.toHexString(pixel));
            }
        }
    }

    @Test
    void theChainIsCutToOneStrandAndTurnedAcross() {
        BastionArt.Art down = BastionArt.chainDown();
        BastionArt.Art across = BastionArt.chainAcross();
        // The test chain's first strand is columns 6-8 over all 16 rows of its first frame.
        assertEquals(3, down.width());
        assertEquals(16, down.height());
        assertEquals(16, across.width());
        assertEquals(3, across.height());
        NativeImage downPixels = pixels(down.id());
        NativeImage acrossPixels = pixels(across.id());
        // The across strip must be the down strip transposed: pixel (x, y) of one is pixel (y, x)
        // of the other.
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 3; x++) {
                assertEquals(downPixels.getPixel(x, y), acrossPixels.getPixel(y, x));
            }
        }
    }

    @Test
    void blocksKeepTheirFramesItemsTheFirstAndAMissingTextureFallsBack() {
        BastionArt.Art top = BastionArt.block("respawn_anchor_top");
        // A block keeps all of its frames stacked, so 3 frames of 16 rows make 48.
        assertEquals(48, top.height());
        assertEquals(3, top.frames());
        BastionArt.Art lantern = BastionArt.item("soul_lantern");
        // An item is cut to its first 16-row frame.
        assertEquals(16, lantern.height());
        assertEquals(1, lantern.frames());
        // A name with no texture still gives an Art, at the path that name would have and at 16 by
        // 16.
        assertEquals(new BastionArt.Art(Identifier.withDefaultNamespace("textures/block/no_such_block.png"), 16, 16),
                BastionArt.block("no_such_block"));
    }

    @Test
    void shapesSampleSmoothlyAndScenesRepeat() {
        // Samplers are compared as values: shapes must clamp and filter linearly, while scenes
        // repeat with nearest filtering.
        assertEquals(new GpuSampler(GpuSampler.AddressMode.CLAMP_TO_EDGE, FilterMode.LINEAR),
                texture(BastionArt.glow()).getSampler());
        assertEquals(new GpuSampler(GpuSampler.AddressMode.REPEAT, FilterMode.NEAREST),
                texture(BastionArt.wall().id()).getSampler());
    }

    private static DynamicTexture texture(Identifier id) {
        return (DynamicTexture) TestGame.start().getTextureManager().getTexture(id);
    }

    private static NativeImage pixels(Identifier id) {
        return texture(id).getPixels();
    }
}
