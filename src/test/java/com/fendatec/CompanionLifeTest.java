/*
 * Tests a companion's eating, the lines it sends to its owner, saving and loading, naming and what
 * it drops on death. JUnit builds a new instance for each test, so every test gets a fresh
 * TestWorld with an owner at 0.5, 0.5 and a companion that owner spawned on the floor block at 0,
 * 3. Each test sets up inventory, equipment or config lines. It then ticks the world or calls
 * damage, interaction or save methods directly, and checks the results. The ModConfigs lists are
 * shared by every test, so c14 sets the ones it changed back to their defaults.
 */
package com.fendatec;

import static com.fendatec.TestWorld.interact;
import static com.fendatec.TestWorld.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Eating, dialogue, saving, names and drops. */
class CompanionLifeTest {
    /**
     * Each food is built and registered once, when the class loads. The nutrition and saturation
     * given here (5 and 0.6 for bread) appear again in the expected values below.
     */
    private static final Item BREAD = register("bread", new Item(new Item.Properties().m_41489_(food(5, 0.6F))));
    private static final Item APPLE = register("apple", new Item(new Item.Properties().m_41489_(food(4, 0.3F))));
    private static final Item BOOTS = register("boots", new ArmorItem(EquipmentSlot.FEET, 1, 0, new Item.Properties().m_41503_(10)));
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Alex", 0.5, 0.5);
    private final CompanionEntity companion = world.companion(owner, 0, 3);

    /**
     * Builds food properties from the given nutrition and saturation. The expected values below
     * count each item eaten as (nutrition + nutrition × saturation × 2) × 0.75.
     */
    private static FoodProperties food(int nutrition, float saturation) {
        return new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_();
    }

