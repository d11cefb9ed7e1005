package dev.bratelor.kohsanchors.gui;

import com.mojang.blaze3d.platform.NativeImage;

import dev.bratelor.kohsanchors.KoHsAnchorsClient;
import dev.bratelor.kohsanchors.compat.SampledTexture;
import dev.bratelor.kohsanchors.compat.VanillaAssets;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * Every picture the bastion page draws, made and held here.
 *
 * <p>That covers vanilla textures re-dressed in the bastion's palettes, vanilla sprites borrowed as they are, and
 * plain generated shapes (a glow, a mote, a ring, a disc, a vignette, a beam and the arch).
 *
 * <p>Instead of overwriting minecraft's sprites, the page registers copies under this mod's namespace and only
 * draws with those.
 */
final class BastionArt {
    /**
     * How a picture is sampled (see {@code register}).
     */
    private enum Sampling {
        /**
         * Plain dynamic texture: the pixels are the art.
         */
        PIXEL,
        /**
         * Smooth sampling, for the generated shapes.
         */
        SMOOTH,
        /**
         * For the re-dressed textures that tile.
         */
        TILED
    }

    /**
     * A drawable picture: where it lives and its size.
     */
    record Art(Identifier id, int width, int height) {
        /**
         * How many frames a strip of width-by-width cells holds (an animated texture stacks them down).
         */
        int frames() {
            // A 16x320 strip holds 20 frames. The inner max guards a zero width, and the outer max
            // gives 1 when the height is less than the width.
            return Math.max(1, height / Math.max(1, width));
        }
    }

    /**
     * How a pixel's new colour is chosen from the original pixel, its stretched light and whether it leans warm.
     */
    private interface Mapping {
        /**
         * Returns 0xRRGGBB; any alpha bits are ignored.
         */
        int map(int pixel, float light, boolean warm);
    }

    /**
     * The fall of a round shape's alpha: distance 0 is the middle, 1 the rim.
     */
    private interface Falloff {
        /**
         * The result is clamped to 0..1 by round.
         */
        float alpha(float distance);
    }

    /**
     * Night purples, dark to light.
     */
    private static final int[] NIGHT = {0x040207, 0x0B0612, 0x150C21, 0x22152F, 0x31203F};

    /**
     * Cool greyish metal, dark to light.
     */
    private static final int[] METAL = {0x0A080E, 0x24202C, 0x4A4456, 0x8D8798, 0xC9C3D6};

    /**
     * Gilding, dark violet to pale lilac.
     */
    private static final int[] GILDING = {0x2A0F45, 0x5A23A0, 0x8A45E0, 0xB45CFF, 0xE6C8FF};

    /**
     * The pictures made so far, keyed by their source path (or "own:", "scene:", "chain:" keys), so nothing is read
     * or re-dressed twice.
     */
    private static final Map<String, Art> ARTS = new HashMap<>();
    private static final Identifier GLOW = BastionArt.id("shape/glow");
    private static final Identifier MOTE = BastionArt.id("shape/mote");
    private static final Identifier DISC = BastionArt.id("shape/disc");
    private static final Identifier RING = BastionArt.id("shape/ring");
    private static final Identifier VIGNETTE = BastionArt.id("shape/vignette");
    private static final Identifier BEAM = BastionArt.id("shape/beam");
    /**
     * The shapes' sizes: the pages scale and blit them where they stand.
     */
    static final int GLOW_SIZE = 64;
    static final int MOTE_SIZE = 16;
    static final int DISC_SIZE = 32;
    static final int VIGNETTE_SIZE = 64;
    static final int BEAM_WIDTH = 64;
    static final int BEAM_HEIGHT = 8;
    private static boolean shapesMade;

    private BastionArt() {
    }

    /**
     * Every id here sits under "kohs_anchors:bastion/".
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("kohs_anchors", "bastion/" + path);
    }

    /**
     * Builds the pictures ahead of time so the caches are filled before the page draws.
     */
    static void warm() {
        BastionArt.shapes();
        BastionArt.wall();
        BastionArt.slab();
        BastionArt.gilded();
        BastionArt.chain();
        BastionArt.bars();
        for (String name : new String[]{"respawn_anchor_top", "respawn_anchor_top_off", "respawn_anchor_side0",
                "respawn_anchor_side4", "respawn_anchor_bottom", "glowstone", "crying_obsidian", "obsidian"})
            BastionArt.block(name);
        BastionArt.item("soul_lantern");
        BastionArt.sprite("hud/hotbar_selection");
    }

