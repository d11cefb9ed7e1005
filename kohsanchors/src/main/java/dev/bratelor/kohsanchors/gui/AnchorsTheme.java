/*
 * Does colour arithmetic on packed ARGB ints: scaling alpha, blending channel by channel and
 * swapping in an alpha.
 */
package dev.bratelor.kohsanchors.gui;

/** Colour arithmetic for the settings screen, on packed ARGB. */
final class AnchorsTheme {
    private AnchorsTheme() {
    }

    /** The colour with its alpha times {@code fade}. */
    static int fade(int argb, float fade) {
        // 0x80FFFFFF faded by 0.5 gets alpha round(128*0.5) = 64.
        return withAlpha(argb, Math.round((argb >>> 24) * fade));
    }

    /** Each ARGB channel blended from {@code from} toward {@code to} by {@code t}. */
    static int lerp(int from, int to, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            // Each channel is rounded on its own: 0xFF000000 to 0xFFFFFFFF at 0.5 gives
            // 0xFF808080.
            result |= Math.round(a + (b - a) * t) << shift;
        }
        return result;
    }

    /** The colour's RGB with the given alpha, 0 to 255. */
    static int withAlpha(int rgb, int alpha) {
        return alpha << 24 | rgb & 0xFFFFFF;
    }
}
