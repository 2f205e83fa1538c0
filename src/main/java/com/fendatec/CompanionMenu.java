/*
 * Backs the inventory screen for a CompanionEntity by registering three blocks of slots in a fixed
 * order. The six equipment slots come first, then the companion's own inventory, then the player's
 * 36 slots, so a slot's index alone tells which block it is in. Equipment has no storage of its
 * own: the nested EquipmentContainer reads from and writes to the companion's equipment, so slot
 * edits reach the entity directly. The buffer constructor resolves the companion from an entity id
 * and delegates to the main constructor. m_7648_ moves stacks between the companion block and the
 * player block, and m_6875_ keeps the menu usable only while the companion passes its checks.
 */
package com.fendatec;

import com.fendatec.entity.CompanionEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class CompanionMenu extends AbstractContainerMenu {
    public final CompanionEntity companion;
    /**
     * The companion's own inventory object, held by reference, so items placed in these slots land
     * in the entity's storage.
     */
    private final Container companionInventory;
    private final Container equipmentContainer;

    /**
     * These indices are positions inside EquipmentContainer, and because equipment slots are added
     * first they are also the menu slot indices 0 to 5.
     */
    private static final int HEAD_SLOT_IDX = 0;
    private static final int CHEST_SLOT_IDX = 1;
    private static final int LEGS_SLOT_IDX = 2;
    private static final int FEET_SLOT_IDX = 3;
    private static final int MAINHAND_SLOT_IDX = 4;
    private static final int OFFHAND_SLOT_IDX = 5;
    private static final int EQUIPMENT_SLOT_COUNT = 6;
    private static final int INVENTORY_SLOT_COUNT = CompanionEntity.INVENTORY_SIZE;

    /**
     * Menu indices below this value belong to the companion (equipment plus storage); m_7648_ uses
     * it to decide which way a stack moves.
     */
    private static final int COMPANION_TOTAL_SLOTS = EQUIPMENT_SLOT_COUNT + INVENTORY_SLOT_COUNT;
    private static final int PLAYER_TOTAL_SLOTS = 9 * 4;
    private static final int COMPANION_EQ_START_IDX = 0;
    /**
     * Equipment occupies menu indices 0 to 5, so companion storage starts at 6 and ends,
     * exclusive, at 6 + INVENTORY_SLOT_COUNT.
     */
    private static final int COMPANION_EQ_END_IDX = COMPANION_EQ_START_IDX + EQUIPMENT_SLOT_COUNT;
    private static final int COMPANION_INV_START_IDX = COMPANION_EQ_END_IDX;
    private static final int COMPANION_INV_END_IDX = COMPANION_INV_START_IDX + INVENTORY_SLOT_COUNT;
    /**
     * The player range is read from the slot list size during construction rather than computed
     * from constants.
     */
    private final int playerInvStartIdx;
    private final int playerInvEndIdx;

    public CompanionMenu(int pContainerId, Inventory pPlayerInventory, FriendlyByteBuf extraData) {
        // Reads one int from the buffer as an entity id, looks it up in the player's level and
        // casts it, so the id must name a CompanionEntity.
        this(pContainerId, pPlayerInventory, (CompanionEntity) pPlayerInventory.f_35978_.m_9236_().m_6815_(extraData.readInt()));
    }

    public CompanionMenu(int pContainerId, Inventory pPlayerInventory, CompanionEntity companion) {
        super(ModMenuTypes.COMPANION_MENU.get(), pContainerId);
        this.companion = companion;
        this.companionInventory = companion.inventory;
        this.equipmentContainer = new EquipmentContainer(companion);
        final int slotSize = 18;
        // Paired with the m_5785_ call in m_6877_, which runs on the same inventory when the menu
        // closes.
        companionInventory.m_5856_(pPlayerInventory.f_35978_);
        addEquipmentSlots();
        addCompanionInventorySlots(slotSize);
        // Captured before any player slots are added and again after, giving the half-open range
        // [playerInvStartIdx, playerInvEndIdx) that m_7648_ targets.
        this.playerInvStartIdx = this.f_38839_.size();
        addPlayerInventorySlots(pPlayerInventory, slotSize);
        this.playerInvEndIdx = this.f_38839_.size();
    }

    private void addEquipmentSlots() {
        // Each of the four armor slots accepts only an ArmorItem whose m_40402_ matches that slot;
        // the two hand slots below have no such override.
        this.m_38897_(new Slot(equipmentContainer, HEAD_SLOT_IDX, 8, 8) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == EquipmentSlot.HEAD; }
        });
        this.m_38897_(new Slot(equipmentContainer, CHEST_SLOT_IDX, 8, 26) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == EquipmentSlot.CHEST; }
        });
        this.m_38897_(new Slot(equipmentContainer, LEGS_SLOT_IDX, 8, 44) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == EquipmentSlot.LEGS; }
        });
        this.m_38897_(new Slot(equipmentContainer, FEET_SLOT_IDX, 8, 62) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == EquipmentSlot.FEET; }
        });
        this.m_38897_(new Slot(equipmentContainer, MAINHAND_SLOT_IDX, 53, 62));
        this.m_38897_(new Slot(equipmentContainer, OFFHAND_SLOT_IDX, 30, 62));
    }

    private void addCompanionInventorySlots(int slotSize) {
        for (int y = 0; y < 3; ++y) {
            for (int x = 0; x < 5; ++x) {
                // Container index runs row by row over a 5-wide grid; for x = 2, y = 1 it is 7,
                // drawn at (80 + 36, 18 + 18) = (116, 36).
                this.m_38897_(new Slot(companionInventory, x + y * 5, 80 + x * slotSize, 18 + y * slotSize));
            }
        }
    }

    private void addPlayerInventorySlots(Inventory playerInventory, int slotSize) {
        for (int y = 0; y < 3; ++y) {
            for (int x = 0; x < 9; ++x) {
                // The three main rows use player container indices 9 to 35 (x + y * 9 + 9),
                // starting at (8, 84); the hotbar loop below uses indices 0 to 8 on the row at y
                // 142.
                this.m_38897_(new Slot(playerInventory, x + y * 9 + 9, 8 + x * slotSize, 84 + y * slotSize));
            }
        }
        for (int x = 0; x < 9; ++x) {
            this.m_38897_(new Slot(playerInventory, x, 8 + x * slotSize, 142));
        }
    }

    @Override
    public void m_6877_(@NotNull Player pPlayer) {
        super.m_6877_(pPlayer);
        companionInventory.m_5785_(pPlayer);
    }

    @NotNull
    @Override
    public ItemStack m_7648_(@NotNull Player pPlayer, int pIndex) {
        // An empty result tells the caller nothing was moved.
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(pIndex);

        if (slot != null && slot.m_6657_()) {
            ItemStack sourceStack = slot.m_7993_();
            itemstack = sourceStack.m_41777_();
            // Stacks from any companion slot go to the player block, passing true as the final
            // argument of m_38903_.
            if (pIndex < COMPANION_TOTAL_SLOTS) {
                if (!this.m_38903_(sourceStack, playerInvStartIdx, playerInvEndIdx, true)) return ItemStack.f_41583_;
            } else {
                // From the player side, armor goes to the single equipment slot matching its
                // m_40402_.
                if (sourceStack.m_41720_() instanceof ArmorItem armorItem) {
                    EquipmentSlot type = armorItem.m_40402_();
                    int targetSlot = -1;
                    if (type == EquipmentSlot.HEAD) targetSlot = HEAD_SLOT_IDX;
                    else if (type == EquipmentSlot.CHEST) targetSlot = CHEST_SLOT_IDX;
                    else if (type == EquipmentSlot.LEGS) targetSlot = LEGS_SLOT_IDX;
                    else if (type == EquipmentSlot.FEET) targetSlot = FEET_SLOT_IDX;
                    // If the matching armor slot does not take the stack, companion storage is
                    // tried instead via tryMoveToCompanionInv, whose result is returned at once.
                    if (targetSlot != -1 && !this.m_38903_(sourceStack, targetSlot, targetSlot + 1, false)) {
                        return tryMoveToCompanionInv(sourceStack);
                    }
                } else {
                    // Non-armor items from the player go only to companion storage, never to the
                    // two hand slots.
                    if (!this.m_38903_(sourceStack, COMPANION_INV_START_IDX, COMPANION_INV_END_IDX, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }
            // An emptied source slot is set to the empty stack; otherwise it is only notified that
            // its contents changed.
            if (sourceStack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
            // An unchanged count means the merge moved nothing, so empty is returned.
            if (sourceStack.m_41613_() == itemstack.m_41613_()) return ItemStack.f_41583_;
            slot.m_142406_(pPlayer, sourceStack);
        }
        return itemstack;
    }

    /**
     * Tries to merge the stack into companion storage; returns empty if that fails, otherwise the
     * same stack object it was given.
     */
    private ItemStack tryMoveToCompanionInv(ItemStack stack) {
        if (!this.m_38903_(stack, COMPANION_INV_START_IDX, COMPANION_INV_END_IDX, false)) {
            return ItemStack.f_41583_;
        }
        return stack;
    }

    @Override
    public boolean m_6875_(@NotNull Player pPlayer) {
        // The menu stays valid only while the companion is non-null, m_6084_ holds and m_20280_ to
        // the player stays below 64.0.
        return companion != null && companion.m_6084_() && companion.m_20280_(pPlayer) < 64.0;
    }

    /**
     * Presents six equipment slots as a Container by translating each fixed index to an
     * EquipmentSlot on the companion, storing nothing itself.
     */
    private static class EquipmentContainer implements Container {
        private final CompanionEntity companion;

        public EquipmentContainer(CompanionEntity companion) { this.companion = companion; }

        @Override public int m_6643_() { return EQUIPMENT_SLOT_COUNT; }
        @Override public boolean m_7983_() {
            // Goes through every EquipmentSlot value, not only the six mapped here, and reports
            // empty only if all of them are empty on the companion.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (!companion.m_6844_(slot).m_41619_()) {
                    return false;
                }
            }
            return true;
        }
        @NotNull @Override public ItemStack m_8020_(int pSlot) {
            // An index outside 0 to 5 yields the empty stack instead of throwing.
            return switch (pSlot) {
                case HEAD_SLOT_IDX -> companion.m_6844_(EquipmentSlot.HEAD);
                case CHEST_SLOT_IDX -> companion.m_6844_(EquipmentSlot.CHEST);
                case LEGS_SLOT_IDX -> companion.m_6844_(EquipmentSlot.LEGS);
                case FEET_SLOT_IDX -> companion.m_6844_(EquipmentSlot.FEET);
                case MAINHAND_SLOT_IDX -> companion.m_6844_(EquipmentSlot.MAINHAND);
                case OFFHAND_SLOT_IDX -> companion.m_6844_(EquipmentSlot.OFFHAND);
                default -> ItemStack.f_41583_;
            };
        }
        @NotNull @Override public ItemStack m_7407_(int pSlot, int pAmount) {
            // m_41620_ takes the amount from the companion's live stack; the reduced stack is then
            // written back through m_6836_ so the companion's m_8061_ setter runs.
            ItemStack stack = m_8020_(pSlot).m_41620_(pAmount);
            if (!stack.m_41619_()) {
                m_6836_(pSlot, m_8020_(pSlot));
            }
            return stack;
        }
        /**
         * Removes the whole count by delegating to m_7407_ with the current stack size.
         */
        @NotNull @Override public ItemStack m_8016_(int pSlot) { return m_7407_(pSlot, m_8020_(pSlot).m_41613_()); }
        @Override public void m_6836_(int pSlot, @NotNull ItemStack pStack) {
            // Writes go through the companion's m_8061_; an unmapped index is ignored.
            switch (pSlot) {
                case HEAD_SLOT_IDX -> companion.m_8061_(EquipmentSlot.HEAD, pStack);
                case CHEST_SLOT_IDX -> companion.m_8061_(EquipmentSlot.CHEST, pStack);
                case LEGS_SLOT_IDX -> companion.m_8061_(EquipmentSlot.LEGS, pStack);
                case FEET_SLOT_IDX -> companion.m_8061_(EquipmentSlot.FEET, pStack);
                case MAINHAND_SLOT_IDX -> companion.m_8061_(EquipmentSlot.MAINHAND, pStack);
                case OFFHAND_SLOT_IDX -> companion.m_8061_(EquipmentSlot.OFFHAND, pStack);
            }
        }
        /**
         * Both do nothing useful: the change notice is empty and validity always passes, leaving
         * the distance and liveness checks to the menu's m_6875_.
         */
        @Override public void m_6596_() {}
        @Override public boolean m_6542_(@NotNull Player pPlayer) { return true; }
        /**
         * Clears the six mapped slots one by one through m_6836_, so the companion's setter runs
         * for each.
         */
        @Override public void m_6211_() { for (int i = 0; i < m_6643_(); i++) { m_6836_(i, ItemStack.f_41583_); } }
    }
}
