// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.font;

import static org.lwjgl.util.freetype.FreeType.FT_Done_Face;
import static org.lwjgl.util.freetype.FreeType.FT_Get_Char_Index;
import static org.lwjgl.util.freetype.FreeType.FT_Get_First_Char;
import static org.lwjgl.util.freetype.FreeType.FT_Get_Next_Char;
import static org.lwjgl.util.freetype.FreeType.FT_LOAD_NO_BITMAP;
import static org.lwjgl.util.freetype.FreeType.FT_Load_Glyph;
import static org.lwjgl.util.freetype.FreeType.FT_Set_Pixel_Sizes;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.providers.FreeTypeUtil;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.util.freetype.FT_Face;

/**
 * Stand-in for the game's TrueType provider over a FreeType face: its glyphs are read from the face's
 * charmap and their advances from FreeType. Nothing is rasterised.
 */
public final class TrueTypeGlyphProvider implements GlyphProvider {
    /**
     * Every FreeType call holds the library lock. After close, getGlyph throws for any code point
     * that is not skipped, and a second close does nothing.
     */
    private final ByteBuffer data;
    private FT_Face face;
    private final float oversample;
    private final String skip;

    /**
     * shiftX and shiftY are ignored here, while the game's provider offsets its glyphs by them.
     */
    public TrueTypeGlyphProvider(ByteBuffer data, FT_Face face, float size, float oversample, float shiftX,
                                 float shiftY, String skip) {
        this.data = data;
        this.face = face;
        this.oversample = oversample;
        this.skip = skip;
        synchronized (FreeTypeUtil.LIBRARY_LOCK) {
            FreeTypeUtil.assertError(FT_Set_Pixel_Sizes(face, 0, Math.round(size * oversample)), "Sizing the face");
        }
    }

    @Override
    public IntSet getSupportedGlyphs() {
        IntSet glyphs = new IntOpenHashSet();
        synchronized (FreeTypeUtil.LIBRARY_LOCK) {
            try (MemoryStack stack = MemoryStack.stackPush()) {
                IntBuffer index = stack.mallocInt(1);
                for (long codepoint = FT_Get_First_Char(face, index); index.get(0) != 0;
                        codepoint = FT_Get_Next_Char(face, codepoint, index)) {
                    if (skip.indexOf((int) codepoint) < 0) {
                        glyphs.add((int) codepoint);
                    }
                }
            }
        }
        return glyphs;
    }

    @Override
    public BakedGlyph getGlyph(int codepoint) {
        if (skip.indexOf(codepoint) >= 0) {
            return null;
        }
        synchronized (FreeTypeUtil.LIBRARY_LOCK) {
            if (face == null) {
                throw new IllegalStateException("The face is closed");
            }
            int index = FT_Get_Char_Index(face, codepoint);
            if (index == 0) {
                return null;
            }
            FreeTypeUtil.assertError(FT_Load_Glyph(face, index, FT_LOAD_NO_BITMAP), "Loading a glyph");
            return new BakedGlyph(face.glyph().advance().x() / 64.0F / oversample);
        }
    }

    /** Frees the FreeType face, then the font data it was read from. */
    @Override
    public void close() {
        synchronized (FreeTypeUtil.LIBRARY_LOCK) {
            if (face != null) {
                FT_Done_Face(face);
                face = null;
                MemoryUtil.memFree(data);
            }
        }
    }
}
