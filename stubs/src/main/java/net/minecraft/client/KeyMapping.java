// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client;

/** Stand-in for the game's key mapping: counts the presses of its key until they are consumed. */
public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private int clicks;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    /** The host's press of a key: counts a click where it is this mapping's key. */
    public void press(int pressed) {
        if (pressed == key) {
            clicks++;
        }
    }

    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }
}
