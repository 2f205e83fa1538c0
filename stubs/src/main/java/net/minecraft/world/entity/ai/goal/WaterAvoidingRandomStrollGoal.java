// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

/** Now and then (one tick in 120) walks to a random spot within 10 blocks. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private double x, z;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(120) != 0) return false;
        x = mob.m_20185_() + mob.m_217043_().m_188503_(21) - 10;
        z = mob.m_20189_() + mob.m_217043_().m_188503_(21) - 10;
        return true;
    }

    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    @Override public void m_8056_() { mob.m_21573_().m_26519_(x, mob.m_20186_(), z, speedModifier); }
}
