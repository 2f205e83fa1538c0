/*
 * Retaliation targeting that keeps the parent HurtByTargetGoal checks and adds one more: the mob
 * that last hurt the companion, read via m_21188_, must also pass CompanionEntity.canAttackEntity.
 */
package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

public class CompanionHurtByTargetGoal extends HurtByTargetGoal {

    private final CompanionEntity companion;

    public CompanionHurtByTargetGoal(CompanionEntity pMob) {
        // 不排除任何攻击者类型
        super(pMob);
        // Kept with its CompanionEntity type for the static canAttackEntity check.
        this.companion = pMob;
    }

    @Override
    public boolean m_8036_() {
        // 首先，调用父类的方法，执行标准的检查（如：自己是否被攻击过、是否还活着等）
        if (!super.m_8036_()) {
            return false;
        }

        // 在父类检查通过后，我们获取对我们造成伤害的那个真正的“攻击者”实体
        LivingEntity attacker = this.f_26135_.m_21188_();

        // 并问我们自己：“我能攻击这个家伙吗？”
        // 我们将这个决策权完全交给 canAttackEntity 这个权威方法！
        return CompanionEntity.canAttackEntity(companion, attacker);
    }
}
