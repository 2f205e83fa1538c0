// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }

    public ResourceLocation m_11660_() { return location; }

    @Override public String toString() { return location.toString(); }
}
