/*
 * Looks resources up in the game's built-in vanilla pack only, under client resources, so a
 * resource pack that replaces the same identifier does not change what is read.
 */
package dev.bratelor.kohsanchors.compat;

import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

/** The game's own client resources, read past any resource pack. */
public final class VanillaAssets {
    private VanillaAssets() {
    }

    /** The vanilla resource's opener, or null where the game has none. */
    public static IoSupplier<InputStream> resource(Identifier id) {
        return Minecraft.getInstance().getVanillaPackResources().getResource(PackType.CLIENT_RESOURCES, id);
    }
}
