// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    /** A bolt that only shows sets nothing on fire; the stand-in's bolts do nothing either way. */
    public void m_20874_(boolean visualOnly) { }

    @Override protected void m_8097_() { }

    @Override protected void m_7378_(CompoundTag tag) { }

    @Override protected void m_7380_(CompoundTag tag) { }
}
