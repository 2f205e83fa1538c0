/*
 * Gives a CompanionEntity a goal that picks a stack from its inventory that passes m_41614_ and is
 * not Items.f_42437_, moves one item of it into the main hand and calls startEating. When the goal
 * ends, the saved main-hand item is put back and any leftover goes to the inventory. m_8036_
 * stores the found slot in foodSlot for m_8056_ to read, so m_8056_ depends on m_8036_ having just
 * run.
 */
package com.fendatec;

import java.util.EnumSet;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CompanionEatToHealGoal extends Goal {
    private final CompanionEntity companion;
    /**
     * Copy of the main-hand item saved in m_8056_, restored in m_8041_, then reset to
     * ItemStack.f_41583_.
     */
    private ItemStack originalMainHand = ItemStack.f_41583_;
    /**
     * Slot index found by m_8036_; -1 means no match.
     */
    private int foodSlot = -1;
    private int dialogueCooldown = 0;
    private static final int DIALOGUE_COOLDOWN_TICKS = 200; // 10 seconds

    public CompanionEatToHealGoal(CompanionEntity companion) {
        this.companion = companion;
        // Declaring MOVE and LOOK keeps other goals that claim either flag from running at the
        // same time.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public void m_8037_() {
        if (dialogueCooldown > 0) {
            dialogueCooldown--;
        }
    }

    @Override
    public boolean m_8036_() {
        // tick() only runs while the goal is active, so the cooldown also counts down here
        if (dialogueCooldown > 0) {
            dialogueCooldown--;
        }

        if (companion.m_5448_() != null) return false;
        if (companion.m_21223_() >= companion.m_21233_() || companion.m_6117_()) return false;

        foodSlot = findFoodSlot();
        if (foodSlot == -1) {
            // The no-food dialogue fires at most once per cooldown, then waits 200 decrements
            // before it can fire again.
            if (dialogueCooldown <= 0) {
                DialogueManager.sendDialogue(companion, DialogueManager.DialogueType.NO_FOOD_TO_HEAL);
                dialogueCooldown = DIALOGUE_COOLDOWN_TICKS;
            }
            return false;
        }

        return true;
    }

    @Override
    public boolean m_8045_() {
        return companion.m_6117_(); // keep going while eating
    }

    @Override
    public void m_8056_() {
        originalMainHand = companion.m_21205_().m_41777_();
        ItemStack foodStack = companion.inventory.m_8020_(foodSlot);

        // Pull 1 item from the stack as the actual eating instance
        ItemStack foodToEat = foodStack.m_41620_(1);
        companion.m_8061_(EquipmentSlot.MAINHAND, foodToEat);

        companion.startEating(foodToEat.m_41779_());
    }

    @Override
    public void m_8041_() {
        ItemStack leftover = companion.m_21205_().m_41777_();
        companion.m_8061_(EquipmentSlot.MAINHAND, originalMainHand);

        if (!leftover.m_41619_()) {
            companion.inventory.m_19173_(leftover);
        }

        foodSlot = -1;
        originalMainHand = ItemStack.f_41583_;

        if (companion.m_6117_()) {
            companion.m_5810_();
        }
    }

    private int findFoodSlot() {
        // Slots are checked in index order and the first match wins, so lower slots are used
        // first; an empty inventory gives -1.
        for (int i = 0; i < companion.inventory.m_6643_(); i++) {
            ItemStack stack = companion.inventory.m_8020_(i);
            if (stack.m_41614_() && !stack.m_150930_(Items.f_42437_)) {
                return i;
            }
        }
        return -1;
    }
}
