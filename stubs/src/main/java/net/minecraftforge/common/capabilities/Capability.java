// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final Class<T> type;

    Capability(Class<T> type) { this.type = type; }

    public String getName() { return type.getName(); }

    @Override public String toString() { return "Capability[" + getName() + "]"; }
}
