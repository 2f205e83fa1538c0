/*
 * Mirror of the owner-hurt-by goal for offence: the companion targets the entity its owner last
 * hurt, from m_21214_. This happens when the owner's m_21215_ time has changed since the last
 * start and the same two checks pass.
 */
package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class CompanionOwnerHurtTargetGoal extends TargetGoal {
    private final CompanionEntity companion;
    private LivingEntity target;
    /**
     * Updated only in m_8056_, starting from 0.
     */
    private int timestamp;
    public CompanionOwnerHurtTargetGoal(CompanionEntity pCompanion) { super(pCompanion, false); this.companion = pCompanion; this.m_7021_(EnumSet.of(Flag.TARGET)); }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = this.companion.m_269323_();
        if (owner == null) return false;
        // Read here and kept for m_8056_, so the start uses exactly the entity that passed the
        // checks.
        this.target = owner.m_21214_();
        return owner.m_21215_() != this.timestamp && this.m_26150_(this.target, TargetingConditions.f_26872_) && CompanionEntity.canAttackEntity(this.companion, this.target);
    }
    @Override
    public void m_8056_() { this.f_26135_.m_6710_(this.target); LivingEntity owner = this.companion.m_269323_(); if (owner != null) { this.timestamp = owner.m_21215_(); } super.m_8056_(); }
}
