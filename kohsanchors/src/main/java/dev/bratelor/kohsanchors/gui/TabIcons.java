/*
 * Draws a respawn anchor as a small projected cube. Ground points are turned by the yaw, the depth
 * axis is squashed by DEPTH, and height is lifted by HEIGHT. Side faces whose turned normal points
 * down the screen are drawn with the side art for the charge, shaded by how squarely they face.
 * The top is drawn last with its animation frame. Each face is placed by an affine matrix that
 * maps the unit square onto the face's parallelogram.
 */
package dev.bratelor.kohsanchors.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.joml.Matrix3x2f;

/** Small drawn icons for the settings screen. */
final class TabIcons {
    /** How much of a unit of depth shows on screen: the cube is seen from above. */
    private static final float DEPTH = 0.5F;
    /** How much of a unit of height shows on screen. */
    private static final float HEIGHT = 0.6F;
    /** The top's animation frames per second. */
    private static final float FRAMES_PER_SECOND = 8.0F;

    private TabIcons() {
    }

    /**
     * A respawn anchor as a small cube centred on (cx, cy), half {@code scale} wide, turned
     * {@code yaw} degrees about its vertical axis and seen from above: its top and the sides
     * turned toward the viewer, the sides shaded darker.
     */
    static void anchorCube(GuiGraphicsExtractor graphics, float cx, float cy, float scale, float yaw, float fade,
                           int charge, double seconds) {
        // The yaw is converted once and shared by every projected point.
        float cos = (float) Math.cos(Math.toRadians(yaw));
        float sin = (float) Math.sin(Math.toRadians(yaw));
        // At charge 0 the unlit top is used; the side art is named by the charge number.
        BastionArt.Art top = BastionArt.block(charge == 0 ? "respawn_anchor_top_off" : "respawn_anchor_top");
        BastionArt.Art side = BastionArt.block("respawn_anchor_side" + charge);
        // Frames advance 8 a second and wrap: at 2.3 seconds, frame 18 modulo the art's frame
        // count.
        int frame = (int) (seconds * FRAMES_PER_SECOND) % top.frames();
        for (int face = 0; face < 4; face++) {
            // The face's outward normal on the ground, then the edge along it from left to right.
            float nx = face == 0 ? 1 : face == 2 ? -1 : 0;
            float nz = face == 1 ? 1 : face == 3 ? -1 : 0;
            // How far the turned normal points toward the viewer (down the screen).
            float facing = nx * sin + nz * cos;
            if (facing > 0.0F) {
                // Shading runs from 0.5 to 0.8 grey; a face straight on gets 0.8, or 0xFFCCCCCC.
                int shade = AnchorsTheme.lerp(0xFF000000, 0xFFFFFFFF, 0.5F + 0.3F * facing);
                // For face 1 the corners are (-1, 1) at the top, (1, 1) at the top, and (-1, 1) at
                // the bottom: the face's upper-left corner, its upper edge and its left edge.
                face(graphics, side, 0, point(cx, cy, scale, cos, sin, nx - nz, nz + nx, 1),
                        point(cx, cy, scale, cos, sin, nx + nz, nz - nx, 1),
                        point(cx, cy, scale, cos, sin, nx - nz, nz + nx, -1), AnchorsTheme.fade(shade, fade));
            }
        }
        // Drawn after the sides so it covers their top edges; its corners span from (-1, -1)
        // across to (1, -1) and down to (-1, 1), all at top height.
        face(graphics, top, frame, point(cx, cy, scale, cos, sin, -1, -1, 1), point(cx, cy, scale, cos, sin, 1, -1, 1),
                point(cx, cy, scale, cos, sin, -1, 1, 1), AnchorsTheme.fade(0xFFFFFFFF, fade));
    }

    /** Where the cube's point (x, z) on the ground at height h (each -1 to 1) falls on screen. */
    private static float[] point(float cx, float cy, float scale, float cos, float sin, float x, float z, float h) {
        // At yaw 0 and scale 10, the point (1, 1) at height 1 falls at cx + 10, cy + (0.5 - 0.6) *
        // 10 = cy - 1.
        return new float[] {cx + (x * cos - z * sin) * scale,
                cy + ((x * sin + z * cos) * DEPTH - h * HEIGHT) * scale};
    }

    /** One frame of the art on the parallelogram with corners origin, origin + u and origin + v. */
    private static void face(GuiGraphicsExtractor graphics, BastionArt.Art art, int frame, float[] origin, float[] u,
                             float[] v, int color) {
        graphics.pose().pushMatrix();
        // The matrix's columns are the two edge vectors and its translation is the origin, so (0,
        // 0), (1, 0) and (0, 1) land on origin, u and v.
        graphics.pose().mul(new Matrix3x2f(u[0] - origin[0], u[1] - origin[1], v[0] - origin[0], v[1] - origin[1],
                origin[0], origin[1]));
        // The frame's square, frame * width down the art, is drawn into the unit square 0 to 1,
        // which the matrix stretches onto the face.
        BastionDraw.region(graphics, art.id(), art.width(), art.height(), 0, frame * art.width(), art.width(),
                art.width(), 0, 0, 1, 1, color);
        graphics.pose().popMatrix();
    }
}
