/*
 * Boots one client for the whole test run the same way the game would: a font with the accessor,
 * the mod's initializer, then a resource reload. start creates it lazily once; tick runs the
 * end-of-tick event on it, and open queues a K press before ticking. Recorder captures every drawn
 * text with its on-screen position for assertions. GameFont is a monospace font with a known
 * advance.
 */
package dev.bratelor.kohsanchors;

import dev.bratelor.kohsanchors.mixin.FontAccessor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.packs.PackType;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector2f;
import org.lwjgl.glfw.GLFW;

/** The game's part in the tests: one client for the whole run, which starts the mod as the game does. */
public final class TestGame {
    /** How far each glyph of the game's font advances. */
    public static final int GAME_ADVANCE = 6;

    /**
     * One client per test run; never replaced once built.
     */
    private static Minecraft minecraft;

    private TestGame() {
    }

    /**
     * Synchronized so that tests running at once cannot build two clients and register the mod's
     * key and listener twice.
     */
    public static synchronized Minecraft start() {
        if (minecraft == null) {
            try {
                // A fresh temporary directory each run, so no file from an earlier run is seen.
                minecraft = new Minecraft(Files.createTempDirectory("kohs_anchors").toFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            minecraft.font = new GameFont();
            new KoHsAnchorsClient().onInitializeClient();
            // After the initializer, so the listener it registers loads the fonts.
            ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload();
        }
        return minecraft;
    }

    /** Presses the mod's key, then ticks; returns the screen that is open. */
    public static Screen open() {
        KeyBindingHelper.press(GLFW.GLFW_KEY_K);
        tick();
        return minecraft.screen;
    }

    public static void tick() {
        // Goes through start(), so ticking works even before any test has started the game.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(start());
    }

    /** Records each text drawn, at its place on the screen. */
    public static final class Recorder extends GuiGraphicsExtractor {
        public record Text(String text, float x, float y) {
        }

        /**
         * Kept in draw order for tests to inspect.
         */
        public final List<Text> texts = new ArrayList<>();

        @Override
        public void text(Font font, String text, int x, int y, int color, boolean shadow) {
            // Unlike the console printer, positions are kept as unrounded floats.
            Vector2f at = pose().transformPosition(new Vector2f(x, y));
            texts.add(new Text(text, at.x, at.y));
        }

        @Override
        public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
            text(font, text.text(), x, y, color, shadow);
        }

        public long count(String text) {
            // Counts exact matches only; a text cut short with an ellipsis does not count.
            return texts.stream().filter(drawn -> drawn.text().equals(text)).count();
        }
    }

    /** The game's font, with the accessor that Mixin weaves into it in the game. */
    private static final class GameFont extends Font implements FontAccessor {
        GameFont() {
            // A fixed advance lets tests work out text widths: a 10-character string is 60 pixels
            // wide.
            super(Font.monospace(GAME_ADVANCE));
        }

        @Override
        public Font.Provider kohsAnchors$provider() {
            return provider;
        }
    }
}
