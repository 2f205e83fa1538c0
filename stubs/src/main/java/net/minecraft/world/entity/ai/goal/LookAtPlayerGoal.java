// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then looks at the nearest entity of a class within range for a while. */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float distance;
    private Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.distance = distance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= 0.02F) return false;
        lookAt = null;
        for (LivingEntity candidate : mob.f_19853_.m_45976_(lookAtType, mob.m_20191_().m_82400_(distance))) {
            if (candidate != mob && (lookAt == null || mob.m_20280_(candidate) < mob.m_20280_(lookAt))) lookAt = candidate;
        }
        return lookAt != null;
    }

    @Override public boolean m_8045_() { return lookAt.m_6084_() && lookTime > 0; }

    @Override public void m_8056_() { lookTime = 40 + mob.m_217043_().m_188503_(40); }

    @Override public void m_8037_() {
        mob.m_21563_().m_148051_(lookAt);
        lookTime--;
    }
}
