// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in for Fabric's event: keeps its listeners; its invoker calls them all, for the host to fire. */
public final class Event<T> {
    /**
     * The invoker reads this live list, so listeners added later still run.
     */
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerOf) {
        invoker = invokerOf.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
