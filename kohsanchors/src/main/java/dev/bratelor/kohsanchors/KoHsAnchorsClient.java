/*
 * Wires the mod into the client. It registers a K key mapping and, at the end of every client
 * tick, drains that key's presses, setting a new settings screen for each one. It also registers a
 * synchronous listener on client resources. On every reload, that listener loads each face's glyph
 * provider, installs the faces that load, then tells BastionFonts the pass is over. Both hooks
 * exist only once onInitializeClient has run.
 */
package dev.bratelor.kohsanchors;

import com.mojang.blaze3d.font.GlyphProvider;

import dev.bratelor.kohsanchors.gui.AnchorsScreen;
import dev.bratelor.kohsanchors.gui.BastionFonts;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's client entry point: a key that opens the settings screen, and the loading of the
 * mod's fonts on every resource reload.
 */
public final class KoHsAnchorsClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("kohs_anchors");

    @Override
    public void onInitializeClient() {
        KeyMapping open = KeyBindingHelper.registerKeyBinding(
                new KeyMapping("key.kohs_anchors.open", GLFW.GLFW_KEY_K, "key.categories.kohs_anchors"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press queued since the last tick; two presses in one tick set
            // a new screen twice, and the second one stays.
            while (open.consumeClick()) {
                client.setScreen(new AnchorsScreen());
            }
        });
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public Identifier getFabricId() {
                        return Identifier.fromNamespaceAndPath("kohs_anchors", "fonts");
                    }

                    @Override
                    public void onResourceManagerReload(ResourceManager manager) {
                        for (BastionFonts.Face face : BastionFonts.FACES) {
                            GlyphProvider provider = BastionFonts.load(face);
                            // A face whose provider comes back null is not installed, and the
                            // other faces still load.
                            if (provider != null) {
                                BastionFonts.installed(face, new FontSet(provider), provider);
                            }
                        }
                        // Called once after all faces, even when none loaded.
                        BastionFonts.reloaded();
                    }
                });
    }
}
