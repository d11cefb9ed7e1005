/*
 * Shows the settings page, which holds a single glow gallery row. init prepares the art, adds the
 * gallery sized to the screen, hands it a layout callback, centres it and focuses it. The
 * background is drawn in layers from back to front: a tiled wall, a vignette, an arch with the
 * title and a beam under it. Then come two chains hanging to a slab framed around the gallery's
 * current bounds, and the mascot on a shadow disc left of the slab. The background reads the
 * gallery's position and size, so it depends on init having run.
 */
package dev.bratelor.kohsanchors.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The mod's settings screen: the bastion page that holds the glow gallery. */
public final class AnchorsScreen extends Screen {
    /** The glow styles, in style order. */
    static final String[] GLOW_STYLES = {"glow", "bloom", "flames", "orbit", "pillar", "runes", "sigil", "ripples",
            "embers", "vortex", "lightning", "pulse"};
    /**
     * The widest the row may be; narrower screens get their width less 40.
     */
    private static final int ROW_WIDTH = 400;
    /** Where the first row starts, under the title. */
    private static final int ROWS_TOP = 68;
    /** The mascot's pixel size. */
    private static final int MASCOT_PIXEL = 3;
    /**
     * The same violet the glow has at full charge.
     */
    private static final int VIOLET = 0xFFA855F7;

    /**
     * Null until init runs.
     */
    private GlowGallery gallery;

    public AnchorsScreen() {
        super(Component.translatable("kohs_anchors.screen.title"));
    }

    @Override
    protected void init() {
        // Before the page draws, so that every picture is ready.
        BastionArt.warm();
        // Created at (0, 0), since layout places it; on a 300-wide screen its width is 260.
        gallery = addRenderableWidget(new GlowGallery(0, 0, Math.min(ROW_WIDTH, width - 40),
                Component.translatable("kohs_anchors.glow_style"),
                Component.translatable("kohs_anchors.glow_style.description"), BastionFonts.font(), this::layout));
        // Run once here so the gallery is centred before the first frame.
        layout();
        // Focused at once, so Enter and Space reach the gallery without a click.
        setInitialFocus(gallery);
    }

    /** Lays the rows out: centred across, one under the other from under the title. */
    private void layout() {
        // On an 854-wide screen a 400-wide gallery starts at x 227.
        gallery.setX((width - gallery.getWidth()) / 2);
        gallery.setY(ROWS_TOP);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        Font font = BastionFonts.font();
        int center = width / 2;
        BastionDraw.tiled(graphics, BastionArt.wall(), 0, 0, width, height, 2, 0.0F, 0.0F, -1);
        BastionDraw.texture(graphics, BastionArt.vignette(), BastionArt.VIGNETTE_SIZE, BastionArt.VIGNETTE_SIZE, 0, 0,
                width, height, -1);
        BastionDraw.arch(graphics, center - 120, center + 120, 58, 6, 0xFF0B0612, VIOLET, 1.0F);
        String title = getTitle().getString();
        // The title is centred by moving left half its gothic width at scale 2.
        BastionDraw.gothic(graphics, font, title, center - BastionDraw.gothicWidth(title, 2.0F) / 2.0F, 22, 2.0F,
                0xFFE9D5FF);
        BastionDraw.beam(graphics, center - 100, center + 100, 52, 4, VIOLET, 0.8F);

        // The frame reaches 6 pixels beyond the gallery on each side.
        int left = gallery.getX() - 6;
        int top = gallery.getY() - 6;
        int right = gallery.getX() + gallery.getWidth() + 6;
        // Each chain hangs from the screen's top to the frame's top, 24 pixels in from its side.
        BastionDraw.chainDown(graphics, left + 24, 0, top, 2, 0.0F, -1);
        BastionDraw.chainDown(graphics, right - 24, 0, top, 2, 0.0F, -1);
        // Height is the gallery's plus 6 above and 6 below.
        BastionDraw.slab(graphics, left, top, right - left, gallery.getHeight() + 12, VIOLET, 1.0F);

        int mascotWidth = AnchorMascot.width() * MASCOT_PIXEL;
        // The mascot stands 16 pixels left of the frame.
        int mascotX = left - 16 - mascotWidth;
        // The standing line is 6 pixels above the gallery's bottom, 12 above the frame's lower
        // edge.
        int floor = top + gallery.getHeight();
        // A translucent black disc 8 pixels tall, centred on the standing line and 6 pixels wider
        // than the mascot on each side, serves as its shadow.
        BastionDraw.texture(graphics, BastionArt.disc(), BastionArt.DISC_SIZE, BastionArt.DISC_SIZE, mascotX - 6,
                floor - 4, mascotWidth + 12, 8, 0x90000000);
        AnchorMascot.draw(graphics, mascotX, floor, MASCOT_PIXEL, 1.0F);
    }
}
