/*
 * Moves a companion toward its owner while it is in the FOLLOW state, as a goal that claims the
 * MOVE and LOOK flags. m_8036_ admits it only for an owner that is present, fails the m_5833_
 * check and is at least startDistance away, and it caches that owner. m_8037_ then keeps looking
 * at the owner and repaths on a countdown. m_8045_ ends it near the owner, and m_8041_ clears the
 * owner and calls m_26573_.
 */
package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.Path;

public class FollowCompanionOwnerGoal extends Goal {
    private final CompanionEntity companion;
    /**
     * Set in m_8036_ and cleared in m_8041_; m_8045_ and m_8037_ use it without a null check, so
     * they rely on m_8036_ having set it first.
     */
    private LivingEntity owner;
    private final double speedModifier;
    private final PathNavigation navigation;
    private final float stopDistance;
    private final float startDistance;
    private Path path;
    /**
     * Ticks left before m_8037_ requests a new path.
     */
    private int timeToRecalcPath;

    public FollowCompanionOwnerGoal(CompanionEntity companion, double speedModifier, float startDistance, float stopDistance) {
        this.companion = companion;
        this.speedModifier = speedModifier;
        this.navigation = companion.m_21573_();
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.companion.getCompanionState() != CompanionState.FOLLOW) {
            return false;
        }
        LivingEntity livingEntity = this.companion.m_269323_();
        if (livingEntity != null && !livingEntity.m_5833_()) {
            // Both sides are squared, so with startDistance 10 the m_20280_ value must reach 100
            // before the goal starts.
            if (this.companion.m_20280_(livingEntity) < this.startDistance * this.startDistance) {
                return false;
            } else {
                this.owner = livingEntity;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean m_8045_() {
        if (this.companion.getCompanionState() != CompanionState.FOLLOW) {
            return false;
        }
        if (this.navigation.m_26571_()) {
            return false;
        } else {
            // Runs on while the squared gap exceeds stopDistance squared; with stopDistance 2 it
            // ends at 4 or less.
            return !(this.companion.m_20280_(this.owner) <= this.stopDistance * this.stopDistance);
        }
    }

    @Override
    public void m_8056_() {
        // Zero makes the first m_8037_ call count down to -1 and request a path at once.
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
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.m_183277_(10);
            // The countdown is reset even when m_21523_ is true and no path is requested.
            if (!this.companion.m_21523_()) {
                this.path = this.navigation.m_6570_(this.owner, 0);
                if (this.path != null) {
                    this.navigation.m_26536_(this.path, this.speedModifier);
                }
            }
        }
    }
}
