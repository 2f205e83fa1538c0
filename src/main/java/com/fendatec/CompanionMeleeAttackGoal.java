package com.fendatec;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * A melee attack goal that swings the main hand and hits the target
 * once it is within reach and the attack cooldown has elapsed.
 */
public class CompanionMeleeAttackGoal extends MeleeAttackGoal {

    public CompanionMeleeAttackGoal(CompanionEntity pMob, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
        super(pMob, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
    }

    @Override
    protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
        double attackRange = this.m_6639_(pEnemy);
        // pDistToEnemySqr is squared, so attackRange must be in the same squared units. The attack
        // happens only once the timer value is zero or below.
        if (pDistToEnemySqr <= attackRange && this.m_25565_() <= 0) {
            this.m_25563_();
            this.f_25540_.m_6674_(InteractionHand.MAIN_HAND);
            this.f_25540_.m_7327_(pEnemy);
        }
    }
}
