package dev.bratelor.kohsanchors.glow;

import com.mojang.blaze3d.platform.NativeImage;

import dev.bratelor.kohsanchors.KoHsAnchorsClient;
import dev.bratelor.kohsanchors.compat.GlowMaterial;
import dev.bratelor.kohsanchors.compat.VanillaAssets;

import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * The artwork glow anchors are drawn with, generated at runtime.
 *
 * <ul>
 *   <li>Flickering flame sprites, one per animation frame.</li>
 *   <li>The 26 SGA glyphs, traced from the vanilla particle textures.</li>
 *   <li>A glowing mote.</li>
 *   <li>The sigil: four concentric rings, each in its own quarter of the sigil
 *       texture, with an optional star in the core and optional runes.</li>
 * </ul>
 */
public final class GlowArt {

    public static final int SIZE = 256;

    public static final int FLAME_WIDTH = 32;
    public static final int FLAME_HEIGHT = 64;
    public static final int FLAME_FRAMES = 8;

    public static final int MOTE_X = 0;
    public static final int MOTE_Y = 64;
    public static final int MOTE = 64;

    public static final int GLYPH = 24;
    public static final int GLYPH_X = 64;
    public static final int GLYPH_Y = 64;
    /** SGA a-z. */
    public static final int GLYPHS = 26;

    /**
     * Holds four 256-texel rings in a 2x2 grid.
     */
    public static final int SIGIL = 512;
    public static final int RING = 256;

    private static final int GLYPHS_PER_ROW = 8;

    private static final Identifier SPRITES_ID = Identifier.fromNamespaceAndPath("kohs_anchors", "glow_sprites");
    private static final Identifier SIGIL_ID = Identifier.fromNamespaceAndPath("kohs_anchors", "glow_sigil");

    private static RenderType sprites;
    private static RenderType sigil;
    /** Created once and redrawn whenever the pattern changes. */
    private static DynamicTexture sigilTexture;
    /**
     * -1 means nothing has been drawn yet, so the first call with pattern 0 or 1 draws the rings.
     */
    private static int sigilPattern = -1;
    private static final boolean[][] GLYPH_SHAPES = new boolean[GLYPHS][];

    private GlowArt() {}

    public static Identifier spritesTexture() {
        sprites();
        return SPRITES_ID;
    }

    public static Identifier sigilTexture(int pattern) {
        sigil(pattern);
        return SIGIL_ID;
    }

    static RenderType sprites() {
        if (sprites == null) {
            NativeImage image = new NativeImage(SIZE, SIZE, true);
            // Shapes must be read before the glyphs are drawn.
            readGlyphs();
            for (int frame = 0; frame < FLAME_FRAMES; frame++) {
                flame(image, frame * FLAME_WIDTH, 0, frame);
            }
            mote(image, MOTE_X, MOTE_Y, MOTE);
            for (int glyph = 0; glyph < GLYPHS; glyph++) {
                // Eight 24-texel glyphs fill the 192 columns right of the mote (64 + 192 = 256).
                // 26 glyphs take four rows, ending at v = 160.
                glyph(image, GLYPH_X + (glyph % GLYPHS_PER_ROW) * GLYPH, GLYPH_Y + (glyph / GLYPHS_PER_ROW) * GLYPH, glyph);
            }
            Minecraft.getInstance().getTextureManager()
                    .register(SPRITES_ID, new DynamicTexture(() -> "KoHs Anchor's glow sprites", image));
            sprites = GlowMaterial.sprites(SPRITES_ID, "glow_sprites");
        }
        return sprites;
    }

