/*
 * Keeps one mood for the mascot in static fields shared by every caller. react sets the mood and
 * stamps the time. mood() lets a reaction lapse back to calm once a second has passed. draw reads
 * the mood, turns the time since the reaction into a vertical hop, and paints the figure from
 * MascotSkin's pixel arrays. The head, hood, body, two arms and two legs are each laid out from
 * the same top edge, and each non-zero skin entry becomes one filled square.
 */
package dev.bratelor.kohsanchors.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** The settings screen's mascot, drawn from {@link MascotSkin}; it hops for a moment when pleased. */
final class AnchorMascot {
    /** How long a reaction lasts, in nanoseconds. */
    private static final long REACTION = 1_000_000_000L;

    enum Mood {
        CALM,
        HAPPY
    }

    private static Mood mood = Mood.CALM;
    private static long since;

    private AnchorMascot() {
    }

    static void react(Mood reaction) {
        mood = reaction;
        since = System.nanoTime();
    }

    /** The mood now: a reaction fades back to calm after about a second. */
    static Mood mood() {
        // Calm is restored lazily, when the mood is next read; nothing else clears a reaction.
        if (mood != Mood.CALM && System.nanoTime() - since > REACTION) {
            mood = Mood.CALM;
        }
        return mood;
    }

    /** Draws the mascot standing on {@code bottom}, its left edge at {@code x}, each skin pixel {@code pixel} wide. */
    static void draw(GuiGraphicsExtractor graphics, int x, int bottom, int pixel, float fade) {
        int hop = 0;
        if (mood() == Mood.HAPPY) {
            // t runs from 0 to 1 across the reaction, and |sin(3πt)| gives three hops peaking at 4
            // skin pixels; at pixel 3 and t = 1/6 the hop is the full 12 screen pixels.
            double t = (System.nanoTime() - since) / (double) REACTION;
            hop = (int) Math.round(Math.abs(Math.sin(t * Math.PI * 3)) * 4 * pixel);
        }
        int arm = MascotSkin.ARM_WIDTH * pixel;
        // The figure is 32 skin pixels tall above its standing line, lifted further by the hop.
        int top = bottom - 32 * pixel - hop;
        part(graphics, MascotSkin.HEAD, MascotSkin.HEAD_WIDTH, x + arm, top, pixel, fade);
        // The hood is drawn after the head at the same place, so its pixels cover the head's.
        part(graphics, MascotSkin.HOOD, MascotSkin.HOOD_WIDTH, x + arm, top, pixel, fade);
        part(graphics, MascotSkin.BODY, MascotSkin.BODY_WIDTH, x + arm, top + 8 * pixel, pixel, fade);
        // The left arm starts at x, and the body and legs are shifted right by one arm's width to
        // leave room for it.
        part(graphics, MascotSkin.ARM, MascotSkin.ARM_WIDTH, x, top + 8 * pixel, pixel, fade);
        part(graphics, MascotSkin.ARM, MascotSkin.ARM_WIDTH, x + arm + MascotSkin.BODY_WIDTH * pixel, top + 8 * pixel,
                pixel, fade);
        part(graphics, MascotSkin.LEG, MascotSkin.LEG_WIDTH, x + arm, top + 20 * pixel, pixel, fade);
        // The second leg sits one leg width to the right of the first.
        part(graphics, MascotSkin.LEG, MascotSkin.LEG_WIDTH, x + arm + MascotSkin.LEG_WIDTH * pixel, top + 20 * pixel,
                pixel, fade);
    }

    /** The mascot's width in skin pixels: an arm each side of the body. */
    static int width() {
        return MascotSkin.ARM_WIDTH * 2 + MascotSkin.BODY_WIDTH;
    }

    private static void part(GuiGraphicsExtractor graphics, int[] skin, int width, int x, int y, int pixel, float fade) {
        for (int i = 0; i < skin.length; i++) {
            // Zero entries are left undrawn, as transparent.
            if (skin[i] != 0) {
                // Entries run row by row: with width 8, entry 10 is column 2, row 1, drawn 2
                // pixels right and 1 pixel down.
                int left = x + i % width * pixel;
                int top = y + i / width * pixel;
                graphics.fill(left, top, left + pixel, top + pixel, AnchorsTheme.fade(skin[i], fade));
            }
        }
    }
}
