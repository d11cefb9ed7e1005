/*
 * Drives the glow style gallery through the test game: each test opens the screen at style 0 and
 * draws it once, then acts on it. It checks the chosen style, the saved file, the mascot's mood or
 * the drawn text. Tiles are found from where each style's name was drawn, not from fixed
 * positions.
 */
package dev.bratelor.kohsanchors.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;

import dev.bratelor.kohsanchors.TestGame;
import dev.bratelor.kohsanchors.config.AnchorsConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AnchorsScreenTest {
    private final Path config = TestGame.start().gameDirectory.toPath().resolve("config/kohs_anchors.json");
    private Screen screen;

    @BeforeEach
    void open() {
        // The settings are shared by all tests, so each test starts from style 0 whatever the last
        // one chose.
        AnchorsConfig.settings().glow.style = 0;
        screen = TestGame.open();
        // The gallery learns where its grid lies by drawing it.
        draw(0, 0);
    }

    @Test
    void aClickOnATileChoosesItsStyleAndNothingElseDoes() throws IOException {
        click(tile(3));
        assertEquals(3, AnchorsConfig.settings().glow.style);
        assertEquals(3, JsonParser.parseString(Files.readString(config)).getAsJsonObject()
                .getAsJsonObject("glow").get("style").getAsInt());
        assertEquals(AnchorMascot.Mood.HAPPY, AnchorMascot.mood());

        // With the file gone and the mood calm, a second click on the chosen tile and a click
        // between tiles must write no file and leave the mood alone.
        Files.delete(config);
        AnchorMascot.react(AnchorMascot.Mood.CALM);
        click(tile(3));
        float[] first = tile(0);
        // This point lies halfway between the points found for tiles 0 and 1, at their height, and
        // the test takes it to fall on no tile.
        click(new float[] {(first[0] + tile(1)[0]) / 2, first[1]});
        assertEquals(3, AnchorsConfig.settings().glow.style);
        assertFalse(Files.exists(config));
        assertEquals(AnchorMascot.Mood.CALM, AnchorMascot.mood());
    }

    @Test
    void enterStepsToTheNextStyleAndWrapsAround() {
        // From 10, two presses give 11 and then 0, so the test takes 11 as the last style.
        AnchorsConfig.settings().glow.style = 10;
        screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_ENTER));
        assertEquals(11, AnchorsConfig.settings().glow.style);
        screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_ENTER));
        assertEquals(0, AnchorsConfig.settings().glow.style);
    }

    @Test
    void theDescriptionFollowsTheHoveredTile() {
        float[] ripples = tile(7);
        assertEquals(1, draw(ripples[0], ripples[1]).count(text("kohs_anchors.glow_style.ripples.description")));
        assertEquals(1, draw(2, 2).count(text("kohs_anchors.glow_style.description")));
    }

    @Test
    void aFrameDrawsEveryTileWithTheChosenStyleAsTheControl() {
        AnchorsConfig.settings().glow.style = 5;
        TestGame.Recorder frame = draw(0, 0);
        for (int style = 0; style < AnchorsScreen.GLOW_STYLES.length; style++) {
            // The chosen style's name is drawn twice, once on its tile and once on the control;
            // every other name is drawn once.
            assertEquals(style == 5 ? 2 : 1, frame.count(name(style)), name(style));
        }
        assertEquals(new Matrix3x2f(), frame.pose());
        // Popping throws only once the stack is at its base, so every push made during the frame
        // was popped.
        assertThrows(IllegalStateException.class, frame.pose()::popMatrix);
    }

    private TestGame.Recorder draw(float x, float y) {
        TestGame.Recorder frame = new TestGame.Recorder();
        screen.extractRenderState(frame, Math.round(x), Math.round(y), 0.0F);
        return frame;
    }

    private void click(float[] at) {
        screen.mouseClicked(new MouseButtonEvent(at[0], at[1], GLFW.GLFW_MOUSE_BUTTON_LEFT), false);
    }

    /** A point inside a style's tile, just above its name, found where the name was drawn. */
    private float[] tile(int style) {
        // Keeps the last drawing of the name; when the chosen style's name appears twice, the test
        // takes the later one as the tile's.
        TestGame.Recorder.Text name = draw(0, 0).texts.stream().filter(text -> text.text().equals(name(style)))
                .reduce((control, tile) -> tile).orElseThrow();
        // The point is the centre of the name, 10 pixels above where it was drawn: a 30-wide name
        // drawn at (100, 60) gives (115, 50).
        return new float[] {name.x() + BastionFonts.font().width(name.text()) / 2.0F, name.y() - 10};
    }

    private static String name(int style) {
        return text("kohs_anchors.glow_style." + AnchorsScreen.GLOW_STYLES[style]);
    }

    private static String text(String key) {
        return Component.translatable(key).getString();
    }
}
