/*
 * Walks the companion between random ground spots around its patrol position while its state is
 * PATROL. m_8036_ is refused until the world time reaches nextOkStartTime, then asks
 * findRandomLocation for a reachable spot. m_8056_ starts navigation there and schedules the next
 * allowed start 60 to 99 ticks later. The goal runs until navigation reports done or the state
 * changes, and m_8041_ then clears the target and stops navigation.
 */
package com.fendatec;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class CompanionPatrolGoal extends Goal {
    private final CompanionEntity companion;
    private final double speedModifier;
    private final int patrolRadius;
    private long nextOkStartTime;
    @Nullable
    private Vec3 targetPos;

    public CompanionPatrolGoal(CompanionEntity companion, double speedModifier, int patrolRadius) {
        this.companion = companion;
        this.speedModifier = speedModifier;
        // Clamping to at least 1 keeps the random bound 2r+1 at 3 or more.
        this.patrolRadius = Math.max(patrolRadius, 1);
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.companion.getCompanionState() != CompanionEntity.CompanionState.PATROL) {
            return false;
        }
        if (this.companion.m_9236_().m_46467_() < this.nextOkStartTime) {
            return false;
        }
        // When no spot is found, nextOkStartTime is left unchanged, so the search is retried on
        // the very next check.
        this.targetPos = this.findRandomLocation();
        return this.targetPos != null;
    }

    @Nullable
    private Vec3 findRandomLocation() {
        BlockPos patrolCenter = this.companion.getPatrolPos();
        if (patrolCenter == null) return null;

        for (int i = 0; i < 10; ++i) {
            // nextInt(2r+1) − r gives an offset in [−r, r]. With r=8 the call is nextInt(17),
            // which yields −8..8.
            int randomX = patrolCenter.m_123341_() + this.companion.m_217043_().m_188503_(this.patrolRadius * 2 + 1) - this.patrolRadius;
            int randomZ = patrolCenter.m_123343_() + this.companion.m_217043_().m_188503_(this.patrolRadius * 2 + 1) - this.patrolRadius;
            
            // The probe starts 4 blocks above the companion and descends while the block is air
            // and still above the level's m_141937_ height.
            BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos(randomX, this.companion.m_20186_() + 4.0, randomZ);
            while (mutablePos.m_123342_() > this.companion.m_9236_().m_141937_() && this.companion.m_9236_().m_46859_(mutablePos)) {
                mutablePos.m_122184_(0, -1, 0);
            }
            BlockPos groundPos = mutablePos.m_7949_();
            // A spot is accepted only if the landing block passes m_280296_, the block above it is
            // air, and a path with accuracy 0 exists that m_77392_ does not reject. After 10
            // failed tries the method returns null.
            if (this.companion.m_9236_().m_8055_(groundPos).m_280296_() && this.companion.m_9236_().m_46859_(groundPos.m_7494_())) {
                Path path = this.companion.m_21573_().m_7864_(groundPos, 0);
                if (path != null && !path.m_77392_()) {
                    // The target is built from the landing block itself, not from the air block
                    // above it.
                    return Vec3.m_82539_(groundPos);
                }
            }
        }
        return null;
    }

    @Override
    public boolean m_8045_() {
        // The goal keeps running only while navigation is still in progress.
        return this.targetPos != null && this.companion.getCompanionState() == CompanionEntity.CompanionState.PATROL && !this.companion.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        if (this.targetPos != null) {
            this.companion.m_21573_().m_26519_(this.targetPos.f_82479_, this.targetPos.f_82480_, this.targetPos.f_82481_, this.speedModifier);
        }
        // 60 + nextInt(40) gives a delay of 60 to 99 ticks. It is counted from start time, not
        // from arrival.
        this.nextOkStartTime = this.companion.m_9236_().m_46467_() + 60 + this.companion.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        this.targetPos = null;
        this.companion.m_21573_().m_26573_();
    }
}
