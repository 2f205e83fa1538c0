// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.Stream;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String m_61708_() { return name; }

    public List<T> m_6908_() { return values; }

    public Stream<T> m_61702_() { return values.stream(); }
}
