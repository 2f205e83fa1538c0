/*
 * While the companion has a target from m_5448_, turns its look toward that target every tick;
 * only the LOOK flag is claimed, so movement goals are not blocked.
 */
package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class CompanionLookAtTargetGoal extends Goal {
    private final CompanionEntity companion;
    public CompanionLookAtTargetGoal(CompanionEntity companion) {
        this.companion = companion;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() { return companion.m_5448_() != null; }

    @Override
    public void m_8037_() {
        // The target is read again because it may have been cleared since the start check.
        if (companion.m_5448_() != null) {
            companion.m_21563_().m_24960_(companion.m_5448_(), 10.0F, companion.m_8132_());
        }
    }
}
