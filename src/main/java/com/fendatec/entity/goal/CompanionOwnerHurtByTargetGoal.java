/*
 * Makes the companion target whatever last hurt its owner. m_8036_ reads the attacker via m_21188_
 * and the hit time via m_21213_. It passes only when that time differs from the stored one,
 * m_26150_ accepts the attacker under TargetingConditions.f_26872_, and canAttackEntity allows it.
 * m_8056_ then sets the target and stores the time.
 */
package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class CompanionOwnerHurtByTargetGoal extends TargetGoal {

    private final CompanionEntity companion;
    /**
     * Captured in m_8036_ and used unchanged by m_8056_.
     */
    private LivingEntity attacker;
    /**
     * Starts at 0 and is updated only in m_8056_, so a hit whose time equals the stored value is
     * ignored.
     */
    private int timestamp;

    public CompanionOwnerHurtByTargetGoal(CompanionEntity pCompanion) {
        super(pCompanion, false);
        this.companion = pCompanion;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = companion.m_269323_();
        if (owner == null) {
            return false;
        }
        this.attacker = owner.m_21188_();
        // An unchanged timestamp means no new hit on the owner. Each hit can trigger at most one
        // retarget.
        // 额外检查伙伴是否可以攻击该目标
        return owner.m_21213_() != this.timestamp &&
                this.m_26150_(this.attacker, TargetingConditions.f_26872_) &&
                CompanionEntity.canAttackEntity(this.companion, this.attacker);
    }

    // 在开始时，把目标锁定为attacker
    @Override
    public void m_8056_() {
        // The target is set before the parent's m_8056_ runs.
        this.f_26135_.m_6710_(this.attacker);
        LivingEntity owner = this.companion.m_269323_();
        if (owner != null) {
            this.timestamp = owner.m_21213_();
        }
        super.m_8056_();
    }
}
