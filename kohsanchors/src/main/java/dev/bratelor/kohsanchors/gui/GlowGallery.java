/*
 * A settings row that lays out one clickable tile per glow style in a grid of 2 to 4 columns and
 * draws an animated miniature of that style inside each tile. The grid size is derived from the
 * row width alone by the static sizing helpers, so the constructor can report the height before
 * anything is drawn. Each frame, extractContents records the hovered tile and drawExtra records
 * the grid origin, and tileAt reuses both, so hit-testing follows the last drawn frame. Clicks and
 * activation both go through choose, which writes the style to the config and notifies listeners
 * only when it actually changes.
 */
package dev.bratelor.kohsanchors.gui;

import dev.bratelor.kohsanchors.config.AnchorsConfig;
import dev.bratelor.kohsanchors.glow.AnchorGlowRenderer;
import dev.bratelor.kohsanchors.glow.GlowArt;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * The Glow effects gallery: 2D tiles that preview each style with the mascot's
 * emblem floating inside them, in {@link AnchorsScreen#GLOW_STYLES} order.
 */
final class GlowGallery extends AnchorRow {
    private static final int GAP = 4;
    private static final int NAME_HEIGHT = 11;

    /**
     * Callback run after a new style has been stored, so the owner can react to the change.
     */
    private final Runnable changed;
    /**
     * Indexed by style number 0 to 11, filled once in the constructor from translation keys built
     * from GLOW_STYLES.
     */
    private final Component[] names = new Component[12];
    private final Component[] descriptions = new Component[12];
    private final int columns;
    /**
     * Tile index under the mouse during the last frame, or -1 when the pointer is outside the row,
     * in a gap or past the twelfth tile.
     */
    private int hoveredTile = -1;
    private int gridX;
    private int gridY;
    private int gridWidth;

    GlowGallery(int x, int y, int width, Component label, Component description, Font font, Runnable changed) {
        // The height passed up is computed from the width through gridHeight, so it always matches
        // the grid drawExtra lays out.
        super(x, y, width, label, description, font, 80, gridHeight(width),
                false, null, "glow_style", "Glow.style \u00b7 GlowEffects (2-10), GlowSheet.Pulse (11)",
                "tiles: 2D emblems from GlowArt and BastionArt");
        this.changed = changed;
        columns = columns(width);
        for (int style = 0; style < 12; style++) {
            String key = "kohs_anchors.glow_style." + AnchorsScreen.GLOW_STYLES[style];
            names[style] = Component.translatable(key);
            descriptions[style] = Component.translatable(key + ".description");
        }
    }

    private static int columns(int width) {
        // Wider rows get more columns: 400 gives 4, 300 gives 3, 200 gives 2.
        return width >= 360 ? 4 : width >= 250 ? 3 : 2;
    }

    private static int tileWidth(int width) {
        int inner = width - 16;
        int columns = columns(width);
        // Width left after 8-pixel side margins and the gaps, split evenly; for width 300 that is
        // (284 - 8) / 3 = 92.
        return (inner - GAP * (columns - 1)) / columns;
    }

    private static int tileHeight(int width) {
        // The emblem area is 60 percent of the tile width, clamped to 34 to 52, plus the name
        // strip; for width 300, 55 clamps to 52, so tiles are 63 tall.
        return Mth.clamp(Math.round(tileWidth(width) * 0.6f), 34, 52) + NAME_HEIGHT;
    }

    private static int gridHeight(int width) {
        // Ceiling division of 12 tiles by the column count; for width 300 that is 4 rows, giving 4
        // * 63 + 3 * 4 + 2 = 266.
        int rows = (12 + columns(width) - 1) / columns(width);
        return rows * tileHeight(width) + (rows - 1) * GAP + 2;
    }

    private int tileAt(double mouseX, double mouseY) {
        int tileWidth = tileWidth(getWidth());
        int tileHeight = tileHeight(getWidth());
        // Points left of or above the grid are rejected first, because the integer division below
        // would truncate small negative offsets to column or row 0.
        if (mouseX < gridX || mouseY < gridY) {
            return -1;
        }
        int column = (int) ((mouseX - gridX) / (tileWidth + GAP));
        int row = (int) ((mouseY - gridY) / (tileHeight + GAP));
        // A point can fall in the gap after a tile; with tiles 92 wide and gridX 100, mouse x 195
        // gives column 0 but offset 95, which is in the gap, so it returns -1.
        if (column >= columns || (mouseX - gridX) - column * (tileWidth + GAP) >= tileWidth
                || (mouseY - gridY) - row * (tileHeight + GAP) >= tileHeight) {
            return -1;
        }
        int tile = row * columns + column;
        // The last row may be partly empty, so indices past 11 are treated as no tile.
        return tile < 12 ? tile : -1;
    }

    @Override
    Component description() {
        // While a tile is hovered, its style's description replaces the row's own.
        return hoveredTile >= 0 ? descriptions[hoveredTile] : super.description();
    }

    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        int tile = tileAt(event.x(), event.y());
        if (tile >= 0) {
            choose(tile);
        }
    }

    @Override
    protected void activate() {
        // Steps to the next style and wraps from 11 back to 0.
        choose((AnchorsConfig.settings().glow.style + 1) % 12);
    }

    private void choose(int style) {
        AnchorsConfig.Glow glow = AnchorsConfig.settings().glow;
        // Choosing the current style again saves nothing, skips the mascot reaction and does not
        // run the callback.
        if (glow.style == style) {
            return;
        }
        glow.style = style;
        AnchorsConfig.changed();
        AnchorMascot.react(AnchorMascot.Mood.HAPPY);
        changed.run();
    }

    @Override
    protected float lit() {
        return 1f;
    }

    @Override
    protected int drawControl(GuiGraphicsExtractor graphics, Font font, int right, int labelY, float fade) {
        // Shows the chosen style's name right-aligned against the given edge and returns its left
        // x to the caller.
        String name = names[AnchorsConfig.settings().glow.style].getString();
        int x = right - font.width(name);
        AnchorsUi.label(graphics, font, name, x, labelY, AnchorsTheme.fade(0xFFE9D5FF, fade), false);
        return x;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Hover is refreshed before the base row draws, so the tiles and the description use this
        // frame's pointer position.
        hoveredTile = isMouseOver(mouseX, mouseY) ? tileAt(mouseX, mouseY) : -1;
        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void drawExtra(GuiGraphicsExtractor graphics, Font font, int x, int y, int width, float fade) {
        // The grid origin is stored here for tileAt, so clicks map onto the grid as it was last
        // drawn.
        gridX = getX() + 8;
        gridY = y;
        gridWidth = getWidth() - 16;
        int tileWidth = tileWidth(getWidth());
        int tileHeight = tileHeight(getWidth());
        int chosen = AnchorsConfig.settings().glow.style;
        // One clock reading per frame drives every tile's animation.
        double seconds = System.nanoTime() / 1e9;
        // The alpha byte is stripped so later calls can apply their own alpha.
        int color = AnchorGlowRenderer.ownColor(4) & 0xFFFFFF;
        for (int style = 0; style < 12; style++) {
            // Tiles fill row by row; with 3 columns, style 7 lands in column 1 of row 2.
            int tileX = gridX + (style % columns) * (tileWidth + GAP);
            int tileY = gridY + (style / columns) * (tileHeight + GAP);
            boolean selected = style == chosen;
            boolean hovered = style == hoveredTile;
            // Height of the picture area above the name strip.
            int emblem = tileHeight - NAME_HEIGHT;
            graphics.fill(tileX + 1, tileY + 1, tileX + tileWidth - 1, tileY + tileHeight - 1,
                    AnchorsTheme.fade(selected ? 0xE0140826 : 0xD006030C, fade));
            if (selected || hovered) {
                // The selected tile gets a stronger backing glow, 0.3, than a merely hovered one,
                // 0.15.
                BastionDraw.glow(graphics, tileX + tileWidth / 2f, tileY + emblem * 0.6f,
                        tileWidth * 0.55f, emblem * 0.6f, color, (selected ? 0.3f : 0.15f) * fade);
            }
            // the emblem: a miniature mascot in a miniature version of the style
            graphics.enableScissor(tileX + 1, tileY + 1, tileX + tileWidth - 1, tileY + emblem);
            // Each style's clock is offset by 0.37 seconds per index so neighbouring tiles do not
            // animate in lockstep; idle tiles are drawn at 75 percent strength.
            drawEmblem(graphics, style, tileX + tileWidth / 2f, tileY + emblem * 0.66f,
                    Math.min(tileWidth, emblem * 1.6f), emblem, seconds + style * 0.37, color,
                    fade * (selected || hovered ? 1f : 0.75f));
            graphics.disableScissor();
            BastionDraw.rim(graphics, tileX, tileY, tileWidth, tileHeight,
                    AnchorsTheme.fade(selected ? 0xFFE9D5FF
                            : AnchorsTheme.lerp(BastionDraw.METAL, 0xFFA855F7, hovered ? 0.8f : 0f), fade),
                    AnchorsTheme.fade(BastionDraw.METAL_DARK, fade), 2);
            // The name is shortened to fit the tile with 3 pixels of padding on each side, then
            // centred.
            String name = AnchorsUi.fit(font, names[style].getString(), tileWidth - 6);
            int textColor = selected ? 0xFFFFF7FF : hovered ? 0xFFF4EEFA : 0xFFBDB8CF;
            AnchorsUi.label(graphics, font, name, tileX + (tileWidth - font.width(name)) / 2,
                    tileY + tileHeight - NAME_HEIGHT, AnchorsTheme.fade(textColor, fade), false);
            if (selected) {
                graphics.fill(tileX + 3, tileY + tileHeight - 2, tileX + tileWidth - 3, tileY + tileHeight - 1,
                        AnchorsTheme.fade(0xFFE9D5FF, fade));
            }
        }
    }

    /** One style's emblem, drawn small and animating, inside a tile. */
    private static void drawEmblem(GuiGraphicsExtractor graphics, int style, float cx, float cy,
                                   float width, float height, double seconds, int color, float fade) {
        // Everything in the emblem scales from this one size, taken from the smaller of the given
        // width and height.
        float scale = Math.min(width, height) * 0.36f;
        // The cube turns at 18 degrees per second, a full turn every 20 seconds, starting from
        // 225.
        float yaw = 225.0f + (float) ((seconds * 18.0) % 360.0);
        // A lighter variant of the colour, 25 percent toward white, used for sparks and particles.
        int tint = AnchorsTheme.lerp(0xFF000000 | color, 0xFFFFFFFF, 0.25f) & 0x00FFFFFF;
        float top = cy - scale * 0.85f;
        // This first switch draws the effects that sit behind the cube; the second switch, after
        // the cube is drawn, draws the ones that sit over it.
        switch (style) {
            case 0 -> BastionDraw.glow(graphics, cx, cy, scale * 1.3f, scale * 1.2f, color, 0.35f * fade);
            case 1 -> BastionDraw.glow(graphics, cx, cy, scale * 2.0f, scale * 2.0f, color, 0.45f * fade);
            case 6 -> sigil(graphics, cx, cy + scale * 0.5f, scale * 2.6f, seconds, color, fade);
            case 7 -> {
                for (int pulse = 0; pulse < 2; pulse++) {
                    // Two rings run half a cycle apart, each expanding from 0.8 to 3.2 times the
                    // scale and fading from alpha 220 to 0 over 1.25 seconds.
                    float life = (float) ((seconds * 0.8 + pulse * 0.5) % 1.0);
                    float radius = scale * (0.8f + 2.4f * life);
                    BastionDraw.texture(graphics, BastionArt.ring(), BastionArt.GLOW_SIZE, BastionArt.GLOW_SIZE,
                            cx - radius, cy + scale * 0.5f - radius * 0.35f, radius * 2, radius * 0.7f,
                            AnchorsTheme.withAlpha(color, Math.round(220 * (1f - life) * fade)));
                }
            }
            default -> {
            }
        }
        TabIcons.anchorCube(graphics, cx, cy, scale, yaw, fade, 4, seconds);

        switch (style) {
            case 2 -> { // sprite bursts splaying around the body
                for (int tongue = 0; tongue < 3; tongue++) {
                    // Flames animate at 12 frames per second, each offset by 3 frames; the middle
                    // one is drawn taller.
                    int frame = (int) ((seconds * 12 + tongue * 3) % GlowArt.FLAME_FRAMES);
                    float fx = cx + (tongue - 1) * scale * 0.45f;
                    float tall = scale * (tongue == 1 ? 1.5f : 1.1f);
                    BastionDraw.region(graphics, GlowArt.spritesTexture(), GlowArt.SIZE, GlowArt.SIZE,
                            frame * GlowArt.FLAME_WIDTH, 0, GlowArt.FLAME_WIDTH, GlowArt.FLAME_HEIGHT,
                            fx - tall * 0.25f, top - tall, tall * 0.5f, tall,
                            AnchorsTheme.withAlpha(tint, Math.round(230 * fade)));
                }
            }
            case 3 -> { // a ring of dots circling the body
                for (int bead = 0; bead < 8; bead++) {
                    // Eight beads spaced a quarter of pi apart on a flattened ellipse above the
                    // cube.
                    double angle = seconds * 1.1 + bead * Math.PI / 4.0;
                    float bx = cx + (float) Math.cos(angle) * scale * 1.3f;
                    float by = top - scale * 0.55f + (float) Math.sin(angle) * scale * 0.35f;
                    BastionDraw.glow(graphics, bx, by, 3f, 3f, tint, 0.95f * fade);
                }
            }
            case 4 -> { // a rising column
                BastionDraw.glow(graphics, cx, top - height * 0.5f, scale * 0.35f, height * 0.7f, color, 0.55f * fade);
                BastionDraw.glow(graphics, cx, top - height * 0.5f, scale * 0.12f, height * 0.65f,
                        0xFFFFFF, 0.5f * fade);
                // A bright spot climbs the column once every 1.11 seconds, fading as it rises.
                float rise = (float) ((seconds * 0.9) % 1.0);
                BastionDraw.glow(graphics, cx, top - rise * height, scale * 0.4f, scale * 0.5f,
                        tint, 0.7f * (1f - rise) * fade);
            }
            case 5 -> { // a crown of glyphs orbiting the flank
                for (int rune = 0; rune < 6; rune++) {
                    double angle = seconds * 0.8 + rune * Math.PI / 3;
                    float rx = cx + (float) Math.cos(angle) * scale * 1.45f;
                    float ry = cy - scale * 0.2f + (float) Math.sin(angle) * scale * 0.4f;
                    // Multiplying by 7 gives each rune a different glyph, and the whole set shifts
                    // to the next glyph every 1.7 seconds.
                    int glyph = (rune * 7 + (int) (seconds / 1.7)) % GlowArt.GLYPHS;
                    float size = scale * 0.6f;
                    // whole-pixel sampling origin
                    BastionDraw.region(graphics, GlowArt.spritesTexture(), GlowArt.SIZE, GlowArt.SIZE,
                            Math.round(GlowArt.glyphU(glyph) * GlowArt.SIZE - 0.5f),
                            Math.round(GlowArt.glyphV(glyph) * GlowArt.SIZE - 0.5f),
                            GlowArt.GLYPH, GlowArt.GLYPH, rx - size / 2, ry - size / 2, size, size,
                            AnchorsTheme.withAlpha(tint, Math.round(230 * fade)));
                }
            }
            case 8 -> { // motes drifting upward
                for (int mote = 0; mote < 7; mote++) {
                    // Phases spaced about one seventh apart spread the motes over the cycle; each
                    // fades out as it rises.
                    float life = (float) ((seconds * 0.5 + mote * 0.143) % 1.0);
                    float mx = cx + (float) Math.sin(mote * 2.3 + life * 3) * scale * 0.7f;
                    float my = top - life * height * 0.75f;
                    BastionDraw.glow(graphics, mx, my, 2.5f, 2.5f, tint, (1f - life) * fade);
                }
            }
            case 9 -> { // motes swirling inward
                for (int mote = 0; mote < 8; mote++) {
                    float life = (float) ((seconds * 0.6 + mote * 0.125) % 1.0);
                    double angle = mote * 0.8 + life * 7;
                    // Each mote spirals in as its radius shrinks to zero, and fades in over the
                    // first quarter of its life.
                    float r = scale * 1.5f * (1f - life);
                    float mx = cx + (float) Math.cos(angle) * r;
                    float my = top - scale * 0.2f - (1f - life) * scale * 0.5f + (float) Math.sin(angle) * r * 0.3f;
                    BastionDraw.glow(graphics, mx, my, 2.5f, 2.5f, tint, Math.min(1f, life * 4) * fade);
                }
                BastionDraw.glow(graphics, cx, top + 1, scale * 0.5f, scale * 0.25f, color, 0.6f * fade);
            }
            case 10 -> { // a fresh jagged bolt every 0.12 seconds, skipping every third
                int bolt = (int) (seconds / 0.12);
                // Bolt indices advance every 0.12 seconds and every third one is blank, which
                // makes the flicker.
                if (bolt % 3 != 2) {
                    // For bolt 4, (148 % 7) - 3 = -2, so the bolt starts 0.24 scale left of
                    // centre; each of the four steps then rises 0.17 of the height with its own
                    // offset of -4 to 4 steps of 0.12 scale.
                    float x0 = cx + ((bolt * 37) % 7 - 3) * scale * 0.12f;
                    float y0 = top;
                    for (int step = 0; step < 4; step++) {
                        float x1 = x0 + (((bolt * 13 + step * 29) % 9) - 4) * scale * 0.12f;
                        float y1 = y0 - height * 0.17f;
                        AnchorsUi.segment(graphics, x0, y0, x1, y1, 1,
                                AnchorsTheme.withAlpha(0xFFFFFF, Math.round(240 * fade)));
                        x0 = x1;
                        y0 = y1;
                    }
                    BastionDraw.glow(graphics, cx, top, scale * 0.6f, scale * 0.5f, tint, 0.6f * fade);
                }
            }
            case 11 -> { // Pulse: one scanning band
                float rise = (float) ((seconds * 0.7) % 1.0);
                // The band sweeps from 0.8 scale below the centre to 1.0 above it, repeating every
                // 1.43 seconds.
                float band = cy + scale * 0.8f - rise * scale * 1.8f;
                BastionDraw.glow(graphics, cx, band, scale * 1.1f, scale * 0.25f, tint, 0.75f * fade);
            }
            default -> {
            }
        }
    }

    /** A spinning sigil disc behind the tile's mascot, to scale. */
    private static void sigil(GuiGraphicsExtractor graphics, float cx, float cy, float size,
                              double seconds, int color, float fade) {
        // The tile shows the sigil pattern currently chosen in the config, not a fixed one.
        Identifier texture = GlowArt.sigilTexture(AnchorsConfig.settings().glow.sigil.pattern);
        for (int ring = 0; ring < 4; ring++) {
            // Even rings turn one way and odd rings the other at 0.4 radians per second, with the
            // angle wrapped to one turn.
            float angle = (float) ((seconds * 0.4 * (ring % 2 == 0 ? 1.0 : -1.0)) % (Math.PI * 2));
            // Each ring gets its own matrix push and pop so its transform does not carry into the
            // next ring or into the later drawing.
            graphics.pose().pushMatrix();
            graphics.pose().translate(cx, cy);
            // Squashing the height to 36 percent after moving to the centre turns the rotating
            // square into an ellipse, so the disc looks as if it lies flat under the mascot.
            graphics.pose().scale(1f, 0.36f);
            graphics.pose().rotate(angle);
            // Rings 0 to 3 read the four RING-sized quadrants of the texture: left and right from
            // ring % 2, top and bottom from ring / 2.
            BastionDraw.region(graphics, texture, GlowArt.SIGIL, GlowArt.SIGIL,
                    (ring % 2) * GlowArt.RING, (ring / 2) * GlowArt.RING,
                    GlowArt.RING, GlowArt.RING, -size / 2, -size / 2, size, size,
                    AnchorsTheme.withAlpha(color, Math.round(235 * fade)));
            graphics.pose().popMatrix();
        }
    }
}
