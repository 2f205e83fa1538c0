/*
 * Retreat-and-eat behaviour for low health. m_8036_ accepts only when health is at most 20% of
 * max, a live target exists, m_6117_ is false, and some inventory stack has m_41614_ true and does
 * not match Items.f_42437_. m_8037_ first paths 10 blocks straight away from the target, then,
 * once navigation is done, swaps one food item into the main hand and starts eating. When m_6117_
 * turns false, the original main-hand item is put back and any leftover goes to the inventory.
 * m_8041_ repeats that restoration if the goal stops mid-meal.
 */
package com.fendatec;

import java.util.EnumSet;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class CompanionSmartDefendGoal extends Goal {

    private final CompanionEntity companion;
    private LivingEntity target;
    private boolean hasStartedRetreating;
    private boolean isEating;
    
    /**
     * −1 means no slot has been chosen.
     */
    private int foodSlot = -1;
    /**
     * Snapshot of the main hand taken just before food replaces it, and restored afterward.
     */
    private ItemStack originalMainHand = ItemStack.f_41583_;

    public CompanionSmartDefendGoal(CompanionEntity companion) {
        this.companion = companion;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The goal starts at 20% of max health but continues until 50%. With max 20, it starts at
        // 4 or below and keeps running while health is under 10.
        if (this.companion.m_21223_() > this.companion.m_21233_() * 0.2F) {
            return false;
        }
        this.target = this.companion.m_5448_();
        if (this.target == null || !this.target.m_6084_()) {
            return false;
        }
        if (this.companion.m_6117_()) {
            return false;
        }
        return findFoodSlot() != -1;
    }

    @Override
    public boolean m_8045_() {
        // While isEating is set, the goal continues even when no food is left, so eating the last
        // item does not cut the meal short.
        return this.companion.m_21223_() < this.companion.m_21233_() * 0.5F && this.target != null && this.target.m_6084_()
                && (this.isEating || findFoodSlot() != -1);
    }
    
    @Override
    public void m_8056_() {
        this.hasStartedRetreating = false;
        this.isEating = false;
        this.companion.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.companion.m_21573_().m_26573_();

        // Restoring the hand here happens only while isEating is still set; the tick restores it
        // itself once the m_6117_ check turns false.
        if (this.isEating) {
            // The item use is stopped first so the hand swap below does not happen under an active
            // use.
            if (this.companion.m_6117_()) {
                this.companion.m_5810_();
            }
            // Restore the original main hand item and return any uneaten food to the inventory.
            ItemStack leftover = this.companion.m_21205_().m_41777_();
            this.companion.m_8061_(EquipmentSlot.MAINHAND, this.originalMainHand);
            if (!leftover.m_41619_()) {
                companion.inventory.m_19173_(leftover);
            }
        }

        this.foodSlot = -1;
        this.originalMainHand = ItemStack.f_41583_;
        this.hasStartedRetreating = false;
        this.isEating = false;
    }
    
    @Override
    public void m_8037_() {
        this.companion.m_21563_().m_148051_(this.target);

        if (!this.hasStartedRetreating) {
            this.hasStartedRetreating = true;
            // The direction is own position minus the target's, normalized and scaled by 10. With
            // the companion at (0,64,0) and the target at (3,64,4), the direction is (−0.6,0,−0.8)
            // and the companion retreats to (−6,64,−8).
            Vec3 directionAway = this.companion.m_20182_().m_82546_(this.target.m_20182_()).m_82541_();
            Vec3 retreatPos = this.companion.m_20182_().m_82549_(directionAway.m_82490_(10.0D));
            this.companion.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, 1.2D);
            // Returning here means eating cannot begin until a later call.
            return;
        }

        // Eating waits until navigation reports done, that is, after the retreat path has ended.
        if (this.companion.m_21573_().m_26571_() && !this.isEating && !this.companion.m_6117_()) {
            startEatingProcess();
        }

        // m_6117_ turning false marks the end of the meal. The flag is cleared first so this block
        // runs only once.
        if (this.isEating && !this.companion.m_6117_()) {
            this.isEating = false;
            ItemStack leftover = this.companion.m_21205_().m_41777_();
            this.companion.m_8061_(EquipmentSlot.MAINHAND, this.originalMainHand);
            if (!leftover.m_41619_()) {
                companion.inventory.m_19173_(leftover);
            }
        }
    }

    private void startEatingProcess() {
        this.foodSlot = findFoodSlot();
        if (this.foodSlot == -1) return;

        this.isEating = true;
        this.originalMainHand = this.companion.m_21205_().m_41777_();

        ItemStack foodStack = this.companion.inventory.m_8020_(this.foodSlot);
        // m_41620_(1) splits one item off the inventory stack, shrinking that stack by one.
        ItemStack foodToEat = foodStack.m_41620_(1);
        this.companion.m_8061_(EquipmentSlot.MAINHAND, foodToEat);
        // The food's own m_41779_ value is passed as the duration.
        this.companion.startEating(foodToEat.m_41779_());
    }

    private int findFoodSlot() {
        for (int i = 0; i < this.companion.inventory.m_6643_(); i++) {
            ItemStack stack = this.companion.inventory.m_8020_(i);
            // Inventory slots are scanned in index order, and the first matching slot wins.
            if (stack.m_41614_() && !stack.m_150930_(Items.f_42437_)) {
                return i;
            }
        }
        return -1;
    }
}
