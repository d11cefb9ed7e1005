/*
 * Lets code read Font's private provider field through a single Mixin accessor method.
 */
package dev.bratelor.kohsanchors.mixin;

import net.minecraft.client.gui.Font;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads the game font's glyph provider. */
@Mixin(Font.class)
public interface FontAccessor {
    @Accessor("provider")
    Font.Provider kohsAnchors$provider();
}
