package dev.bratelor.kohsanchors.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

/**
 * Drawing primitives for the Bastion screens: textured quads, tiled art, glows, metal
 * rims and slabs, chains, arches and shadowed lettering.
 */
final class BastionDraw {

    /** The shadow edge of wrought metal. */
    static final int METAL_DARK = 0xFF141118;
    /** Dark gunmetal. */
    static final int METAL = 0xFF3A3543;
    /** Brushed metal. */
    static final int METAL_LIGHT = 0xFF8D8798;
    /** Polished silver. */
    static final int SILVER = 0xFFC9C3D6;

    private BastionDraw() {
    }

    /** Draws {@code texture} at the whole rect; {@code textureWidth}/{@code textureHeight} declare the backing size. */
    static void texture(GuiGraphicsExtractor graphics, Identifier texture, int textureWidth, int textureHeight,
            float x, float y, float width, float height, int color) {
        region(graphics, texture, textureWidth, textureHeight, 0, 0, textureWidth, textureHeight, x, y, width, height, color);
    }

    /** Draws a sub-region of a texture, scaled to fill the rect, as one quad. */
    static void region(GuiGraphicsExtractor graphics, Identifier texture, int textureWidth, int textureHeight,
            int u, int v, int regionWidth, int regionHeight, float x, float y, float width, float height, int color) {
        // Alpha below 2 is treated as invisible. A zero or negative region size returns here,
        // before the scale on the next lines can divide by it.
        if ((color >>> 24) < 2 || width <= 0.0F || height <= 0.0F || regionWidth <= 0 || regionHeight <= 0) {
            return;
        }
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        // Stretches the region to fill the rect. A 64-pixel-wide region drawn 128 wide scales by
        // 2.
        graphics.pose().scale(width / regionWidth, height / regionHeight);
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, 0, 0, u, v, regionWidth, regionHeight,
                regionWidth, regionHeight, textureWidth, textureHeight, color);
        graphics.pose().popMatrix();
    }

    /** Repeats one texture every {@code texel} screen pixels across the rect, clipped to its edges. */
    static void tiled(GuiGraphicsExtractor graphics, BastionArt.Art art, int x, int y, int width, int height,
            int texel, float shiftX, float shiftY, int color) {
        if (width <= 0 || height <= 0 || (color >>> 24) < 2) {
            return;
        }
        // Rounds up so the tiles cover the whole rect. Width 10 at texel 4 gives 3 tiles (12
        // pixels), and the scissor clips the 2 extra. Texel must be positive.
        int spanX = Math.max(1, (width + texel - 1) / texel);
        int spanY = Math.max(1, (height + texel - 1) / texel);
        // The scissor is released only after the pose is popped. Both pairs must stay matched on
        // every path.
        graphics.enableScissor(x, y, x + width, y + height);
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        // After this scale one unit is texel screen pixels. The blit reads spanX by spanY texels
        // from the shift, so each art texel fills one texel-sized block.
        graphics.pose().scale(texel, texel);
        graphics.blit(RenderPipelines.GUI_TEXTURED, art.id(), 0, 0, shiftX, shiftY, spanX, spanY,
                spanX, spanY, art.width(), art.height(), color);
        graphics.pose().popMatrix();
        graphics.disableScissor();
    }

    /** A soft round bloom of light. */
    static void glow(GuiGraphicsExtractor graphics, float centerX, float centerY, float radiusX, float radiusY,
            int rgb, float alpha) {
        // Alpha is clamped to 0..1 and then made a byte, so 0.5 gives 128.
        int a = Math.round(255.0F * Math.max(0.0F, Math.min(1.0F, alpha)));
        if (a < 2 || radiusX <= 0.5F || radiusY <= 0.5F) {
            return;
        }
        // The rect spans the centre plus or minus each radius. Any alpha in rgb is dropped for the
        // computed one.
        texture(graphics, BastionArt.glow(), BastionArt.GLOW_SIZE, BastionArt.GLOW_SIZE,
                centerX - radiusX, centerY - radiusY, radiusX * 2.0F, radiusY * 2.0F, (a << 24) | (rgb & 0x00FFFFFF));
    }

    /** A horizontal beam of light from {@code left} to {@code right}, centred on {@code y}. */
    static void beam(GuiGraphicsExtractor graphics, float left, float right, float y, float thickness,
            int rgb, float alpha) {
        int a = Math.round(255.0F * Math.max(0.0F, Math.min(1.0F, alpha)));
        if (a < 2 || right - left < 1.0F) {
            return;
        }
        // The beam art is stretched along the span and centred vertically on y.
        texture(graphics, BastionArt.beam(), BastionArt.BEAM_WIDTH, BastionArt.BEAM_HEIGHT,
                left, y - thickness / 2.0F, right - left, thickness, (a << 24) | (rgb & 0x00FFFFFF));
    }

    /** A bevelled metal frame: light top and left edges, dark bottom and right edges, and cut corners. */
    static void rim(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int light, int dark, int cut) {
        // Two cut corners need at least one straight pixel between them. Cut 3 needs width and
        // height of at least 8. Anything smaller gets a plain outline in the light colour.
        if (width < cut * 2 + 2 || height < cut * 2 + 2) {
            AnchorsUi.outline(graphics, x, y, width, height, light);
            return;
        }
        int right = x + width;
        int bottom = y + height;
        // Straight edges stop cut pixels short of each corner. Fill bounds are exclusive, so right
        // - 1 is the last column.
        graphics.fill(x + cut, y, right - cut, y + 1, light);
        graphics.fill(x, y + cut, x + 1, bottom - cut, light);
        graphics.fill(x + cut, bottom - 1, right - cut, bottom, dark);
        graphics.fill(right - 1, y + cut, right, bottom - cut, dark);
        // One diagonal pixel per step steps in toward each corner. The top-right and bottom-left
        // corners take the midpoint of light and dark. With cut 1 the loop does not run and the
        // four corner pixels stay empty.
        for (int step = 1; step < cut; step++) {
            graphics.fill(x + cut - step, y + step, x + cut - step + 1, y + step + 1, light);
            graphics.fill(right - cut + step - 1, y + step, right - cut + step, y + step + 1, AnchorsTheme.lerp(light, dark, 0.5F));
            graphics.fill(x + cut - step, bottom - step - 1, x + cut - step + 1, bottom - step, AnchorsTheme.lerp(light, dark, 0.5F));
            graphics.fill(right - cut + step - 1, bottom - step - 1, right - cut + step, bottom - step, dark);
        }
    }

    /** A two-pixel rivet with a highlight in its top-left pixel. */
    static void rivet(GuiGraphicsExtractor graphics, int x, int y, int light) {
        graphics.fill(x, y, x + 2, y + 2, METAL_DARK);
        graphics.fill(x, y, x + 1, y + 1, light);
    }

    /**
     * A metal-framed slab: a tiled grain, an accent-tinted metal rim, and rivets when the
     * slab is big enough to wear them.
     */
    static void slab(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int accent, float alpha) {
        // The grain is inset one pixel under the rim, so a slab must be wider and taller than 4.
        if (width <= 4 || height <= 4 || alpha <= 0.02F) {
            return;
        }
        int a = Math.round(255.0F * alpha);
        // The grain shift comes from the slab's position, so slabs in different places show
        // different grain. At x = 100 the shift is 37. The grain alpha is 94% of a, so alpha 1
        // gives 240.
        tiled(graphics, BastionArt.slab(), x + 1, y + 1, width - 2, height - 2, 1,
                x * 0.37F, y * 0.21F, (Math.round(a * 0.94F) << 24) | 0xFFFFFF);
        rim(graphics, x, y, width, height, AnchorsTheme.fade(AnchorsTheme.lerp(METAL_LIGHT, accent, 0.35F), alpha),
                AnchorsTheme.fade(METAL_DARK, alpha), 3);
        // Rivets sit 3 pixels in from each edge. Each is 2 pixels wide, so the far ones start at
        // width - 5.
        if (width > 24 && height > 18) {
            int light = AnchorsTheme.fade(SILVER, alpha * 0.8F);
            rivet(graphics, x + 3, y + 3, light);
            rivet(graphics, x + width - 5, y + 3, light);
            rivet(graphics, x + 3, y + height - 5, light);
            rivet(graphics, x + width - 5, y + height - 5, light);
        }
    }

    /** A chain hung across a span at height {@code y}, drawn at the given texel scale. */
    static void chainAcross(GuiGraphicsExtractor graphics, int left, int right, int y, int texel, float shift, int color) {
        BastionArt.Art chain = BastionArt.chainAcross();
        // The strip is the art's height times texel tall with its middle on y. Only the horizontal
        // shift moves the links.
        tiled(graphics, chain, left, y - chain.height() * texel / 2, right - left,
                chain.height() * texel, texel, shift, 0.0F, color);
    }

    /** A vertical chain reaching from {@code top} to {@code bottom}. */
    static void chainDown(GuiGraphicsExtractor graphics, int x, int top, int bottom, int texel, float shift, int color) {
        BastionArt.Art chain = BastionArt.chainDown();
        // The strip is centred on x, and only the vertical shift moves the links.
        tiled(graphics, chain, x - chain.width() * texel / 2, top,
                chain.width() * texel, bottom - top, texel, 0.0F, shift, color);
    }

    /**
     * A pointed arch springing from {@code springY} to {@code apexY}: a filled mask tinted
     * {@code inside}, an outline tinted {@code edge}, and a gilded keystone at the apex.
     */
    static void arch(GuiGraphicsExtractor graphics, int left, int right, int springY, int apexY,
            int inside, int edge, float alpha) {
        int width = right - left;
        int rise = springY - apexY;
        if (width < 8 || rise < 2 || alpha <= 0.02F) {
            return;
        }
        // The arch's filled shape, then its outline slightly larger around it.
        texture(graphics, BastionArt.archMask(), BastionArt.ARCH_WIDTH, BastionArt.ARCH_HEIGHT, left, apexY, width, rise + 1,
                AnchorsTheme.fade(inside, alpha));
        // The rim reaches 2 pixels beyond the mask on each side and above it, and 1 pixel below.
        texture(graphics, BastionArt.archRim(), BastionArt.ARCH_WIDTH, BastionArt.ARCH_HEIGHT, left - 2, apexY - 2,
                width + 4, rise + 3, AnchorsTheme.fade(edge, alpha));
        // The keystone, sized to the arch's rise and centred on the apex.
        int key = Math.max(6, Math.min(12, rise / 2 + 2));
        BastionArt.Art gilded = BastionArt.gilded();
        int keyX = left + width / 2 - key / 2;
        int keyY = apexY - key / 2 - 1;
        // A colour of -1 is opaque white, so the gilded art is drawn untinted.
        texture(graphics, gilded.id(), gilded.width(), gilded.height(), keyX, keyY, key, key, AnchorsTheme.fade(-1, alpha));
        // The frame is key + 2, at least 8 pixels, so with cut 1 it never drops to the plain
        // outline.
        rim(graphics, keyX - 1, keyY - 1, key + 2, key + 2, AnchorsTheme.fade(METAL_LIGHT, alpha), AnchorsTheme.fade(METAL_DARK, alpha), 1);
    }

    /** Deep-cut lettering: the text over a soft dark shadow one pixel below. */
    static void engraved(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, int color) {
        int alpha = color >>> 24;
        if (alpha < 8 || text.isEmpty()) {
            return;
        }
        // The shadow is drawn first so the text lands over it. Its alpha is 85% of the text's, so
        // 255 gives 217. False turns off the font's own shadow.
        graphics.text(font, text, x, y + 1, AnchorsTheme.withAlpha(0x05020A, Math.round(alpha * 0.85F)), false);
        graphics.text(font, text, x, y, color, false);
    }

    /**
     * Gothic lettering at {@code scale} over a soft dark shadow, using the large gothic face
     * above a scale of 1.3.
     */
    static void gothic(GuiGraphicsExtractor graphics, Font font, String text, float x, float y, float scale, int color) {
        int alpha = color >>> 24;
        if (alpha < 8 || text.isEmpty()) {
            return;
        }
        // This 1.3 threshold must match the one in gothicWidth, or widths are measured with the
        // other face.
        FormattedCharSequence letters = scale > 1.3F ? BastionFonts.gothicLarge(text) : BastionFonts.gothic(text);
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);
        // The shadow offset is in scaled units, so at scale 2 it falls 2 screen pixels below.
        graphics.text(font, letters, 0, 1, AnchorsTheme.withAlpha(0x05020A, Math.round(alpha * 0.85F)), false);
        graphics.text(font, letters, 0, 0, color, false);
        graphics.pose().popMatrix();
    }

    /** Pixel width of gothic text at {@code scale}. */
    static int gothicWidth(String text, float scale) {
        // Width is rounded after scaling.
        return Math.round((scale > 1.3F ? BastionFonts.gothicLargeWidth(text) : BastionFonts.gothicWidth(text)) * scale);
    }
}
