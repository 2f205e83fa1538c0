/*
 * In the PATROL state, picks a random reachable standing spot within patrolRadius of getPatrolPos
 * and walks there. Each pick tries up to 10 random columns, probing down from just above the
 * companion. The walk lasts until navigation reports done or the state changes. Each start also
 * sets a delay before the next pick may be made.
 */
package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class CompanionPatrolGoal extends Goal {

    private final CompanionEntity companion;
    private final double speedModifier;
    /**
     * Clamped to at least 1 so the random range below is never empty; radius 1 gives offsets of
     * -1, 0 or 1.
     */
    private final int patrolRadius;

    /**
     * Value of the level's m_46467_ before which no new spot is picked; starts at 0, so the first
     * check is not delayed.
     */
    private long nextOkStartTime;

    @Nullable
    private Vec3 targetPos;

    public CompanionPatrolGoal(CompanionEntity companion, double speedModifier, int patrolRadius) {
        this.companion = companion;
        this.speedModifier = speedModifier;
        this.patrolRadius = Math.max(patrolRadius, 1);
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.companion.getCompanionState() != CompanionState.PATROL) {
            return false;
        }

        if (this.companion.m_9236_().m_46467_() < this.nextOkStartTime) {
            return false;
        }

        // The spot is chosen during the check and kept for m_8056_.
        this.targetPos = findRandomLocation();
        return this.targetPos != null;
    }

    @Nullable
    private Vec3 findRandomLocation() {
        BlockPos patrolCenter = this.companion.getPatrolPos();
        if (patrolCenter == null) {
            return null;
        }

        // Up to 10 random columns are tried; the result is null if none yields a reachable spot.
        for (int i = 0; i < 10; i++) {
            // Offset from the centre: bound 2r+1, then minus r; with r=8 the bound is 17 and the
            // offsets are centred on 0 from -8 to 8.
            int randomX = patrolCenter.m_123341_() + this.companion.m_217043_().m_188503_(this.patrolRadius * 2 + 1) - this.patrolRadius;
            int randomZ = patrolCenter.m_123343_() + this.companion.m_217043_().m_188503_(this.patrolRadius * 2 + 1) - this.patrolRadius;

            // Probing starts 4 blocks above the companion's own Y, not the center's, and moves
            // down while m_46859_ holds, so the spot is the block above where it stops.
            BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos(randomX, this.companion.m_20186_() + 4, randomZ);

            // Stops at m_141937_ even if m_46859_ still holds there.
            while (mutablePos.m_123342_() > this.companion.m_9236_().m_141937_() && this.companion.m_9236_().m_46859_(mutablePos)) {
                mutablePos.m_122184_(0, -1, 0);
            }

            // The candidate is the block above where probing stopped.
            BlockPos groundPos = mutablePos.m_7949_().m_7494_();

            // Accepted only when m_280296_ holds for the block below and m_46859_ holds at the
            // spot.
            if (this.companion.m_9236_().m_8055_(groundPos.m_7495_()).m_280296_() && this.companion.m_9236_().m_46859_(groundPos)) {
                // A path with accuracy 0 must exist, and m_77392_ must be false for it.
                Path path = this.companion.m_21573_().m_7864_(groundPos, 0);
                if (path != null && !path.m_77392_()) {
                    return Vec3.m_82539_(groundPos);
                }
            }
        }

        return null;
    }

    @Override
    public boolean m_8045_() {
        // Ends when the state leaves PATROL or m_26571_ reports navigation done.
        return this.targetPos != null &&
                this.companion.getCompanionState() == CompanionState.PATROL &&
                !this.companion.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        if (this.targetPos != null) {
            this.companion.m_21573_().m_26519_(this.targetPos.f_82479_, this.targetPos.f_82480_, this.targetPos.f_82481_, this.speedModifier);
        }

        // The next pick is allowed 60 plus m_188503_(40) later on the m_46467_ clock, counted from
        // this start, so walking time counts toward the wait.
        this.nextOkStartTime = this.companion.m_9236_().m_46467_() + 60 + this.companion.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        // Clears the spot and stops moving, also when the state changes mid-walk.
        this.targetPos = null;
        this.companion.m_21573_().m_26573_();
    }
}
