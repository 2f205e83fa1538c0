// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/**
 * Ignores the value argument, which Minecraft's orb keeps as its experience.
 */
public class ExperienceOrb extends Entity {
    public static final EntityType<ExperienceOrb> TYPE = EntityType.Builder.<ExperienceOrb>m_20704_(null, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("experience_orb");
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(TYPE, level);
        m_6034_(x, y, z);
    }

    @Override protected void m_8097_() { }

    @Override protected void m_7378_(CompoundTag tag) { }

    @Override protected void m_7380_(CompoundTag tag) { }
}
