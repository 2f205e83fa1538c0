// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected LivingEntity f_26137_;

    /**
     * mustSee is ignored; Minecraft makes such goals give up a target out of sight too long.
     */
    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
    }

    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }

    @Override public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        if (target == null || !target.m_6084_() || f_26135_.m_7307_(target)) return false;
        if (f_26135_.m_20280_(target) > m_7623_() * m_7623_()) return false;
        f_26135_.m_6710_(target);
        return true;
    }

    @Override public void m_8056_() { }

    @Override public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }

    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.m_26885_(f_26135_, target);
    }
}
