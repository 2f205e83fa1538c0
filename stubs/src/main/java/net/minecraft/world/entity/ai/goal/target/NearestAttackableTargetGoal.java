// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Targets the nearest entity of a class within the follow range. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /**
     * Minecraft searches only one tick in ten by default and only 4 blocks up or down; this
     * searches every tick.
     */
    @Override public boolean m_8036_() {
        TargetingConditions conditions = TargetingConditions.m_148352_().m_26883_(m_7623_());
        found = null;
        double range = m_7623_();
        for (T candidate : f_26135_.f_19853_.m_45976_(targetType, f_26135_.m_20191_().m_82400_(range))) {
            if (conditions.m_26885_(f_26135_, candidate) && (found == null || f_26135_.m_20280_(candidate) < f_26135_.m_20280_(found))) {
                found = candidate;
            }
        }
        return found != null;
    }

    @Override public void m_8056_() {
        f_26135_.m_6710_(found);
        super.m_8056_();
    }
}
