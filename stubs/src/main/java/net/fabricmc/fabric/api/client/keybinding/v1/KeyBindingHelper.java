// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

/** Stand-in for Fabric's key binding registry: keeps the mappings, so that the host can press their keys. */
public final class KeyBindingHelper {
    /**
     * Mappings are kept for the whole run; press belongs to the host, not to Fabric.
     */
    private static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static KeyMapping registerKeyBinding(KeyMapping mapping) {
        MAPPINGS.add(mapping);
        return mapping;
    }

    /** The host's press of a GLFW key, counted by each registered mapping on that key. */
    public static void press(int key) {
        MAPPINGS.forEach(mapping -> mapping.press(key));
    }
}
