// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.net.URL;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

/** Stand-in for the game's built-in pack: serves {@code assets/<namespace>/<path>} from the classpath, as the game serves its client jar. */
public final class VanillaPackResources {
    /** The resource's opener, or null where the classpath has none. */
    public IoSupplier<InputStream> getResource(PackType type, Identifier id) {
        URL url = VanillaPackResources.class.getResource("/" + type.directory + "/" + id.namespace() + "/" + id.path());
        return url == null ? null : url::openStream;
    }
}
