package dev.bratelor.kohsanchors.gui;

import com.mojang.blaze3d.font.GlyphProvider;
import com.mojang.blaze3d.font.TrueTypeGlyphProvider;
import com.mojang.blaze3d.platform.TextureUtil;

import dev.bratelor.kohsanchors.KoHsAnchorsClient;
import dev.bratelor.kohsanchors.mixin.FontAccessor;

import it.unimi.dsi.fastutil.ints.IntSet;
import it.unimi.dsi.fastutil.ints.IntSets;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.glyphs.EffectGlyph;
import net.minecraft.client.gui.font.providers.FreeTypeUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FreeType;

/**
 * The mod's three fonts, loaded from bundled TrueType files through FreeType. The text
 * face and the two gothic faces are layered over the game's default font, which supplies
 * any glyph a face lacks.
 */
public final class BastionFonts {
    /** The body text face. */
    public static final Identifier TEXT = Identifier.fromNamespaceAndPath("kohs_anchors", "bastion_text");
    /** The gothic display face. */
    public static final Identifier GOTHIC = Identifier.fromNamespaceAndPath("kohs_anchors", "bastion_gothic");
    /** The gothic display face at a higher oversample, for large text. */
    public static final Identifier GOTHIC_LARGE = Identifier.fromNamespaceAndPath("kohs_anchors", "bastion_gothic_large");

    /**
     * Absolute paths resolved against the mod's classpath.
     */
    private static final String GRENZE = "/kohs_anchors_fixed/fonts/Grenze.ttf";
    private static final String GRENZE_GOTISCH = "/kohs_anchors_fixed/fonts/GrenzeGotisch.ttf";

    /** One font: its id, its file, and how it is rasterised. */
    public record Face(Identifier id, String file, float size, float oversample, float shiftY) {}

    /** Every face the mod loads, in the order of {@link #SETS}. */
    public static final List<Face> FACES = List.of(
            new Face(TEXT, GRENZE, 9.5F, 4.0F, 0.0F),
            new Face(GOTHIC, GRENZE_GOTISCH, 11.0F, 4.0F, 0.0F),
            new Face(GOTHIC_LARGE, GRENZE_GOTISCH, 11.0F, 12.0F, 0.0F));

    /** The styles that select the gothic faces. */
    private static final Style GOTHIC_STYLE = Style.EMPTY.withFont(new FontDescription.Resource(GOTHIC));
    private static final Style GOTHIC_LARGE_STYLE = Style.EMPTY.withFont(new FontDescription.Resource(GOTHIC_LARGE));

    /** A gothic label once shaped, with its width measured once. */
    private record Label(FormattedCharSequence sequence, int width) {
    }

    /** Shaped labels by their text, cleared on reload and whenever they reach the limit. */
    private static final Map<String, Label> GOTHIC_LABELS = new HashMap<>();
    private static final Map<String, Label> GOTHIC_LARGE_LABELS = new HashMap<>();
    private static final int CACHE_LIMIT = 512;

    /**
     * SETS stays null for a face until installed runs. SUPPORTED starts empty, so a face without a
     * provider claims no glyphs.
     */
    private static final FontSet[] SETS = new FontSet[3];
    private static final IntSet[] SUPPORTED = {IntSets.EMPTY_SET, IntSets.EMPTY_SET, IntSets.EMPTY_SET};
    /** The providers behind SETS, each closed when a reload installs its successor. */
    private static final GlyphProvider[] PROVIDERS = new GlyphProvider[3];
    private static GlyphSource text;
    private static GlyphSource gothic;
    private static GlyphSource gothicLarge;
    private static Font.Provider game;
    private static Font font;

    private BastionFonts() {
    }

    /**
     * Opens a face's bundled file as a glyph provider, or returns {@code null} if it is
     * missing or cannot be opened. The buffer and the face are released on failure.
     */
    public static GlyphProvider load(Face face) {
        // These are declared outside the try so the catch can release whatever was allocated
        // before a failure.
        ByteBuffer data = null;
        FT_Face handle = null;
        try {
            try (InputStream in = BastionFonts.class.getResourceAsStream(face.file())) {
                if (in == null) {
                    KoHsAnchorsClient.LOGGER.warn("KoHs Anchor's could not find its font {}", face.file());
                    return null;
                }
                data = TextureUtil.readResource(in);
                // FreeType's library is shared, so every call on it is made under its lock.
                synchronized (FreeTypeUtil.LIBRARY_LOCK) {
                    try (MemoryStack stack = MemoryStack.stackPush()) {
                        PointerBuffer pointer = stack.mallocPointer(1);
                        FreeTypeUtil.assertError(FreeType.FT_New_Memory_Face(FreeTypeUtil.getLibrary(), data, 0, pointer), "Opening " + face.file());
                        // The handle is set only after the open succeeds, because assertError
                        // throws on a FreeType error.
                        handle = FT_Face.create(pointer.get());
                    }
                    FreeTypeUtil.assertError(FreeType.FT_Select_Charmap(handle, FreeType.FT_ENCODING_UNICODE), "Unicode map of " + face.file());
                    // On success the buffer and the face go to the provider and are not released
                    // here.
                    return new TrueTypeGlyphProvider(data, handle, face.size(), face.oversample(), 0.0F, face.shiftY(), "");
                }
            }
        } catch (Exception e) {
            synchronized (FreeTypeUtil.LIBRARY_LOCK) {
                if (handle != null) {
                    FreeType.FT_Done_Face(handle);
                }
            }
            if (data != null) {
                MemoryUtil.memFree(data);
            }
            KoHsAnchorsClient.LOGGER.warn("KoHs Anchor's could not open its font {}", face.file(), e);
            return null;
        }
    }

