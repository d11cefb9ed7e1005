/*
 * Gives the rows three drawing helpers. fit trims a string one character at a time until it fits
 * with an ellipsis. segment draws a line as a fill rotated and moved by a pushed pose, which it
 * pops again. outline frames a rectangle with four fills that never overlap.
 */
package dev.bratelor.kohsanchors.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Small drawing helpers shared by the settings screen's rows. */
final class AnchorsUi {
    private static final String ELLIPSIS = "\u2026";

    private AnchorsUi() {
    }

    static void label(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, int color, boolean shadow) {
        graphics.text(font, text, x, y, color, shadow);
    }

    /** The text, cut short with an ellipsis where it is wider than {@code width}. */
    static String fit(Font font, String text, int width) {
        if (font.width(text) <= width) {
            return text;
        }
        String cut = text;
        // When nothing fits even the ellipsis alone, the loop stops at the empty string and
        // returns just the ellipsis, which can still exceed width.
        while (!cut.isEmpty() && font.width(cut + ELLIPSIS) > width) {
            cut = cut.substring(0, cut.length() - 1);
        }
        return cut + ELLIPSIS;
    }

    /** A straight line from (x0, y0) to (x1, y1), {@code thickness} pixels wide. */
    static void segment(GuiGraphicsExtractor graphics, float x0, float y0, float x1, float y1, int thickness, int color) {
        // The push and pop keep the rotation from reaching anything drawn afterwards.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x0, y0);
        graphics.pose().rotate((float) Math.atan2(y1 - y0, x1 - x0));
        // Shifts up by half the thickness so the line is centred on the path between the points.
        graphics.pose().translate(0.0F, -thickness / 2.0F);
        // The length is rounded to whole pixels: from (0, 0) to (3, 4) it is 5.
        graphics.fill(0, 0, Math.round((float) Math.hypot(x1 - x0, y1 - y0)), thickness, color);
        graphics.pose().popMatrix();
    }

    /** A one-pixel frame around the rect. */
    static void outline(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        graphics.fill(x, y, x + width, y + 1, color);
        graphics.fill(x, y + height - 1, x + width, y + height, color);
        // The sides skip the top and bottom pixel, so translucent corners are not painted twice.
        graphics.fill(x, y + 1, x + 1, y + height - 1, color);
        graphics.fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }
}
