/*
 * Computes the glow's opaque violet, scaled in brightness by the anchor's charge.
 */
package dev.bratelor.kohsanchors.glow;

/** The colours an anchor's glow is drawn in. */
public final class AnchorGlowRenderer {
    private AnchorGlowRenderer() {
    }

    /** The glow's own opaque colour at a charge of 0 to 4: violet at full charge, dimmer as the charge falls. */
    public static int ownColor(int charge) {
        // Light runs from 0.4 at charge 0 to 1.0 at charge 4; at 0 the channels become
        // round(168*0.4)=67, 34 and 99, giving 0xFF432263, and at 4 the full 0xFFA855F7.
        float light = 0.4F + 0.15F * charge;
        return 0xFF000000 | Math.round(0xA8 * light) << 16 | Math.round(0x55 * light) << 8 | Math.round(0xF7 * light);
    }
}
