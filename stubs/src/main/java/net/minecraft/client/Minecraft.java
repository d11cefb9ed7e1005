// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.VanillaPackResources;

/**
 * Stand-in for the game's client: the host creates it with a game directory and gives it a font. A screen is
 * laid out at a fixed GUI size; nothing opens a window.
 */
public class Minecraft {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static Minecraft instance;

    public final File gameDirectory;
    public Font font;
    public Screen screen;
    private final TextureManager textureManager = new TextureManager();
    private final VanillaPackResources vanillaPackResources = new VanillaPackResources();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Lays the screen out at a fixed 640 by 360, unlike the game, which uses the window's
            // GUI-scaled size.
            screen.init(GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public VanillaPackResources getVanillaPackResources() {
        return vanillaPackResources;
    }
}
