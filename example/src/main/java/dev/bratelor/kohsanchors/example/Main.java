/*
 * Runs the mod from a console with no real game window. It builds a client over a directory and
 * gives it a monospace font that also answers the mod's font accessor. It then starts the mod and
 * fires a client resource reload, so the listener registered at start-up loads the fonts. Each
 * line of standard input is one command: "open" presses K and runs one end of tick, so the mod's
 * key handler opens its screen. The others move the pointer, click or press a key on the open
 * screen. After every line, if a screen is open, its frame is printed as each text with its
 * on-screen position.
 */
package dev.bratelor.kohsanchors.example;

import dev.bratelor.kohsanchors.KoHsAnchorsClient;
import dev.bratelor.kohsanchors.mixin.FontAccessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.packs.PackType;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector2f;
import org.lwjgl.glfw.GLFW;

/**
 * Plays the game's part: starts the mod in the Minecraft stand-in, fires the resource reload, then
 * takes one command a line from standard input and prints the texts of each frame drawn.
 *
 * <pre>
 * open          press the mod's key and tick
 * move X Y      move the pointer
 * click X Y     click there
 * key enter     press Enter (or: key space)
 * </pre>
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        // The first argument names the directory; with none, "run" is used.
        Minecraft minecraft = new Minecraft(new File(args.length > 0 ? args[0] : "run"));
        minecraft.font = new GameFont();
        new KoHsAnchorsClient().onInitializeClient();
        // Must come after onInitializeClient, because the reload listener is only registered
        // there; reloading earlier would load no fonts.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload();

        // The pointer persists across lines, so after "move 10 20" every later frame is drawn with
        // the pointer at (10, 20) until another move or click.
        int mouseX = 0;
        int mouseY = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // An empty line splits to the single word "", which falls to the default case and is
            // reported as unknown.
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "open" -> {
                    KeyBindingHelper.press(GLFW.GLFW_KEY_K);
                    // The press is queued first; the tick then lets the mod's handler consume it
                    // and set the screen.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
                }
                case "move", "click" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    // A move only updates the pointer, and a click is delivered only while a
                    // screen is open.
                    if (words[0].equals("click") && minecraft.screen != null) {
                        minecraft.screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, GLFW.GLFW_MOUSE_BUTTON_LEFT), false);
                    }
                }
                case "key" -> {
                    if (minecraft.screen != null) {
                        // Only the word "space" means Space; any other word presses Enter.
                        minecraft.screen.keyPressed(new KeyEvent(words[1].equals("space") ? GLFW.GLFW_KEY_SPACE : GLFW.GLFW_KEY_ENTER));
                    }
                }
                default -> System.out.println("unknown command: " + line);
            }
            // Printed after every line, unknown ones included, but only while a screen is open.
            if (minecraft.screen != null) {
                System.out.println("-- frame after '" + line.trim() + "'");
                minecraft.screen.extractRenderState(new TextPrinter(), mouseX, mouseY, 0.0F);
            }
        }
    }

    /** Prints each text drawn, at its place on the screen. */
    private static final class TextPrinter extends GuiGraphicsExtractor {
        @Override
        public void text(Font font, String text, int x, int y, int color, boolean shadow) {
            // The pose maps the local (x, y) through any translation or rotation in effect, so the
            // printed place is where the text lands on screen, rounded to whole pixels.
            Vector2f at = pose().transformPosition(new Vector2f(x, y));
            System.out.printf("%4d %4d  %s%n", Math.round(at.x), Math.round(at.y), text);
        }

        @Override
        public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
            // Formatted text is flattened to a plain string and sent through the string overload,
            // so both kinds print the same way.
            text(font, text.text(), x, y, color, shadow);
        }
    }

    /**
     * The game's font: every glyph six pixels wide. It implements the mod's accessor, as Mixin
     * weaves it into the game's font.
     */
    private static final class GameFont extends Font implements FontAccessor {
        GameFont() {
            super(Font.monospace(6.0F));
        }

        @Override
        public Font.Provider kohsAnchors$provider() {
            // Returns the provider field that Font holds, as the woven accessor does in the game.
            return provider;
        }
    }
}
