// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.core;

/** A registry of the host; the Forge stand-in's registries hold the entries. */
public interface Registry<T> {
}
