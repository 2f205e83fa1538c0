package com.fendatec;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A simple goal that makes the companion always look at its current attack target.
 */
public class CompanionLookAtTargetGoal extends Goal {
    private final CompanionEntity companion;

    public CompanionLookAtTargetGoal(CompanionEntity companion) {
        this.companion = companion;
        // It only controls the head rotation.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Only run when the companion has a target.
        return this.companion.m_5448_() != null;
    }

    @Override
    public void m_8037_() {
        // Continuously make the companion look at its target.
        if (this.companion.m_5448_() != null) {
            // The target is re-read every tick, so a target change is followed at once without
            // restarting the goal.
            this.companion.m_21563_().m_24960_(this.companion.m_5448_(), 10.0F, this.companion.m_8132_());
        }
    }
}