    /**
     * A vanilla block texture, with all its animation frames.
     */
    static Art block(String name) {
        return BastionArt.vanilla("textures/block/" + name + ".png", true);
    }

    /**
     * A vanilla item sprite, strip cut to its first frame.
     */
    static Art item(String name) {
        return BastionArt.vanilla("textures/item/" + name + ".png", false);
    }

    /**
     * A vanilla gui sprite, strip cut to its first frame.
     */
    static Art sprite(String name) {
        return BastionArt.vanilla("textures/gui/sprites/" + name + ".png", false);
    }

    /**
     * A vanilla particle sprite, strip cut to its first frame.
     */
    static Art particle(String name) {
        return BastionArt.vanilla("textures/particle/" + name + ".png", false);
    }

    /**
     * Reads a vanilla texture and registers a copy under this mod's namespace. An animated strip is cut to its first
     * frame unless {@code keepFrames}. If it cannot be read, the vanilla id at 16x16 is kept instead.
     */
    static Art vanilla(String path, boolean keepFrames) {
        // The cache key is the path alone, so the first call's keepFrames decides what later calls
        // for the same path get.
        Art art = BastionArt.ARTS.get(path);
        if (art != null)
            return art;
        Identifier source = Identifier.withDefaultNamespace(path);
        art = new Art(source, 16, 16);
        IoSupplier<java.io.InputStream> stream = VanillaAssets.resource(source);
        if (stream != null)
            try (java.io.InputStream in = stream.get(); NativeImage image = NativeImage.read(in)) {
                // A strip only when the height is a whole multiple of the width: 16x64 is cut,
                // 16x24 is kept whole.
                boolean strip = image.getHeight() > image.getWidth() && image.getHeight() % image.getWidth() == 0;
                int keep = strip && !keepFrames ? image.getWidth() : image.getHeight();
                NativeImage first = new NativeImage(image.getWidth(), keep, true);
                for (int y = 0; y < keep; y++)
                    for (int x = 0; x < image.getWidth(); x++)
                        first.setPixel(x, y, image.getPixel(x, y));
                // Drops the first path segment and ".png": "textures/block/glowstone.png"
                // registers as "kohs_anchors:bastion/vanilla/block/glowstone".
                Identifier registered = BastionArt.id("vanilla/" + path.substring(path.indexOf('/') + 1)
                    .replace(".png", "").toLowerCase(java.util.Locale.ROOT));
                BastionArt.register(registered, first, Sampling.PIXEL);
                art = new Art(registered, first.getWidth(), first.getHeight());
            } catch (Exception e) {
                KoHsAnchorsClient.LOGGER.warn("KoHs Anchor's could not keep the {} sprite", path, e);
            }
        // A failed read is cached too, so the fallback is returned from then on and the warning is
        // logged once per path.
        BastionArt.ARTS.put(path, art);
        return art;
    }

    /**
     * One of this mod's own pictures, as it ships, at its file's size (path relative to the mod's assets).
     */
    static Art own(String resource) {
        String key = "own:" + resource;
        Art art = BastionArt.ARTS.get(key);
        if (art != null)
            return art;
        Identifier source = Identifier.fromNamespaceAndPath("kohs_anchors", resource);
        art = new Art(source, 16, 16);
        // A missing resource leaves the fallback without any warning; only a read error is logged.
        try (java.io.InputStream in = BastionArt.class.getResourceAsStream("/assets/kohs_anchors/" + resource)) {
            if (in != null) {
                // The image is not closed here; it goes on to the registered texture.
                NativeImage image = NativeImage.read(in);
                Identifier registered = BastionArt.id("own/" + resource.replace(".png", ""));
                BastionArt.register(registered, image, Sampling.PIXEL);
                art = new Art(registered, image.getWidth(), image.getHeight());
            }
        } catch (Exception e) {
            KoHsAnchorsClient.LOGGER.warn("KoHs Anchor's could not read its {} picture", resource, e);
        }
        BastionArt.ARTS.put(key, art);
        return art;
    }

    static Art wall() {
        return BastionArt.scene("wall", "textures/block/polished_blackstone_bricks.png", BastionArt.NIGHT, 0.85f);
    }

    static Art slab() {
        return BastionArt.scene("slab", "textures/block/polished_blackstone.png", BastionArt.NIGHT, 0.60f);
    }