    static RenderType sigil(int pattern) {
        if (sigilTexture == null) {
            // The rune band reads the shapes, so they must be loaded before any ring is drawn.
            readGlyphs();
            sigilTexture = new DynamicTexture(() -> "KoHs Anchor's sigil", SIGIL, SIGIL, true);
            Minecraft.getInstance().getTextureManager().register(SIGIL_ID, sigilTexture);
            sigil = GlowMaterial.sprites(SIGIL_ID, "glow_sigil");
        }
        if (pattern != sigilPattern) {
            NativeImage pixels = sigilTexture.getPixels();
            if (pixels == null) {
                // Nothing to draw into; the texture stays as it is.
                return sigil;
            }
            for (int ring = 0; ring < 4; ring++) {
                ring(pixels, (ring % 2) * RING, (ring / 2) * RING, ring, pattern);
            }
            // Pixel changes are not seen when rendering until they are uploaded.
            sigilTexture.upload();
            // Recorded only after a successful draw, so a call that found no pixels tries again
            // next time.
            sigilPattern = pattern;
        }
        return sigil;
    }

    /** Left edge of a flame frame, half a texel in, in sprite-sheet u. */
    public static float flameU(int frame) {
        // The half-texel inset keeps sampling off the neighbouring frame. For example, frame 1
        // gives (32 + 0.5) / 256 ≈ 0.127.
        return (frame * FLAME_WIDTH + 0.5f) / SIZE;
    }

    public static float glyphU(int glyph) {
        // Glyph 9 sits in column 1, row 1: u = (64 + 24 + 0.5) / 256.
        return (GLYPH_X + (glyph % GLYPHS_PER_ROW) * GLYPH + 0.5f) / SIZE;
    }

    public static float glyphV(int glyph) {
        return (GLYPH_Y + (glyph / GLYPHS_PER_ROW) * GLYPH + 0.5f) / SIZE;
    }

    /** One frame of a candle flame that tapers to a point, swaying and flickering
     *  with the frame's phase. */
    private static void flame(NativeImage image, int left, int top, int frame) {
        // One full turn over the eight frames, so the animation loops without a jump.
        double phase = frame * Math.PI * 2.0 / FLAME_FRAMES;
        for (int y = 0; y < FLAME_HEIGHT; y++) {
            // Height above the base, 1 at the tip and 0 at the bottom.
            float v = 1f - (y + 0.5f) / FLAME_HEIGHT;
            for (int x = 0; x < FLAME_WIDTH; x++) {
                float u = (x + 0.5f) / FLAME_WIDTH - 0.5f;

                // The middle of the flame sways side to side, shifting with each frame.
                float lean = (float) (0.09 * Math.sin(v * 5.2 + phase) * v
                        + 0.04 * Math.sin(v * 11.0 - phase * 2.0) * v * v);

                // Half-width: rounded at the base and tapering to a point at the tip.
                float half = 0.48f * (float) Math.pow(Math.max(0f, 1f - v), 0.60)
                        * smooth(0f, 0.20f, v);
                // Where the half-width is near zero (tip and base), the distance is forced far
                // outside the body so alpha is 0, avoiding division by zero.
                float distance = half <= 0.001f ? 9f : Math.abs(u - lean) / half;

                float body = smooth(1f, 0f, distance);
                // Flicker along the flame.
                float turbulence = 0.72f + 0.28f * noise(u * 5f + 13f, v * 7f - frame * 0.9f);
                // Fades out over the upper half and over the bottom 7%.
                float alpha = body * turbulence * smooth(1f, 0.50f, v) * smooth(0f, 0.07f, v);

                // Hot and white in the middle, dimmer towards the walls.
                int grey = Math.round(255f * (0.72f + 0.28f * smooth(0.7f, 0f, distance)));
                image.setPixel(left + x, top + y, argb(alpha, grey));
            }
        }
    }

