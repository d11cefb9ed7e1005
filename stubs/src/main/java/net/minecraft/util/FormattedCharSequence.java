// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Stand-in for the game's text laid out for drawing: its characters and their style. */
public record FormattedCharSequence(String text, Style style) {
}