    static Art gilded() {
        String key = "scene:gilded";
        Art art = BastionArt.ARTS.get(key);
        if (art != null)
            return art;
        // Two palettes, so this one does not go through scene: warm pixels take the gilding, and
        // the rest take the night at 0.9.
        return BastionArt.make(key, "textures/block/gilded_blackstone.png", (p, l, warm) -> warm
            ? BastionArt.ramp(BastionArt.GILDING, l)
            : BastionArt.ramp(BastionArt.NIGHT, l * 0.90f));
    }

    static Art chain() {
        return BastionArt.scene("chain", "textures/block/iron_chain.png", BastionArt.METAL, 1.0f);
    }

    static Art bars() {
        return BastionArt.scene("bars", "textures/block/iron_bars.png", BastionArt.METAL, 1.0f);
    }

    /**
     * The chain strip, its links running down.
     */
    static Art chainDown() {
        return BastionArt.chainStrip(false);
    }

    /**
     * The chain strip turned sideways, its links running across.
     */
    static Art chainAcross() {
        return BastionArt.chainStrip(true);
    }

    /**
     * Cuts the chain's opaque strand out of the first frame of the vanilla chain texture, recoloured in metal, either
     * running down or turned across.
     */
    private static Art chainStrip(boolean across) {
        String key = across ? "chain:across" : "chain:down";
        Art art = BastionArt.ARTS.get(key);
        if (art != null)
            return art;
        // Called first so the re-dressed chain exists to fall back to.
        Art link = BastionArt.chain();
        art = new Art(link.id(), 16, 16);
        IoSupplier<java.io.InputStream> stream = VanillaAssets
            .resource(Identifier.withDefaultNamespace("textures/block/iron_chain.png"));
        if (stream != null)
            try (java.io.InputStream in = stream.get(); NativeImage src = NativeImage.read(in)) {
                // The box starts inverted, so the first opaque pixel sets all four bounds. Pixels
                // with alpha 24 or less count as empty here, as in make.
                int left = src.getWidth(), right = -1, top = src.getHeight(), bottom = -1;
                int frame = Math.min(src.getWidth(), src.getHeight());
                for (int y = 0; y < frame; y++)
                    for (int x = 0; x < src.getWidth(); x++)
                        if (src.getPixel(x, y) >>> 24 > 24) {
                            left = Math.min(left, x);
                            right = Math.max(right, x);
                            top = Math.min(top, y);
                            bottom = Math.max(bottom, y);
                        }
                // No opaque pixel in the first frame: the throw lands in the catch, and the
                // chain's re-dressed texture at 16x16 is cached as the fallback.
                if (right < 0)
                    throw new IllegalStateException("the chain texture is empty");
                // keep only the first run of opaque columns, so a single strand is cut
                int runRight = right;
                // Stops at the first column with no opaque pixel between top and bottom. With
                // columns 6..9 opaque and column 10 blank, runRight is 9 and anything right of the
                // gap is dropped.
                for (int x = left + 1; x <= right; x++) {
                    boolean blank = true;
                    for (int y = top; y <= bottom && blank; y++)
                        blank = src.getPixel(x, y) >>> 24 <= 24;
                    if (blank) {
                        runRight = x - 1;
                        break;
                    }
                }
                int len = runRight - left + 1, span = bottom - top + 1;
                // Turned across, width and height swap, and each pixel (v, u) is written at (u,
                // v).
                NativeImage img = across ? new NativeImage(span, len, true) : new NativeImage(len, span, true);
                for (int u = 0; u < span; u++)
                    for (int v = 0; v < len; v++) {
                        int argb = src.getPixel(left + v, top + u);
                        if (argb >>> 24 > 24) {
                            // metal palette, never darker than 35%
                            int px = 0xFF000000 | BastionArt.ramp(BastionArt.METAL,
                                0.35f + 0.65f * BastionArt.light(argb) / 0.60f);
                            if (across)
                                img.setPixel(u, v, px);
                            else
                                img.setPixel(v, u, px);
                        }
                    }
                Identifier registered = BastionArt
                    .id(across ? "scene/chain_across" : "scene/chain_down");
                BastionArt.register(registered, img, Sampling.TILED);
                art = new Art(registered, img.getWidth(), img.getHeight());
            } catch (Exception e) {
                KoHsAnchorsClient.LOGGER.warn("KoHs Anchor's could not cut its chain", e);
            }
        BastionArt.ARTS.put(key, art);
        return art;
    }

