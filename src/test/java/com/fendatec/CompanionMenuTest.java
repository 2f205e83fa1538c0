/*
 * Tests the companion menu. These tests check opening the menu on both server and client, which
 * items each slot accepts, how shift-clicks move stacks between the player and the companion, and
 * how taking part of a hand stack works. The menu has 57 slots. Slots 0 to 5 are companion
 * equipment and slots 6 to 20 its inventory. From 21 on come the player's inventory slots,
 * starting at the player's inventory index 9. Every test uses a fresh world with the owner at 0.5,
 * 0.5 and the companion spawned on the floor block at 2, 2.
 */
package com.fendatec;

import static com.fendatec.TestWorld.interact;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.entity.CompanionEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CompanionMenuTest {
    /**
     * These armor items are used only for slot checks and are never registered.
     */
    private static final Item HELMET = new ArmorItem(EquipmentSlot.HEAD, 2, 0, new Item.Properties().m_41503_(100));
    private static final Item BOOTS = new ArmorItem(EquipmentSlot.FEET, 1, 0, new Item.Properties().m_41503_(100));
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Alex", 0.5, 0.5);
    private final CompanionEntity companion = world.companion(owner, 2, 2);

    @Test
    void c3_ownerOpensTheMenuOnBothSides() {
        // Builds a client with its own level and a local player that shares the owner's profile.
        // The copy of the companion takes the server companion's m_19879_ value, so the client
        // menu can be matched to this copy. attachClient(Runnable::run) hands what the server
        // sends straight to the client on the same thread.
        Minecraft client = new Minecraft();
        client.f_91073_ = new ClientLevel();
        client.f_91074_ = new LocalPlayer(client.f_91073_, owner.m_36316_());
        CompanionEntity clientCopy = ModEntities.COMPANION.get().m_20615_(client.f_91073_);
        clientCopy.m_20234_(companion.m_19879_());
        client.f_91073_.m_7967_(clientCopy);
        owner.f_8906_.m_6198_().attachClient(Runnable::run);

        interact(owner, companion, ItemStack.f_41583_, false);

        CompanionMenu server = assertInstanceOf(CompanionMenu.class, owner.f_36096_);
        assertSame(companion, server.companion);
        // 6 equipment slots, 15 companion inventory slots and 36 player slots make 57.
        assertEquals(6 + 15 + 36, server.f_38839_.size());
        assertSame(clientCopy, assertInstanceOf(CompanionMenu.class, client.f_91074_.f_36096_).companion);
        assertTrue(server.m_6875_(owner));
        // At 0.5, 64, 9 the companion is 8.5 from the owner, which is beyond the distance at which
        // the menu stays valid.
        companion.m_6034_(0.5, 64, 9);
        assertFalse(server.m_6875_(owner));
    }

    @Test
    void c3_armorSlotsTakeOnlyArmorOfTheirSlot() {
        CompanionMenu menu = new CompanionMenu(1, owner.m_150109_(), companion);
        assertTrue(menu.m_38853_(0).m_5857_(new ItemStack(HELMET)));
        assertFalse(menu.m_38853_(0).m_5857_(new ItemStack(BOOTS)));
        // Slot 3 rejects the plain item that slot 4 accepts.
        assertFalse(menu.m_38853_(3).m_5857_(new ItemStack(Items.f_42398_)));
        assertTrue(menu.m_38853_(4).m_5857_(new ItemStack(Items.f_42398_)));
    }

    @Test
    void c3_shiftClickRoutes() {
        CompanionMenu menu = new CompanionMenu(1, owner.m_150109_(), companion);
        owner.m_150109_().f_35974_.set(9, new ItemStack(HELMET));
        owner.m_150109_().f_35974_.set(10, new ItemStack(Items.f_42398_, 10));
        owner.m_150109_().f_35974_.set(11, new ItemStack(HELMET));

        // Menu slot 21 is the player's inventory index 9. The helmet goes straight to the empty
        // head slot.
        menu.m_7648_(owner, 21);
        assertTrue(companion.m_6844_(EquipmentSlot.HEAD).m_150930_(HELMET));
        // The plain stack goes to companion inventory slot 0, not to the main hand, even though
        // slot 4 would accept it.
        menu.m_7648_(owner, 22);
        assertEquals(10, companion.inventory.m_8020_(0).m_41613_());
        assertTrue(companion.m_6844_(EquipmentSlot.MAINHAND).m_41619_());
        // With the head slot now full, the second helmet falls through to inventory slot 1.
        menu.m_7648_(owner, 23);
        assertTrue(companion.inventory.m_8020_(1).m_150930_(HELMET));

        // Shift-clicking equipment sends the helmet back to the player, where it lands at
        // inventory index 8.
        menu.m_7648_(owner, 0);
        assertTrue(companion.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertTrue(owner.m_150109_().f_35974_.get(8).m_150930_(HELMET));
        // Shift-clicking the empty slot 5 moves nothing and returns the empty stack.
        assertEquals(ItemStack.f_41583_, menu.m_7648_(owner, 5));

        // Taking half of a hand stack leaves the other half in the hand.
        companion.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42398_, 10));
        // Slot 4's container writes through to the main hand, so removing 5 from container index 4
        // leaves 5 in the hand.
        assertEquals(5, menu.m_38853_(4).f_40218_.m_7407_(4, 5).m_41613_());
        assertEquals(5, companion.m_6844_(EquipmentSlot.MAINHAND).m_41613_());
    }
}
