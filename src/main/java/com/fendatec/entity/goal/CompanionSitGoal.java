/*
 * While the state is SIT, stops the current path once at start and claims JUMP and MOVE; it does
 * no work per tick.
 */
package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class CompanionSitGoal extends Goal {
    private final CompanionEntity companion;
    public CompanionSitGoal(CompanionEntity companion) { this.companion = companion; this.m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));}
    @Override
    public boolean m_8036_() { return this.companion.getCompanionState() == CompanionState.SIT; }
    @Override
    public void m_8056_() { this.companion.m_21573_().m_26573_(); }
}
