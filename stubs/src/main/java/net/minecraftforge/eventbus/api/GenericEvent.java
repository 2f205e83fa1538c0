// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.eventbus.api;

/** An event about one kind of thing; listeners may name that kind as the type argument. */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) { this.type = type; }

    public Class<T> getGenericType() { return type; }
}
