/*
 * Tests the companion's stick-driven state cycle and its chest finding. Each test runs on a fresh
 * TestWorld with the owner Alex at 0.5, 0.5 and the companion at 2, 2. ChestBlock and Chest give
 * the tests a block whose Chest entity is a 27-slot container that writes a LootTable entry only
 * when one is set. That block is built either with CHEST_TYPE or with the game's
 * BlockEntityType.f_58920_.
 */
package com.fendatec;

import static com.fendatec.TestWorld.interact;
import static com.fendatec.TestWorld.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The state cycle and finding chests. */
class CompanionAbilitiesTest {
    /**
     * CHEST gets a type of its own, while SPECIAL_CHEST uses BlockEntityType.f_58920_, which c5
     * expects to be marked even when empty.
     */
    private static final BlockEntityType<Chest> CHEST_TYPE = new BlockEntityType<>();
    private static final Block CHEST = new ChestBlock(CHEST_TYPE);
    private static final Block SPECIAL_CHEST = new ChestBlock(BlockEntityType.f_58920_);
    /**
     * JUnit builds a new instance per test, so each test gets its own world, owner and companion.
     */
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Alex", 0.5, 0.5);
    private final CompanionEntity companion = world.companion(owner, 2, 2);

    @Test
    void c4_stateCycleTellsTheOwner() {
        ItemStack stick = new ItemStack(Items.f_42398_);
        // Three uses step through SIT, a patrol state and back to FOLLOW, with one owner message
        // and one sound each.
        interact(owner, companion, stick, true);
        assertEquals(CompanionState.SIT, companion.getCompanionState());
        assertEquals(Pose.SITTING, companion.m_20089_());
        assertEquals(1.5F, companion.m_20206_());
        Vec3 seat = companion.m_20182_();
        // The owner moves about 16 blocks off, and after 40 ticks a sitting companion must still
        // be exactly where it sat.
        owner.m_6034_(18.5, 64, 2.5);
        world.tick(40);
        assertEquals(seat, companion.m_20182_());

        interact(owner, companion, stick, true);
        interact(owner, companion, stick, true);
        assertEquals(CompanionState.FOLLOW, companion.getCompanionState());
        assertEquals(Pose.STANDING, companion.m_20089_());
        assertEquals(List.of("Sitting", "Patrolling", "Following"), messages(owner));
        assertEquals(3, world.level.playedSounds.stream().filter(s -> s == SoundEvents.f_12017_).count());
    }

    @Test
    void c5_findChestsMarksContainersWithItemsLootOrTheSpecialType() {
        // Four chests are placed: one with an item in slot 0, one with only a loot table, an empty
        // SPECIAL_CHEST and an empty plain CHEST. Only the first three should be marked.
        place(new BlockPos(16, 64, 2), CHEST).items.m_6836_(0, new ItemStack(Items.f_42415_));
        place(new BlockPos(-12, 65, 9), CHEST).lootTable = "minecraft:chests/simple_dungeon";
        place(new BlockPos(6, 60, -12), SPECIAL_CHEST);
        place(new BlockPos(10, 64, 10), CHEST);
        ItemStack eyes = new ItemStack(Items.f_42417_, 2);

        interact(owner, companion, eyes, true);
        // The first 120 ticks must bring the start and success lines; the next 120 run before the
        // marks are counted.
        world.tick(120);
        assertDialogues(List.of(ModConfigs.FIND_CHEST_START.get(), ModConfigs.FIND_CHEST_SUCCESS.get()), owner);
        world.tick(120);

        assertEquals(1, eyes.m_41613_());
        // A mark is a Shulker carrying MobEffects.f_19619_ at full health, found by its block
        // position.
        List<BlockPos> marked = world.level.getEntities().stream().filter(e -> e instanceof Shulker shulker && shulker.m_21023_(MobEffects.f_19619_)
                && shulker.m_21223_() == shulker.m_21233_())
                .map(e -> e.m_20183_()).toList();
        assertEquals(3, marked.size());
        assertTrue(marked.containsAll(List.of(new BlockPos(16, 64, 2), new BlockPos(-12, 65, 9), new BlockPos(6, 60, -12))));

        // A second use this soon consumes nothing and sends the owner a cooldown line as the third
        // message.
        interact(owner, companion, eyes, true);
        assertEquals(1, eyes.m_41613_());
        // 240 ticks have passed since the first use, which is 12 seconds at 20 ticks a second.
        assertEquals("Finding chests is ready again in 18 seconds", messages(owner).get(2));
    }

    @Test
    void c5_findChestsWithNothingAroundSaysSo() {
        // An empty plain chest is the only container, so nothing qualifies and the failure line
        // follows the start line.
        place(new BlockPos(6, 64, 2), CHEST);
        interact(owner, companion, new ItemStack(Items.f_42417_), true);
        world.tick(120);
        assertDialogues(List.of(ModConfigs.FIND_CHEST_START.get(), ModConfigs.FIND_CHEST_FAILURE.get()), owner);
    }

    /** Each message is "<Companion> " and a line of the matching list, in order. */
    static void assertDialogues(List<List<? extends String>> lists, Player owner) {
        List<String> said = messages(owner);
        // The counts must match, and the full list of messages becomes the failure text.
        assertEquals(lists.size(), said.size(), said.toString());
        for (int i = 0; i < lists.size(); i++) {
            assertTrue(said.get(i).startsWith("<Companion> "), said.get(i));
            // The part after the 12-character prefix must be one of the configured lines for that
            // position.
            assertTrue(lists.get(i).contains(said.get(i).substring("<Companion> ".length())), said.get(i));
        }
    }

    private Chest place(BlockPos pos, Block block) {
        world.level.m_46597_(pos, block.m_49966_());
        return (Chest) world.level.m_7702_(pos);
    }

    static class ChestBlock extends Block implements EntityBlock {
        private final BlockEntityType<?> type;

        ChestBlock(BlockEntityType<?> type) {
            super(new Material(true));
            this.type = type;
        }

        @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new Chest(type, pos, state); }
    }

    static class Chest extends BlockEntity implements Container {
        final SimpleContainer items = new SimpleContainer(27);
        String lootTable;

        Chest(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

        /**
         * A chest with no loot table writes nothing, so only the one given a table carries a
         * LootTable entry.
         */
        @Override protected void m_183515_(CompoundTag tag) { if (lootTable != null) tag.m_128359_("LootTable", lootTable); }
        @Override public int m_6643_() { return items.m_6643_(); }
        @Override public boolean m_7983_() { return items.m_7983_(); }
        @Override public ItemStack m_8020_(int slot) { return items.m_8020_(slot); }
        @Override public ItemStack m_7407_(int slot, int amount) { return items.m_7407_(slot, amount); }
        @Override public ItemStack m_8016_(int slot) { return items.m_8016_(slot); }
        @Override public void m_6836_(int slot, ItemStack stack) { items.m_6836_(slot, stack); }
        @Override public void m_6596_() { }
        @Override public boolean m_6542_(Player player) { return true; }
        @Override public void m_6211_() { items.m_6211_(); }
    }
}