    /**
     * The arch's mask and the thin rim along its curve.
     */
    private static final Identifier ARCH_MASK = BastionArt.id("shape/arch_mask");
    private static final Identifier ARCH_RIM = BastionArt.id("shape/arch_rim");
    private static boolean archMade;
    /**
     * The size of the arch pictures.
     */
    static final int ARCH_WIDTH = 128, ARCH_HEIGHT = 48;

    /**
     * The arch mask (kept at {@link #ARCH_WIDTH}x{@link #ARCH_HEIGHT}): opaque below a curve that rises from the
     * sides to the middle, transparent above it.
     */
    static Identifier archMask() {
        BastionArt.arches();
        return BastionArt.ARCH_MASK;
    }

    /**
     * A soft line along the arch's curve, transparent everywhere else.
     */
    static Identifier archRim() {
        BastionArt.arches();
        return BastionArt.ARCH_RIM;
    }

    private static void arches() {
        // Set before building, so the arches are made at most once.
        if (BastionArt.archMade)
            return;
        BastionArt.archMade = true;
        NativeImage mask = new NativeImage(BastionArt.ARCH_WIDTH, BastionArt.ARCH_HEIGHT, true);
        NativeImage rim = new NativeImage(BastionArt.ARCH_WIDTH, BastionArt.ARCH_HEIGHT, true);
        for (int y = 0; y < BastionArt.ARCH_HEIGHT; y++)
            for (int x = 0; x < BastionArt.ARCH_WIDTH; x++) {
                float nx = (x + 0.5f) / BastionArt.ARCH_WIDTH;
                float ny = (y + 0.5f) / BastionArt.ARCH_HEIGHT;
                // the curve: highest at the middle, falling to the bottom at both sides
                float edge = 1.0f - (float) Math.pow(1.0f - Math.abs(nx * 2.0f - 1.0f), 0.55);
                // Cover is in pixels, positive below the curve; a pixel centred exactly on the
                // curve gets cover 0, so alpha 0.5 (128).
                float cover = (ny - edge) * BastionArt.ARCH_HEIGHT;
                // half a pixel of antialiasing at the curve
                mask.setPixel(x, y, (Math.round(Math.max(0.0f, Math.min(1.0f, cover + 0.5f)) * 255f) << 24) | 0xFFFFFF);
                // the rim fades with the distance to the curve, corrected by the curve's slope
                float slope = Math.abs(edge - (1.0f - (float) Math.pow(Math.max(0.0f,
                    1.0f - Math.min(1.0f, Math.abs(nx * 2.0f - 1.0f) + 0.01f)), 0.55))) / 0.01f
                    * BastionArt.ARCH_HEIGHT / BastionArt.ARCH_WIDTH * 2.0f;
                // Vertical distance to the curve divided by sqrt(1 + slope²) approximates the
                // perpendicular distance, so the rim keeps an even thickness where the curve runs
                // steep near the sides.
                float dist = Math.abs(cover) / (float) Math.sqrt(1.0f + slope * slope);
                // The rim is gone 1.6 pixels from the curve and squared for a soft edge: at 0.8
                // pixels inRim is 0.5, giving alpha 64.
                float inRim = Math.max(0.0f, 1.0f - dist / 1.6f);
                rim.setPixel(x, y, (Math.round(inRim * inRim * 255f) << 24) | 0xFFFFFF);
            }
        BastionArt.register(BastionArt.ARCH_MASK, mask, Sampling.SMOOTH);
        BastionArt.register(BastionArt.ARCH_RIM, rim, Sampling.SMOOTH);
    }

    /**
     * A vanilla texture re-dressed in one palette, by each pixel's light scaled by {@code dim}.
     */
    private static Art scene(String name, String path, int[] palette, float dim) {
        String key = "scene:" + name;
        Art scene = BastionArt.ARTS.get(key);
        if (scene != null)
            return scene;
        return BastionArt.make(key, path, (p, l, warm) -> BastionArt.ramp(palette, l * dim));
    }