    /**
     * Records the font set built for a face, with the glyphs its provider supplies, and closes the
     * provider it replaces.
     */
    public static void installed(Face face, FontSet set, GlyphProvider provider) {
        // FACES order must match SETS and the indices used in reloaded. A face that is not in
        // FACES gives -1 and throws. Faces compare by their components.
        int index = FACES.indexOf(face);
        // The earlier provider holds a FreeType face and its font data until it is closed.
        if (PROVIDERS[index] != null) {
            PROVIDERS[index].close();
        }
        PROVIDERS[index] = provider;
        SETS[index] = set;
        SUPPORTED[index] = provider.getSupportedGlyphs();
    }

    /**
     * Ends a reload: clears the cached labels and rebuilds the layered glyph sources over
     * the game's default font.
     */
    public static void reloaded() {
        // Shaped labels and their widths depend on the faces, so both caches are cleared before
        // the sources are rebuilt.
        GOTHIC_LABELS.clear();
        GOTHIC_LARGE_LABELS.clear();
        // The fallback asks game() on every call instead of keeping one default glyph source.
        GlyphSource fallback = new GlyphSource() {
            @Override
            public BakedGlyph getGlyph(int codepoint) {
                return game().glyphs(FontDescription.DEFAULT).getGlyph(codepoint);
            }

            @Override
            public BakedGlyph getRandomGlyph(RandomSource random, int width) {
                return game().glyphs(FontDescription.DEFAULT).getRandomGlyph(random, width);
            }
        };
        // The text face is built first because both gothic faces fall back to it, and it falls
        // back to the game's default font.
        text = layered(0, fallback);
        gothic = layered(1, text);
        gothicLarge = layered(2, text);
    }

    /** The face wherever it supplies a glyph, {@code rest} behind it. */
    private static GlyphSource layered(int index, GlyphSource rest) {
        FontSet set = SETS[index];
        // A face with no font set is skipped, and its lookups go straight to rest.
        if (set == null) {
            return rest;
        }
        GlyphSource own = set.source(false);
        IntSet supported = SUPPORTED[index];
        return new GlyphSource() {
            @Override
            public BakedGlyph getGlyph(int codepoint) {
                return supported.contains(codepoint) ? own.getGlyph(codepoint) : rest.getGlyph(codepoint);
            }

            @Override
            public BakedGlyph getRandomGlyph(RandomSource random, int width) {
                // Random glyphs always come from the face itself, even when it lacks the glyph at
                // that width.
                return own.getRandomGlyph(random, width);
            }
        };
    }

    /** The game font's provider, read once from the game's font. */
    private static Font.Provider game() {
        if (game == null) {
            // This is read once, so the game's font must already exist when it is first needed.
            game = ((FontAccessor) Minecraft.getInstance().font).kohsAnchors$provider();
        }
        return game;
    }

    /** True once the text face has been opened and its glyph source built. */
    public static boolean own() {
        return text != null && SETS[0] != null;
    }

    /**
     * The font that draws Bastion text: the default font and the mod's ids resolve to the
     * mod's faces once they are built, everything else to the game's provider. The same
     * object is returned every time, and the sources are read on each lookup.
     */
    public static Font font() {
        if (font == null) {
            font = new Font(new Font.Provider() {
                @Override
                public GlyphSource glyphs(FontDescription description) {
                    // Until reloaded has built the sources, text is null and every description
                    // goes to the game's provider.
                    if (text != null && description instanceof FontDescription.Resource resource) {
                        Identifier id = resource.id();
                        // The default font also resolves to the mod's text face.
                        if (description.equals(FontDescription.DEFAULT) || id.equals(TEXT)) {
                            return text;
                        }
                        if (id.equals(GOTHIC)) {
                            return gothic;
                        }
                        if (id.equals(GOTHIC_LARGE)) {
                            return gothicLarge;
                        }
                    }
                    return game().glyphs(description);
                }

                @Override
                public EffectGlyph effect() {
                    return game().effect();
                }
            });
        }
        return font;
    }

    /** Gothic-styled text. */
    public static FormattedCharSequence gothic(String value) {
        return label(GOTHIC_LABELS, value, GOTHIC_STYLE).sequence();
    }

    /** Large gothic-styled text. */
    public static FormattedCharSequence gothicLarge(String value) {
        return label(GOTHIC_LARGE_LABELS, value, GOTHIC_LARGE_STYLE).sequence();
    }

    /** Rendered width of {@link #gothic}. */
    public static int gothicWidth(String value) {
        return label(GOTHIC_LABELS, value, GOTHIC_STYLE).width();
    }

    /** Rendered width of {@link #gothicLarge}. */
    public static int gothicLargeWidth(String value) {
        return label(GOTHIC_LARGE_LABELS, value, GOTHIC_LARGE_STYLE).width();
    }

    private static Label label(Map<String, Label> labels, String value, Style style) {
        Label label = labels.get(value);
        if (label == null) {
            // At the limit the whole cache is emptied rather than trimmed, so the next lookups
            // shape labels again.
            if (labels.size() >= CACHE_LIMIT) {
                labels.clear();
            }
            // Without the mod's own faces the text keeps the default style.
            FormattedCharSequence sequence = own()
                    ? Component.literal(value).withStyle(style).getVisualOrderText()
                    : Component.literal(value).getVisualOrderText();
            // Width is measured with the mod's font, so it matches how the label is drawn. gothic
            // and gothicWidth share one entry per text.
            label = new Label(sequence, font().width(sequence));
            labels.put(value, label);
        }
        return label;
    }
}
