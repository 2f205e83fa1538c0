// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int m_135015_, EntityDataSerializer<T> m_135016_) {
}
