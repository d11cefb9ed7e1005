/*
 * Base for the settings screen's rows, a widget whose height is its head plus an extra area.
 * extractContents draws the subclass's control first, because the control's left edge decides how
 * much room the label gets. It then draws the label, engraved and lit by lit(), then the
 * description 22 pixels lower, then hands the area under the head to drawExtra. Enter and Space on
 * a focused row call activate. Subclasses supply the four abstract methods; the base only lays out
 * text and routes keys.
 */
package dev.bratelor.kohsanchors.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * A row of the settings screen: a head with the label, the row's control at its right and the
 * description under the label, then an extra area that the row draws itself.
 */
abstract class AnchorRow extends AbstractWidget {
    /** Space between the row's edge and its text. */
    private static final int PADDING = 8;

    private final Component label;
    private final Component description;
    private final Font font;
    /**
     * The boundary between the head and the extra area, measured from the row's top.
     */
    private final int headHeight;
    /** Kept as the row is given them; nothing here reads them. */
    private final boolean advanced;
    private final Component tooltip;
    private final String configKey;
    private final String source;
    private final String drawing;

    AnchorRow(int x, int y, int width, Component label, Component description, Font font, int headHeight,
              int extraHeight, boolean advanced, Component tooltip, String configKey, String source, String drawing) {
        // The widget's height covers both parts, and the label doubles as its message.
        super(x, y, width, headHeight + extraHeight, label);
        this.label = label;
        this.description = description;
        this.font = font;
        this.headHeight = headHeight;
        this.advanced = advanced;
        this.tooltip = tooltip;
        this.configKey = configKey;
        this.source = source;
        this.drawing = drawing;
    }

    Component description() {
        return description;
    }

    /** What Enter or Space does while the row is focused. */
    protected abstract void activate();

    /** How lit the label is, 0 to 1. */
    protected abstract float lit();

    /** Draws the control right-aligned to {@code right} on the label's line; returns its left edge. */
    protected abstract int drawControl(GuiGraphicsExtractor graphics, Font font, int right, int labelY, float fade);

    /** Draws the area under the head, whose top is {@code y}. */
    protected abstract void drawExtra(GuiGraphicsExtractor graphics, Font font, int x, int y, int width, float fade);

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The widget's alpha is passed down as the fade for every colour drawn in the row.
        float fade = alpha;
        int left = getX() + PADDING;
        // The label line sits 12 pixels below the row's top.
        int labelY = getY() + PADDING + 4;
        // Drawn first so its left edge is known: in a 400-wide row at x 0 with the control
        // starting at 300, the label is fitted into 300 - 8 - 8 = 284 pixels.
        int controlX = drawControl(graphics, font, getX() + getWidth() - PADDING, labelY, fade);
        BastionDraw.engraved(graphics, font, AnchorsUi.fit(font, label.getString(), controlX - PADDING - left), left,
                labelY, AnchorsTheme.fade(AnchorsTheme.lerp(0xFF8D8798, 0xFFF4EEFA, lit()), fade));
        // The description is fitted to the full width less both paddings and drawn without shadow.
        AnchorsUi.label(graphics, font, AnchorsUi.fit(font, description().getString(), getWidth() - 2 * PADDING), left,
                labelY + 22, AnchorsTheme.fade(0xFFBDB8CF, fade), false);
        // The extra area spans the row's full width with no padding, starting right under the
        // head.
        drawExtra(graphics, font, getX(), getY() + headHeight, getWidth(), fade);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only Enter and Space are handled; any other key reports false, left unhandled.
        if (event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_SPACE) {
            activate();
            return true;
        }
        return false;
    }
}
