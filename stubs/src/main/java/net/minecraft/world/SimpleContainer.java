// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { this.items = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    @Override public int m_6643_() { return items.size(); }

    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }

    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }

    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(amount);
        if (stack.m_41619_()) items.set(slot, ItemStack.f_41583_);
        return taken;
    }

    @Override public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override public void m_6596_() { }

    @Override public boolean m_6542_(Player player) { return true; }

    @Override public void m_6211_() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_); }

    /** Whether the whole stack fits, merged into like stacks or into empty slots. */
    public boolean m_19183_(ItemStack stack) {
        int room = 0;
        for (ItemStack slot : items) {
            if (slot.m_41619_()) room += stack.m_41741_();
            else if (ItemStack.m_150942_(slot, stack)) room += slot.m_41741_() - slot.m_41613_();
        }
        return room >= stack.m_41613_();
    }

    /** Merges into like stacks, then fills empty slots; returns what did not fit. */
    public ItemStack m_19173_(ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        moveInto(items, rest);
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    /** Moves as much of the stack as fits into the slots, like stacks first, then empty ones; the stack keeps the rest. */
    public static void moveInto(List<ItemStack> slots, ItemStack stack) {
        for (ItemStack slot : slots) {
            if (stack.m_41619_()) return;
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < slots.size() && !stack.m_41619_(); i++) {
            if (slots.get(i).m_41619_()) {
                slots.set(i, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
            }
        }
    }

    /** Non-empty stacks in slot order; loading adds them back one by one. */
    public ListTag m_7927_() {
        ListTag list = new ListTag();
        for (ItemStack stack : items) if (!stack.m_41619_()) list.add(stack.m_41739_(new CompoundTag()));
        return list;
    }

    public void m_7797_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) m_19173_(stack);
        }
    }
}