    /** A round mote with a bright heart that fades to nothing at the rim. */
    private static void mote(NativeImage image, int left, int top, int size) {
        float half = size / 2f;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = (x + 0.5f - half) / half;
                float dy = (y + 0.5f - half) / half;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                float fall = Math.max(0f, 1f - distance);
                float alpha = fall * fall * (0.55f + 0.45f * fall);
                image.setPixel(left + x, top + y, argb(alpha, 0xFF));
            }
        }
    }

    /**
     * An SGA glyph, drawn white so it picks up the glow's colour, with a soft
     * halo around it.
     *
     * The 8x8 traced shape is scaled up to 16x16 and centred in the 24x24 cell,
     * leaving room for the halo.
     */
    private static void glyph(NativeImage image, int left, int top, int index) {
        boolean[] drawn = GLYPH_SHAPES[index];
        float[] shape = new float[GLYPH * GLYPH];
        // (24 - 16) / 2 = 4 texels of margin on each side for the halo.
        int inset = (GLYPH - 16) / 2;
        if (drawn != null) {
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    // Each traced texel covers a 2x2 block.
                    if (drawn[(y / 2) * 8 + x / 2]) {
                        shape[(y + inset) * GLYPH + x + inset] = 1f;
                    }
                }
            }
        }

        int reach = 3;
        for (int y = 0; y < GLYPH; y++) {
            for (int x = 0; x < GLYPH; x++) {
                float core = shape[y * GLYPH + x];

                // The brightest the glyph comes within reach, so the edge of the
                // light falls away instead of cutting off at the shape's border.
                float halo = 0f;
                for (int dy = -reach; dy <= reach; dy++) {
                    for (int dx = -reach; dx <= reach; dx++) {
                        int sx = x + dx;
                        int sy = y + dy;
                        // Glyph texels on the outer border do not throw a halo, keeping the cell
                        // margin clear.
                        if (sx < 1 || sy < 1 || sx >= GLYPH - 1 || sy >= GLYPH - 1 || shape[sy * GLYPH + sx] <= 0f) {
                            continue;
                        }
                        // Dividing by reach + 0.6 keeps the farthest straight offset faintly lit:
                        // 3 / 3.6 leaves a halo of 0.17, while corner offsets (4.24 / 3.6) add
                        // nothing.
                        float near = (float) Math.sqrt(dx * dx + dy * dy) / (reach + 0.6f);
                        halo = Math.max(halo, 1f - near);
                    }
                }

                // Keep the margin clear so neighbouring glyphs do not bleed.
                if (x == 0 || y == 0 || x == GLYPH - 1 || y == GLYPH - 1) {
                    halo = 0f;
                }
                // A texel next to the glyph has halo 0.72, giving alpha 0.45 × 0.52 ≈ 0.23.
                float alpha = Math.max(core, 0.45f * halo * halo);
                image.setPixel(left + x, top + y, argb(alpha, 0xFF));
            }
        }
    }

    /** One concentric ring, tiling the sigil texture. */
    private static void ring(NativeImage image, int left, int top, int ring, int pattern) {
        // Pattern 0 gives the star alone, 1 the runes alone, and any other value both.
        boolean star = pattern != 1;
        boolean runes = pattern != 0;

        float half = RING / 2f;
        // 1.6 texels, in the ring's -1 to 1 units.
        float band = 1.6f / half;
        for (int y = 0; y < RING; y++) {
            for (int x = 0; x < RING; x++) {
                float px = (x + 0.5f - half) / half;
                float py = (y + 0.5f - half) / half;
                float radius = (float) Math.sqrt(px * px + py * py);
                float angle = (float) Math.atan2(py, px);

                float alpha = 0f;
                switch (ring) {
                    case 0 -> {
                        // The core: two circles around a bright centre, and with the
                        // star two overlapping squares forming an eight-pointed star.
                        alpha = Math.max(circle(radius, 0.20f, band), circle(radius, 0.33f, band * 1.3f));
                        alpha = Math.max(alpha, 0.85f * smooth(0.07f, 0f, radius));
                        if (star) {
                            alpha = Math.max(alpha, square(px, py, 0.33f, band));
                            // Rotating the coordinates by 45° gives the second square that makes
                            // the eight points.
                            alpha = Math.max(alpha, square((px - py) * 0.70710677f, (px + py) * 0.70710677f, 0.33f, band));
                        }
                    }
                    case 1 -> {
                        // Two rings with diamond marks between them: 8 with the
                        // runes, 16 without.
                        alpha = Math.max(circle(radius, 0.41f, band), circle(radius, 0.55f, band));
                        int marks = runes ? 8 : 16;
                        float step = (float) (Math.PI * 2.0 / marks);
                        float nearest = Math.round(angle / step) * step;
                        float ax = (float) Math.cos(nearest) * 0.48f;
                        float ay = (float) Math.sin(nearest) * 0.48f;
                        // A sum of absolute offsets is used, so each mark is a diamond rather than
                        // a round dot.
                        float dist = (Math.abs(px - ax) + Math.abs(py - ay)) / 0.045f;
                        alpha = Math.max(alpha, smooth(1f, 0.60f, dist));
                    }
                    case 2 -> {
                        // Two rings with a band of runes between them, or a thin
                        // circle without the runes.
                        alpha = Math.max(circle(radius, 0.60f, band), circle(radius, 0.77f, band));
                        if (runes) {
                            alpha = Math.max(alpha, runeBand(px, py, radius, angle, 0.685f, 0.11f));
                        } else {
                            alpha = Math.max(alpha, 0.8f * circle(radius, 0.685f, band * 0.8f));
                        }
                    }
                    default -> {
                        // Outer rings with tick marks between them.
                        alpha = Math.max(circle(radius, 0.84f, band * 1.6f), circle(radius, 0.92f, band));
                        float step = (float) (Math.PI / 16.0);
                        // The angle off the nearest of 32 ticks, times the radius, gives a
                        // distance along the arc.
                        float offset = Math.abs(angle - Math.round(angle / step) * step) * radius;
                        if (radius > 0.86f && radius < 0.90f) {
                            alpha = Math.max(alpha, smooth(band * 1.2f, 0f, offset));
                        }
                        // A faint fill just inside the outer rings.
                        alpha = Math.max(alpha, 0.22f * smooth(1f, 0.84f, radius) * smooth(0.60f, 0.84f, radius));
                    }
                }

                // Fades to zero over the last 3% of the radius, so no ring reaches the edge of its
                // quarter and bleeds into the next.
                alpha *= smooth(1f, 0.97f, radius);
                image.setPixel(left + x, top + y, argb(alpha, 0xFF));
            }
        }
    }

    private static float circle(float radius, float at, float band) {
        // Thin ring of light centred on the given radius.
        return smooth(band, band * 0.25f, Math.abs(radius - at));
    }

    /** The outline of a square standing on its corner, with the given half-diagonal. */
    private static float square(float px, float py, float size, float band) {
        // |px| + |py| = size traces a diamond. Scaling by 1/√2 turns the offset from it into a
        // perpendicular distance.
        float distance = Math.abs(Math.abs(px) + Math.abs(py) - size) * 0.70710677f;
        return smooth(band, band * 0.25f, distance);
    }

    /**
     * A band of runes around the ring at the given radius: 18 slots, each holding
     * an SGA glyph set upright along the ring, softened by bilinear sampling.
     */
    private static float runeBand(float px, float py, float radius, float angle, float at, float band) {
        int spokes = 18;
        float step = (float) (Math.PI * 2.0 / spokes);
        // atan2 returns -π to π, so rounding gives -9 to 9; floorMod folds that into 0-17, and
        // both ends land on slot 9.
        int slot = Math.floorMod(Math.round(angle / step), spokes);
        float slotAngle = slot * step;

        // Position along the ring and across it, relative to the slot's centre.
        float along = (float) (-Math.sin(slotAngle) * px + Math.cos(slotAngle) * py);
        float across = radius - at;

        float gx = along / band * 0.5f + 0.5f;
        // Outward across the ring maps to the glyph's top row.
        float gy = 0.5f - across / band * 0.5f;
        if (gx < 0f || gx >= 1f || gy < 0f || gy >= 1f) {
            return 0f;
        }

        // Because 7 and 26 share no factor, the 18 slots map to 18 different glyphs, starting at
        // index 3 and stepping 7 each slot.
        boolean[] shape = GLYPH_SHAPES[(slot * 7 + 3) % GLYPHS];
        if (shape == null) {
            return 0f;
        }

        // The -0.5 places sample points on texel centres for bilinear filtering.
        float sx = gx * 8f - 0.5f;
        float sy = gy * 8f - 0.5f;
        int x0 = (int) Math.floor(sx);
        int y0 = (int) Math.floor(sy);
        float fx = sx - x0;
        float fy = sy - y0;
        float top = lerp(pixel(shape, x0, y0), pixel(shape, x0 + 1, y0), fx);
        float bottom = lerp(pixel(shape, x0, y0 + 1), pixel(shape, x0 + 1, y0 + 1), fx);
        return smooth(0.15f, 0.6f, lerp(top, bottom, fy));
    }

    private static float pixel(boolean[] shape, int x, int y) {
        return x < 0 || y < 0 || x >= 8 || y >= 8 || !shape[y * 8 + x] ? 0f : 1f;
    }

    private static void readGlyphs() {
        // Glyph a stands for the whole set; if it did not load, all glyphs are read again on the
        // next call.
        if (GLYPH_SHAPES[0] != null) {
            return;
        }
        for (int index = 0; index < GLYPHS; index++) {
            Identifier path = Identifier.withDefaultNamespace("textures/particle/sga_" + (char) ('a' + index) + ".png");
            IoSupplier<InputStream> resource = VanillaAssets.resource(path);
            // A missing texture leaves its shape null, which draws an empty cell and an empty rune
            // slot.
            if (resource != null) {
                try (InputStream in = resource.get(); NativeImage source = NativeImage.read(in)) {
                    // Samples the top-left texel of each block, e.g. every second texel of a
                    // 16-wide texture. Textures narrower than 8 are read texel by texel.
                    int step = Math.max(1, source.getWidth() / 8);
                    boolean[] shape = new boolean[64];
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            // The unsigned shift takes the alpha byte (0-255). Only texels above
                            // 96 count as part of the glyph.
                            shape[y * 8 + x] = (source.getPixel(x * step, y * step) >>> 24) > 96;
                        }
                    }
                    GLYPH_SHAPES[index] = shape;
                } catch (Exception exception) {
                    KoHsAnchorsClient.LOGGER.warn("Could not read the glyph {}", path, exception);
                }
            }
        }
    }

    /** Packs a grey colour with the given strength as alpha. */
    private static int argb(float alpha, int grey) {
        // Clamped because callers may pass alpha slightly outside 0 to 1.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f)));
        // All three colour channels get the same grey, so the result is the same whichever channel
        // order the image stores.
        return (a << 24) | (grey << 16) | (grey << 8) | grey;
    }

    static float smooth(float from, float to, float value) {
        // When from is greater than to, the curve falls instead of rising. For example, smooth(1,
        // 0, 0.25) = 0.84.
        float t = Math.max(0f, Math.min(1f, (value - from) / (to - from)));
        return t * t * (3f - 2f * t);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /** Smooth value noise, enough to make the flame flicker without looking like static. */
    private static float noise(float x, float y) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        float fx = x - x0;
        float fy = y - y0;
        // Eases the blend so the noise has no creases at cell borders.
        fx = fx * fx * (3f - 2f * fx);
        fy = fy * fy * (3f - 2f * fy);

        float top = lerp(hash(x0, y0), hash(x0 + 1, y0), fx);
        float bottom = lerp(hash(x0, y0 + 1), hash(x0 + 1, y0 + 1), fx);
        return lerp(top, bottom, fy);
    }

    private static float hash(int x, int y) {
        int h = x * 374761393 + y * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        // Keeps 16 bits and scales them to 0 to 1. Integer overflow in the multiplies just wraps.
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535f;
    }
}
