// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for Fabric's reload listener registry: keeps the client's listeners, for the host to fire a reload. */
public final class ResourceManagerHelper {
    /**
     * One registry serves every pack type, unlike Fabric, which keeps each type's listeners apart.
     */
    private static final ResourceManagerHelper CLIENT = new ResourceManagerHelper();

    private final List<SimpleSynchronousResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {
    }

    /** The registry of a kind of pack; the stand-in has only the client's. */
    public static ResourceManagerHelper get(PackType type) {
        return CLIENT;
    }

    public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
        listeners.add(listener);
    }

    /** The host's resource reload: calls every listener in the order they were registered. */
    public void reload() {
        ResourceManager manager = new ResourceManager() {
        };
        listeners.forEach(listener -> listener.onResourceManagerReload(manager));
    }
}
