/*
 * Target goal that copies the entity the owner reports through m_21188_ into the companion's
 * target. It acts once per distinct value of the owner's m_21213_ timestamp. m_8036_ requires a
 * new timestamp and an entity that passes m_26150_ with the default conditions. m_8056_ then sets
 * the target and stores the timestamp, so the same event is not answered twice.
 */
package com.fendatec;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class CompanionOwnerHurtByTargetGoal extends TargetGoal {
    private final CompanionEntity companion;
    private LivingEntity attacker;
    /**
     * Starts at 0, so an owner whose timestamp is still 0 never triggers this goal.
     */
    private int timestamp;

    public CompanionOwnerHurtByTargetGoal(CompanionEntity pCompanion) {
        super(pCompanion, false);
        this.companion = pCompanion;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = this.companion.getOwner();
        if (owner != null) {
            this.attacker = owner.m_21188_();
            return owner.m_21213_() != this.timestamp && this.m_26150_(this.attacker, TargetingConditions.f_26872_);
        }
        return false;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.attacker);
        LivingEntity owner = this.companion.getOwner();
        if (owner != null) {
            this.timestamp = owner.m_21213_();
        }
        super.m_8056_();
    }
}
