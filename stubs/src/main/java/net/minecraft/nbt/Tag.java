// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();
}
