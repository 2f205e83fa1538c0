package com.fendatec.entity.goal;

import com.fendatec.entity.CompanionEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Smart defense system that makes the companion retreat when health is low,
 * eat healing food, and then return to fight.
 */
public class CompanionSmartDefendGoal extends Goal {
    private final CompanionEntity companion;
    private LivingEntity target;
    private boolean hasStartedRetreating;
    private boolean isEating;
    private int foodSlot = -1;
    private static final String HELD_ITEM_TAG = "CompanionWasHolding";

    public CompanionSmartDefendGoal(CompanionEntity companion) {
        this.companion = companion;
        // Other goals that need movement or looking are blocked while this one runs.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Only activate if health is critically low (20% or less)
        if (companion.getHealth() > companion.getMaxHealth() * 0.2f) {
            return false;
        }

        // Find a target to retreat from
        target = companion.getTarget();
        if (target == null || !target.isAlive()) {
            return false;
        }

        // Can't use while already using an item
        if (companion.isUsingItem()) {
            return false;
        }

        // Check the held item before making decisions
        ItemStack mainHandItem = companion.getMainHandItem().copy();
        if (!mainHandItem.isEmpty()) {
            // It is stored tagged, so it only merges with tagged stacks
            mainHandItem.getOrCreateTag().putBoolean(HELD_ITEM_TAG, true);
            // If the held item can't be stored in our inventory, we can't switch to food
            if (!companion.inventory.canAddItem(mainHandItem)) {
                // startEatingProcess moves the held item into the inventory, so the goal is
                // refused when there is no room for it.
                return false;
            }
        }

        // Check if we have food in our inventory
        return findFoodSlot() != -1;
    }

    @Override
    public boolean canContinueToUse() {
        // Hysteresis against canUse: with max health 20 the goal starts at 4 or below and keeps
        // running until health reaches 10, as long as the target lives and food remains or is
        // being eaten.
        return companion.getHealth() < companion.getMaxHealth() * 0.5f &&
                target != null && target.isAlive() &&
                (isEating || findFoodSlot() != -1);
    }

    @Override
    public void start() {
        hasStartedRetreating = false;
        isEating = false;
        companion.getNavigation().stop();
    }

    @Override
    public void stop() {
        target = null;
        companion.getNavigation().stop();

        // Store a copy of the current main hand item
        ItemStack leftover = companion.getMainHandItem().copy();

        // If we're using an item, interrupt it
        if (companion.isUsingItem()) {
            // The hand was copied before this, so a partly eaten food item goes back to the
            // inventory rather than being lost.
            companion.stopUsingItem();
        }

        // Clear main hand, once eating began; before that it still holds the companion's own item
        if (foodSlot != -1) companion.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);

        // Put the item back in inventory
        if (foodSlot != -1 && !leftover.isEmpty()) {
            companion.inventory.addItem(leftover);
        }


        // After interrupting eating and putting away food,
        // check inventory for previously held items
        for (int i = 0; i < companion.inventory.getContainerSize(); i++) {
            ItemStack stackInSlot = companion.inventory.getItem(i);

            // Look for items with our special tag
            if (!stackInSlot.isEmpty() && stackInSlot.hasTag() &&
                    stackInSlot.getTag().getBoolean(HELD_ITEM_TAG)) {

                // This was an item the companion had in hand before
                ItemStack toRestore = stackInSlot.copy();

                // Remove our special tag
                toRestore.getTag().remove(HELD_ITEM_TAG);
                // An empty tag left on the stack would keep it from matching untagged stacks of
                // the same item, so the tag is dropped entirely.
                if (toRestore.getTag().isEmpty()) {
                    toRestore.setTag(null);
                }

                // Remove from inventory
                companion.inventory.setItem(i, ItemStack.EMPTY);

                // Put in main hand
                companion.setItemSlot(EquipmentSlot.MAINHAND, toRestore);

                // Only the first tagged stack found is put back in the hand; any others stay
                // tagged in the inventory.
                break; // Only restore one item
            }
        }

        foodSlot = -1;
        hasStartedRetreating = false;
        isEating = false;
    }

    @Override
    public void tick() {
        // Look at the target while retreating to see approaching enemies
        companion.getLookControl().setLookAt(target);

        if (!hasStartedRetreating) {
            // Start retreating
            hasStartedRetreating = true;

            // Find a path away from the target
            Vec3 directionAway = companion.position().subtract(target.position()).normalize();
            // The point lies 10 blocks from the companion, directly away from the target, measured
            // along the full 3D direction.
            Vec3 retreatPos = companion.position().add(directionAway.scale(10.0));

            companion.getNavigation().moveTo(retreatPos.x, retreatPos.y, retreatPos.z, 1.2D);
            // The first tick only starts the path, and eating waits until navigation reports it is
            // done.
            return;
        }

        // Once we've reached our retreat position and aren't eating yet, start eating
        if (companion.getNavigation().isDone() && !isEating && !companion.isUsingItem()) {
            startEatingProcess();
        }

        // Check if eating is complete
        if (isEating && !companion.isUsingItem()) {
            // Clearing the flag lets the next tick start another food item while the goal keeps
            // running.
            isEating = false;
        }
    }

    private void startEatingProcess() {
        // Find food in inventory
        foodSlot = findFoodSlot();
        if (foodSlot == -1) {
            return;
        }

        isEating = true;

        // Store main hand item with our special tag before switching to food
        ItemStack mainHandItem = companion.getMainHandItem();
        if (!mainHandItem.isEmpty()) {
            ItemStack toStore = mainHandItem.copy();
            // Add our special tag to identify it later
            toStore.getOrCreateTag().putBoolean(HELD_ITEM_TAG, true);

            // Clear main hand
            companion.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);

            // Add to inventory
            companion.inventory.addItem(toStore);
        }

        // Switch to food
        ItemStack foodStack = companion.inventory.getItem(foodSlot);
        // split takes one item out of the inventory stack itself, so the slot shrinks by one for
        // each bite.
        ItemStack foodToEat = foodStack.split(1);
        companion.setItemSlot(EquipmentSlot.MAINHAND, foodToEat);

        // Start eating using the companion's eating system
        companion.startEating(foodToEat.getUseDuration());
    }

    private int findFoodSlot() {
        // Look for food items in the inventory
        for (int i = 0; i < companion.inventory.getContainerSize(); i++) {
            ItemStack stack = companion.inventory.getItem(i);
            // The first edible slot wins, so inventory order decides what gets eaten.
            if (stack.isEdible() && !stack.is(Items.SPIDER_EYE)) { // Avoid food that gives negative effects
                return i;
            }
        }
        return -1;
    }
}