    /**
     * Returns the same item it was given, so a static field can be registered and assigned in one
     * expression.
     */
    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("test", name), item);
        return item;
    }

    @Test
    void c13_eatsItsFoodButTheForbiddenOneAndRestoresTheOffHand() {
        // The item in slot 0 must still be there at the end. The bread and apple in slots 1 and 2
        // must both be eaten.
        companion.inventory.m_6836_(0, new ItemStack(Items.f_42437_));
        companion.inventory.m_6836_(1, new ItemStack(BREAD));
        companion.inventory.m_6836_(2, new ItemStack(APPLE));
        companion.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42398_));
        companion.m_21153_(5);
        // With a single configured line, each complaint reaches the owner as "<Companion> hungry".
        ModConfigs.NO_FOOD_TO_HEAL.set(List.of("hungry"));

        world.tick(34);
        // Only the bread has counted so far. It adds (5 + 6) × 0.75 = 8.25 to the 5 set above,
        // giving 13.25.
        assertEquals(5 + (5 + 5 * 0.6F * 2) * 0.75F, companion.m_21223_(), 1e-4);
        world.tick(300);

        // The apple adds (4 + 2.4) × 0.75 = 4.8, so the value ends at 13.25 + 4.8 = 18.05.
        assertEquals(5 + (5 + 5 * 0.6F * 2) * 0.75F + (4 + 4 * 0.3F * 2) * 0.75F, companion.m_21223_(), 1e-4);
        assertTrue(companion.inventory.m_8020_(0).m_150930_(Items.f_42437_));
        assertTrue(companion.inventory.m_8020_(1).m_41619_() && companion.inventory.m_8020_(2).m_41619_());
        ItemStack offHand = companion.m_21206_();
        // The off hand gets back the item it held before eating, as a stack with m_41782_ false.
        assertTrue(offHand.m_150930_(Items.f_42398_) && !offHand.m_41782_());
        assertEquals(List.of("<Companion> hungry", "<Companion> hungry"), messages(owner));
    }

    @Test
    void c13_retreatsFromItsTargetWhenNearlyDead() {
        companion.inventory.m_6836_(0, new ItemStack(BREAD));
        companion.m_21153_(3);
        TestWorld.Zombie zombie = world.spawn(TestWorld.ZOMBIE, 3.5, 3.5);
        companion.m_6710_(zombie);

        // After 31 ticks the companion stands at x = -9.5, on the side away from the zombie at x =
        // 3.5 and at the same z. It holds bread in the off hand with m_6117_ true.
        world.tick(31);
        assertEquals(new Vec3(-9.5, 64, 3.5), companion.m_20182_());
        assertTrue(companion.m_21206_().m_150930_(BREAD) && companion.m_6117_());
        // Ticks at most 5 more times and stops once m_6117_ turns false. The result must be the 3
        // set above plus one bread's 8.25, which is 11.25.
        for (int tick = 0; tick < 5 && companion.m_6117_(); tick++) world.tick(1);
        assertEquals(3 + (5 + 5 * 0.6F * 2) * 0.75F, companion.m_21223_(), 1e-4);
    }

    @Test
    void c13_keepsTheOffHandItemWhenTheInventoryHasNoRoomForIt() {
        companion.inventory.m_6836_(0, new ItemStack(BREAD));
        // Together with bread in slot 0 and the five items in slot 14, this fills slots 0 to 14,
        // so the bread is the only food.
        for (int slot = 1; slot < 14; slot++) companion.inventory.m_6836_(slot, new ItemStack(Items.f_42747_));
        companion.inventory.m_6836_(14, new ItemStack(Items.f_42398_, 5));
        companion.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42398_, 10));
        companion.m_21153_(5);

        world.tick(40);
        // After eating, the off hand still holds 10 and slot 14 still holds 5. The off-hand stack
        // was neither merged into slot 14 nor split over it.
        assertEquals(10, companion.m_21206_().m_41613_());
        assertEquals(5, companion.inventory.m_8020_(14).m_41613_());
    }

    @Test
    void c14_dialogueGoesToTheOwnerWithTheName() {
        companion.m_6593_(Component.m_237113_("Ajax"));
        ModConfigs.DEATH.set(List.of("farewell"));
        // Because ARMOR_BROKEN is empty, breaking the boots below must send no line.
        ModConfigs.ARMOR_BROKEN.set(List.of());
        companion.m_8061_(EquipmentSlot.FEET, new ItemStack(new ArmorItem(EquipmentSlot.FEET, 1, 0, new Item.Properties().m_41503_(1))));
        // The zombie only serves as the damage source; it is never added to the level.
        TestWorld.Zombie zombie = TestWorld.ZOMBIE.m_20615_(world.level);
        companion.m_6469_(DamageSource.m_19370_(zombie), 1);
        assertTrue(companion.m_6844_(EquipmentSlot.FEET).m_41619_());
        assertEquals(List.of(), messages(owner));

        // 50 damage kills the companion. The one death line reaches the owner prefixed with the
        // custom name.
        companion.m_6469_(DamageSource.m_19370_(zombie), 50);
        assertEquals(List.of("<Ajax> farewell"), messages(owner));
        ModConfigs.DEATH.set(ModConfigs.DEATH.getDefault());
        ModConfigs.ARMOR_BROKEN.set(ModConfigs.ARMOR_BROKEN.getDefault());
    }

    @Test
    void c15_everythingSurvivesSavingAndLoading() {
        companion.inventory.m_6836_(3, new ItemStack(BREAD, 7));
        companion.m_8061_(EquipmentSlot.FEET, new ItemStack(BOOTS));
        companion.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42398_));
        interact(owner, companion, new ItemStack(Items.f_42747_), true);
        interact(owner, companion, new ItemStack(Items.f_42417_), true);
        companion.setCompanionState(CompanionState.PATROL);
        companion.m_6034_(9.5, 64, 9.5);
        companion.m_6593_(Component.m_237113_("Ajax"));

        // A new companion of the registered type, never added to the level, reads the tag the
        // original writes. Every check below therefore covers state that went through saving.
        CompanionEntity loaded = ModEntities.COMPANION.get().m_20615_(world.level);
        loaded.m_20258_(companion.m_20240_(new CompoundTag()));

        assertTrue(loaded.isOwnedBy(owner));
        // The 7 bread put in slot 3 come back in slot 0.
        assertEquals(7, loaded.inventory.m_8020_(0).m_41613_());
        assertTrue(loaded.m_6844_(EquipmentSlot.FEET).m_150930_(BOOTS) && loaded.m_21205_().m_150930_(Items.f_42398_));
        assertEquals(1, loaded.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_));
        assertEquals(60, loaded.getChestFindingCooldown());
        interact(owner, loaded, new ItemStack(Items.f_42417_), true);
        // The stored cooldown of 60 is reported as 30 seconds, so it counts two units per second.
        assertEquals("Finding chests is ready again in 30 seconds", messages(owner).get(1));
        assertEquals(CompanionState.PATROL, loaded.getCompanionState());
        // The patrol point is where the companion stood when PATROL was set, not the 9.5, 64, 9.5
        // it moved to afterwards.
        assertEquals(new BlockPos(0, 64, 3), loaded.getPatrolPos());
        assertEquals("Ajax", loaded.getSkinOwnerName());
        assertTrue(loaded.hasUndyingTotemEffect());
    }

    @Test
    void c16_nameTagSetsTheSkinNameAndAnEmptyNameClearsIt() {
        ItemStack tag = new ItemStack(Items.f_42656_);
        tag.m_41714_(Component.m_237113_("Steve"));
        // Using a named tag without sneaking sets the skin owner name and opens no menu.
        interact(owner, companion, tag, false);
        assertEquals("Steve", companion.getSkinOwnerName());
        assertNull(owner.f_36096_);
        // An empty custom name resets the skin owner name to "".
        companion.m_6593_(Component.m_237113_(""));
        assertEquals("", companion.getSkinOwnerName());
    }

    @Test
    void c17_dropsEverythingItCarriesOnDeath() {
        companion.inventory.m_6836_(4, new ItemStack(BREAD, 2));
        companion.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42398_));
        companion.m_8061_(EquipmentSlot.FEET, new ItemStack(BOOTS));
        companion.m_6469_(DamageSource.m_19370_(TestWorld.ZOMBIE.m_20615_(world.level)), 50);

        // Gathers the item of each ItemEntity in the level's entity order. The expected order is
        // inventory, then main hand, then feet.
        List<Item> dropped = world.level.getEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
        assertEquals(List.of(BREAD, Items.f_42398_, BOOTS), dropped);
        assertFalse(companion.m_6084_());
    }
}
