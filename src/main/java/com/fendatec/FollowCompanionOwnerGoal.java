/*
 * Walks the companion toward its owner while its state is FOLLOW. m_8036_ starts only when the
 * owner exists, m_5833_ is false, and the owner is at least startDistance away. m_8045_ keeps the
 * goal running until navigation finishes, the state changes, or the owner comes within
 * stopDistance. m_8037_ keeps the head turned to the owner and rebuilds the path every
 * m_183277_(10) calls, skipping path building while m_21523_ is true. m_8041_ drops the owner and
 * stops navigation.
 */
package com.fendatec;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.Path;

public class FollowCompanionOwnerGoal extends Goal {
    private final CompanionEntity companion;
    private LivingEntity owner;
    private final double speedModifier;
    private final PathNavigation navigation;
    /**
     * Distances are compared in squared form against these values.
     */
    private final float stopDistance;
    private final float startDistance;
    private Path path;
    private int timeToRecalcPath;

    public FollowCompanionOwnerGoal(CompanionEntity pCompanion, double pSpeedModifier, float pStartDistance, float pStopDistance) {
        this.companion = pCompanion;
        this.speedModifier = pSpeedModifier;
        this.navigation = pCompanion.m_21573_();
        this.startDistance = pStartDistance;
        this.stopDistance = pStopDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.companion.getCompanionState() != CompanionEntity.CompanionState.FOLLOW) {
            return false;
        }

        LivingEntity livingOwner = this.companion.getOwner();
        if (livingOwner == null || livingOwner.m_5833_()) {
            return false;
        } else if (this.companion.m_20280_(livingOwner) < this.startDistance * this.startDistance) {
            return false;
        } else {
            this.owner = livingOwner;
            return true;
        }
    }

    @Override
    public boolean m_8045_() {
        if (this.companion.getCompanionState() != CompanionEntity.CompanionState.FOLLOW) {
            return false;
        }
        if (this.navigation.m_26571_()) {
            return false;
        } else {
            // The goal stops once the owner is at or inside stopDistance. With stopDistance 2,
            // that happens at a squared distance of 4 or less.
            return !(this.companion.m_20280_(this.owner) <= this.stopDistance * this.stopDistance);
        }
    }

    @Override
    public void m_8056_() {
        // Zeroing makes the first m_8037_ decrement the timer below zero and build a path
        // immediately.
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        this.navigation.m_26573_();
    }
    
    @Override
    public void m_8037_() {
        this.companion.m_21563_().m_24960_(this.owner, 10.0F, this.companion.m_8132_());
        --this.timeToRecalcPath;
        if (this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.m_183277_(10);

            if (!this.companion.m_21523_()) {
                // A new path to the owner with accuracy 0 is built on each refresh. A null result
                // leaves the current navigation untouched.
                this.path = this.navigation.m_6570_(this.owner, 0);
                if (this.path != null) {
                    this.navigation.m_26536_(this.path, this.speedModifier);
                }
            }
        }
    }
}
