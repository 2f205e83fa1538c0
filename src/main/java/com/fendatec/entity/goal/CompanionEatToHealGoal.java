/*
 * Lets the companion heal by eating. When it is hurt and carries food, the food stack is moved
 * into its off hand and used. The stack that was in the off hand is parked in the inventory with a
 * boolean tag so it can be found again. m_8036_ checks health, target and inventory room and
 * records foodSlot; m_8056_ performs the swap and may start a retreat; the goal lasts only while
 * the off hand is in use; m_8041_ returns leftovers and puts the tagged stack back. The dialogue
 * cooldown is shared by the check and the tick.
 */
package com.fendatec.entity.goal;

import com.fendatec.DialogueManager;
import com.fendatec.entity.CompanionEntity;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class CompanionEatToHealGoal extends Goal {

    private final CompanionEntity companion;
    private int foodSlot = -1;
    /**
     * Ticks until the no-food dialogue may be sent again; zero means it may be sent now.
     */
    private int dialogueCooldown = 0;
    private static final int DIALOGUE_COOLDOWN_TICKS = 200;
    /**
     * Marker key written into the off-hand stack's tag while it sits in the inventory;
     * restoreOffHandItem searches for it and removes it.
     */
    private static final String HELD_OFFHAND_ITEM_TAG = "CompanionWasHoldingOffHand";
    /**
     * Set in m_8056_, read by m_8037_ to keep facing the target, and cleared in m_8041_.
     */
    private boolean isRetreating;

    public CompanionEatToHealGoal(CompanionEntity companion) {
        this.companion = companion;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // m_8037_ only runs while the goal is active, so the cooldown also counts down here.
        if (this.dialogueCooldown > 0) this.dialogueCooldown--;
        // Full health needs no healing, and a true m_6117_ means an item is already in use, which
        // also keeps the goal from restarting mid-eat.
        if (companion.m_21223_() >= companion.m_21233_() || companion.m_6117_()) return false;

        // 生命值低于30%时，无视攻击状态，优先进食
        boolean isEmergency = companion.m_21223_() <= companion.m_21233_() * 0.3f;
        boolean isNormal = companion.m_5448_() == null;

        if (!isEmergency && !isNormal) return false;

        // Stored for m_8056_, which takes the stack from this slot; -1 means no food was found.
        this.foodSlot = findFoodSlot();
        if (this.foodSlot == -1) {
            // Only the no-food case starts the 200-tick cooldown, so the message repeats at most
            // once per cooldown while the companion stays hurt without food.
            if (this.dialogueCooldown <= 0) {
                DialogueManager.sendDialogue(companion, DialogueManager.DialogueType.NO_FOOD_TO_HEAL);
                this.dialogueCooldown = DIALOGUE_COOLDOWN_TICKS;
            }
            return false;
        }

        // 确保原副手物品在背包中有地方存放
        ItemStack offHandItem = companion.m_21206_().m_41777_();
        // Requires room for the current off-hand stack, because m_8056_ moves it into the
        // inventory, tagged, before equipping the food.
        if (!offHandItem.m_41619_()) offHandItem.m_41784_().m_128379_(HELD_OFFHAND_ITEM_TAG, true);
        // The copy is tagged the way m_8056_ will tag it, so the room test runs on the same stack
        // that will be stored; an empty off hand needs no room.
        return offHandItem.m_41619_() || companion.inventory.m_19183_(offHandItem);
    }

    @Override
    public boolean m_8045_() {
        // Ends as soon as the off hand stops being in use, whether the food was finished or the
        // use was interrupted.
        return companion.m_6117_() && companion.m_7655_() == InteractionHand.OFF_HAND;
    }

    @Override
    public void m_8056_() {
        // Retreat needs a stricter 20% and a present target; with 20 max health it retreats at 4
        // or less, while at 5 or 6 it eats in place during combat.
        this.isRetreating = companion.m_21223_() <= companion.m_21233_() * 0.2f && companion.m_5448_() != null;

        ItemStack originalOffHandItem = companion.m_21206_();
        if (!originalOffHandItem.m_41619_()) {
            ItemStack toStore = originalOffHandItem.m_41777_();
            toStore.m_41784_().m_128379_(HELD_OFFHAND_ITEM_TAG, true);
            // The slot is emptied before the copy is stored, so the same stack is never in both
            // places.
            companion.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            // 将原副手物品存回背包
            companion.inventory.m_19173_(toStore);
        }

        // Removes up to 64 items, so the whole food stack goes to the off hand; whatever is not
        // eaten is put back by m_8041_.
        ItemStack foodStack = companion.inventory.m_7407_(foodSlot, 64);
        companion.m_8061_(EquipmentSlot.OFFHAND, foodStack);
        companion.m_6672_(InteractionHand.OFF_HAND);

        if (this.isRetreating) {
            LivingEntity target = companion.m_5448_();
            if (target != null) {
                // Direction from the target toward the companion, scaled by 10 to give the retreat
                // point, which is walked to with speed modifier 1.2.
                Vec3 directionAway = companion.m_20182_().m_82546_(target.m_20182_()).m_82541_();
                Vec3 retreatPos = companion.m_20182_().m_82549_(directionAway.m_82490_(10.0D));
                companion.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, 1.2D);
            }
        }
    }

    @Override
    public void m_8041_() {
        this.companion.m_21573_().m_26573_(); // 确保停止移动

        // Any use still in progress is stopped before the off-hand stack is taken out.
        if (companion.m_6117_()) {
            companion.m_5810_();
        }

        // 在恢复副手前，将副手残留物品存回背包
        ItemStack leftoverItemInOffHand = companion.m_21206_().m_41777_();
        companion.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        if (!leftoverItemInOffHand.m_41619_() && !leftoverItemInOffHand.m_150930_(Items.f_41852_)) {
            companion.inventory.m_19173_(leftoverItemInOffHand);
        }

        // 恢复原副手物品
        boolean restored = restoreOffHandItem();
        // Restoring fails when m_6084_ is false or no tagged stack exists. One more attempt is
        // then queued on the server's executor, but its result is ignored, so a second failure
        // leaves the stack in the inventory with its tag.
        if (!restored && this.companion.m_9236_() instanceof ServerLevel serverLevel) {
            // 如果第一次恢复失败，稍后再试一次
            serverLevel.m_7654_().execute(() -> restoreOffHandItem());
        }

        // Reset so the next m_8036_ starts with no slot and no retreat.
        this.isRetreating = false;
        this.foodSlot = -1;
    }

    /**
     * Returns true when the off hand is already filled or a tagged stack was moved into it.
     * Returns false when m_6084_ is false or no slot carries the tag. Only the first tagged slot,
     * by index, is restored.
     */
    private boolean restoreOffHandItem() {
        if (!companion.m_6084_()) return false;
        if (!companion.m_21206_().m_41619_()) return true; // 副手有东西了，说明恢复成功或无需恢复

        for (int i = 0; i < companion.inventory.m_6643_(); i++) {
            ItemStack stackInSlot = companion.inventory.m_8020_(i);
            if (!stackInSlot.m_41619_() && stackInSlot.m_41782_()) {
                CompoundTag tag = stackInSlot.m_41783_();
                if (tag != null && tag.m_128471_(HELD_OFFHAND_ITEM_TAG)) {
                    tag.m_128473_(HELD_OFFHAND_ITEM_TAG);
                    ItemStack toRestore = stackInSlot.m_41777_();
                    // If removing the marker left the tag empty, the copy's tag is cleared
                    // entirely, so the restored stack carries no leftover empty tag.
                    if(tag.m_128456_()) toRestore.m_41751_(null);

                    // The slot is cleared before equipping, so the item is not duplicated.
                    companion.inventory.m_6836_(i, ItemStack.f_41583_);
                    companion.m_8061_(EquipmentSlot.OFFHAND, toRestore);
                    return true;
                }
            }
        }
        return false; // 没找到，恢复失败
    }

    @Override
    public void m_8037_() {
        // Counts down together with the decrement in m_8036_, one step per call on either path.
        if (this.dialogueCooldown > 0) this.dialogueCooldown--;

        // 进食撤离时，一直看着敌人
        if (this.isRetreating) {
            LivingEntity target = companion.m_5448_();
            // Facing is refreshed each tick only while the target exists and m_6084_ holds for it.
            if (target != null && target.m_6084_()) {
                companion.m_21563_().m_148051_(target);
            }
        }
    }



    /**
     * Returns the lowest-index slot whose stack passes m_41614_, skipping Items.f_42437_, or -1
     * when none does.
     */
    private int findFoodSlot() {
        for (int i = 0; i < companion.inventory.m_6643_(); i++) {
            ItemStack stack = companion.inventory.m_8020_(i);
            if (stack.m_41614_() && !stack.m_150930_(Items.f_42437_)) {
                return i;
            }
        }
        return -1;
    }
}
