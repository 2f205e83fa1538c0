/*
 * Melee attack goal whose hit step swings the main hand and strikes the enemy directly once it is
 * within reach and the attack delay has run out.
 */
package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class CompanionMeleeAttackGoal extends MeleeAttackGoal {
    public CompanionMeleeAttackGoal(CompanionEntity pMob, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) { super(pMob, pSpeedModifier, pFollowingTargetEvenIfNotSeen); }
    @Override
    protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
        // Compared with the squared distance, so m_6639_ is treated as a squared reach; m_25563_
        // is called before the swing once m_25565_ has reached zero.
        double attackRange = this.m_6639_(pEnemy);
        if (pDistToEnemySqr <= attackRange && this.m_25565_() <= 0) {
            this.m_25563_();

            // 直接进行普通攻击
            this.f_25540_.m_6674_(InteractionHand.MAIN_HAND);
            this.f_25540_.m_7327_(pEnemy);
        }
    }
}
