// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** Entries by id, each id and each entry once. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Class<?> superType;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name, Class<?> superType) {
        this.name = name;
        this.superType = superType;
    }

    @Override public Class<?> getRegistrySuperType() { return superType; }

    @Override public ResourceLocation getRegistryName() { return name; }

    /**
     * This stub never locks, so entries can be added at any time; Forge's registries refuse new
     * entries once frozen after loading.
     */
    @Override public void register(ResourceLocation key, V value) {
        if (entries.containsKey(key)) throw new IllegalStateException("Duplicate registration of " + key + " in " + name);
        if (keys.containsKey(value)) throw new IllegalStateException("Entry " + value + " is already registered as " + keys.get(value));
        entries.put(key, value);
        keys.put(value, key);
    }

    @Override public V getValue(ResourceLocation key) { return entries.get(key); }

    @Override public ResourceLocation getKey(V value) { return keys.get(value); }

    @Override public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

    @Override public Collection<V> getValues() { return entries.values(); }

    @Override public Set<ResourceLocation> getKeys() { return entries.keySet(); }
}
