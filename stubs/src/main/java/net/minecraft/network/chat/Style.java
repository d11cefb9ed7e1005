// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.network.chat;

/** Stand-in for the game's text style: only the font it is drawn in. */
public final class Style {
    public static final Style EMPTY = new Style(FontDescription.DEFAULT);

    private final FontDescription font;

    private Style(FontDescription font) {
        this.font = font;
    }

    public Style withFont(FontDescription font) {
        return new Style(font);
    }

    public FontDescription getFont() {
        return font;
    }
}