    /**
     * Re-dresses the first frame of a vanilla texture: the light of its opaque pixels is stretched to the full range
     * and remapped through the mapping, keeping each pixel's alpha.
     */
    private static Art make(String key, String path, Mapping map) {
        Identifier source = Identifier.withDefaultNamespace(path);
        Art art = new Art(source, 16, 16);
        IoSupplier<java.io.InputStream> stream = VanillaAssets.resource(source);
        if (stream != null)
            try (java.io.InputStream in = stream.get(); NativeImage image = NativeImage.read(in)) {
                int side = image.getWidth();
                // first frame only
                int height = Math.min(image.getHeight(), side);
                // the light range of the opaque pixels
                float darkest = 1f, lightest = 0f;
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < side; x++) {
                        int argb = image.getPixel(x, y);
                        if (argb >>> 24 > 24) {
                            float l = BastionArt.light(argb);
                            darkest = Math.min(darkest, l);
                            lightest = Math.max(lightest, l);
                        }
                    }
                // The floor keeps a flat texture from dividing by zero. With lights 0.40..0.42 the
                // span becomes 0.05, so the pixels land in 0..0.4 instead of being stretched to
                // 0..1. With no opaque pixel at all, the span is 0.05 and nothing is written.
                float span = Math.max(0.05f, lightest - darkest);
                NativeImage out = new NativeImage(side, height, true);
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < side; x++) {
                        int argb = image.getPixel(x, y);
                        int a = argb >>> 24;
                        if (a <= 24)
                            continue;
                        float l = (BastionArt.light(argb) - darkest) / span;
                        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
                        // Reddish-yellow counts as warm: r=200, g=150, b=50 passes, while a grey
                        // pixel never does.
                        boolean warm = r > b + 40 && g > b + 10;
                        // The source alpha is kept; only the mapping's low 24 bits are used.
                        out.setPixel(x, y, (a << 24) | (map.map(argb, l, warm) & 0xFFFFFF));
                    }
                // "scene:wall" registers as "kohs_anchors:bastion/scene/wall".
                Identifier registered = BastionArt.id("scene/" + key.substring(key.indexOf(':') + 1));
                BastionArt.register(registered, out, Sampling.TILED);
                art = new Art(registered, side, height);
            } catch (Exception e) {
                KoHsAnchorsClient.LOGGER.warn("KoHs Anchor's could not dress its hall with {}", path, e);
            }
        BastionArt.ARTS.put(key, art);
        return art;
    }

    /**
     * A soft round glow.
     */
    static Identifier glow() {
        BastionArt.shapes();
        return BastionArt.GLOW;
    }

    /**
     * A small soft dot.
     */
    static Identifier mote() {
        BastionArt.shapes();
        return BastionArt.MOTE;
    }

    /**
     * A thin soft ring near the shape's edge.
     */
    static Identifier ring() {
        BastionArt.shapes();
        return BastionArt.RING;
    }

    /**
     * A solid disc with a short soft edge.
     */
    static Identifier disc() {
        BastionArt.shapes();
        return BastionArt.DISC;
    }

    /**
     * A dark wash that thickens toward the edges.
     */
    static Identifier vignette() {
        BastionArt.shapes();
        return BastionArt.VIGNETTE;
    }

    /**
     * A horizontal band of light that fades toward its ends.
     */
    static Identifier beam() {
        BastionArt.shapes();
        return BastionArt.BEAM;
    }

    /**
     * Builds the generated shapes, once.
     */
    private static void shapes() {
        if (BastionArt.shapesMade)
            return;
        BastionArt.shapesMade = true;
        // Alpha 0.85 at the centre; at d = 0.5 it is about 0.28.
        BastionArt.register(BastionArt.GLOW,
            BastionArt.round(BastionArt.GLOW_SIZE, d -> 0.85f * (float) Math.pow(Math.max(0, 1 - d), 1.6)),
            Sampling.SMOOTH);
        BastionArt.register(BastionArt.MOTE,
            BastionArt.round(BastionArt.MOTE_SIZE, d -> (float) Math.pow(Math.max(0, 1 - d), 1.4)),
            Sampling.SMOOTH);
        // the disc's edge fades over about three pixels
        BastionArt.register(BastionArt.DISC,
            BastionArt.round(BastionArt.DISC_SIZE,
                d -> Math.max(0, Math.min(1, (1 - d) * BastionArt.DISC_SIZE / 3f))),
            Sampling.SMOOTH);
        // Peaks at d = 0.82 and is visible from 0.66 to 0.98; halfway out (a = 0.5) the alpha is
        // 0.5625. Drawn at the glow's size.
        BastionArt.register(BastionArt.RING, BastionArt.round(BastionArt.GLOW_SIZE, d -> {
            float a = Math.abs(d - 0.82f) / 0.16f;
            return a >= 1 ? 0 : (1 - a * a) * (1 - a * a);
        }), Sampling.SMOOTH);
        NativeImage wash = new NativeImage(BastionArt.VIGNETTE_SIZE, BastionArt.VIGNETTE_SIZE, true);
        for (int y = 0; y < BastionArt.VIGNETTE_SIZE; y++)
            for (int x = 0; x < BastionArt.VIGNETTE_SIZE; x++) {
                float ox = Math.abs((x + 0.5f) / BastionArt.VIGNETTE_SIZE * 2 - 1);
                float oy = Math.abs((y + 0.5f) / BastionArt.VIGNETTE_SIZE * 2 - 1);
                // The larger squared offset wins, giving a squarish wash, and the vertical offset
                // is weighted 1.1 so it thickens sooner at the top and bottom. The middle half
                // across stays clear (t = 0 while d ≤ 0.25).
                float d = Math.max(ox * ox, oy * oy * 1.1f);
                float t = Math.min(1, Math.max(0, (d - 0.25f) / 0.75f));
                // Black with alpha t²; alpha is full at the edges.
                wash.setPixel(x, y, Math.round(t * t * 255) << 24);
            }
        BastionArt.register(BastionArt.VIGNETTE, wash, Sampling.SMOOTH);
        NativeImage band = new NativeImage(BastionArt.BEAM_WIDTH, BastionArt.BEAM_HEIGHT, true);
        for (int y = 0; y < BastionArt.BEAM_HEIGHT; y++)
            for (int x = 0; x < BastionArt.BEAM_WIDTH; x++) {
                // Across peaks on the middle rows. With 8 rows, the outer rows get alpha 4 and the
                // middle rows 195. Along is held at 1 except in the outer eighth at each end,
                // where it fades.
                float across = 1 - Math.abs((y + 0.5f) / BastionArt.BEAM_HEIGHT * 2 - 1);
                float along = 1 - Math.abs((x + 0.5f) / BastionArt.BEAM_WIDTH * 2 - 1);
                band.setPixel(x, y, Math.round(across * across * Math.min(1, along * 4) * 255) << 24 | 0xFFFFFF);
            }
        BastionArt.register(BastionArt.BEAM, band, Sampling.SMOOTH);
    }

    private static NativeImage round(int size, Falloff falloff) {
        NativeImage out = new NativeImage(size, size, true);
        float center = size / 2f;
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) {
                // Distance 1 is the inscribed circle's rim; the corners reach about 1.41, so
                // falloffs must give 0 (or be clamped) beyond 1.
                float dx = (x + 0.5f - center) / center;
                float dy = (y + 0.5f - center) / center;
                int alpha = Math.round(255 * Math.max(0, Math.min(1, falloff.alpha((float) Math.sqrt(dx * dx + dy * dy)))));
                out.setPixel(x, y, (alpha << 24) | 0xFFFFFF);
            }
        return out;
    }

    private static void register(Identifier id, NativeImage image, Sampling sampling) {
        // PIXEL gets a plain DynamicTexture. The other two go to SampledTexture, with the flag
        // true only for SMOOTH.
        DynamicTexture texture = sampling == Sampling.PIXEL ?
            new DynamicTexture(id::toString, image)
            : new SampledTexture(id::toString, image, sampling == Sampling.SMOOTH);
        Minecraft.getInstance().getTextureManager().register(id, texture);
    }

    /**
     * pixel BT.709 luminance in 0..1
     */
    private static float light(int argb) {
        // The weights sum to 1, so white gives 1.0 and black 0.
        return (0.2126f * ((argb >> 16) & 0xFF) + 0.7152f * ((argb >> 8) & 0xFF)
            + 0.0722f * (argb & 0xFF)) / 255f;
    }

    /**
     * Maps 0..1 onto the stops and blends between them (0xRRGGBB).
     */
    private static int ramp(int[] stops, float t) {
        // With five stops, pos runs 0..4. At t = 0.6, pos is 2.4, so the result is stop 2 blended
        // 0.4 toward stop 3. At t = 1, i is held at 3 with fraction 1, giving the last stop. The
        // palette needs at least two stops.
        float pos = Math.max(0, Math.min(1, t)) * (stops.length - 1);
        int i = Math.min(stops.length - 2, (int) pos);
        return AnchorsTheme.lerp(0xFF000000 | stops[i], 0xFF000000 | stops[i + 1], pos - i) & 0xFFFFFF;
    }
}
