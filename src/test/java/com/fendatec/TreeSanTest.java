/*
 * Tests the tree spirit in a TestWorld. Each test sets the owner's soul factor, adds a spirit
 * bound to the owner's UUID, ticks the world and then checks the spirit's size, anger, phase and
 * health, and the blocks and entities around it. JUnit makes a new instance for each test, so
 * every test gets its own world and owner. The spirit helper reseeds the level's random after
 * adding the spirit, so every run of a test starts its random draws from the same point.
 */
package com.fendatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.capabilities.SoulFactorCap;
import com.fendatec.entity.TreeSanEntity;
import com.fendatec.registry.EntityTypeRegistry;
import com.fendatec.utils.PhaseUtils;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The tree spirit and its phases. */
class TreeSanTest {
    private static final CropBlock WHEAT = new CropBlock(new Material(false));
    private static final Item SEEDS = new ItemNameBlockItem(WHEAT, new Item.Properties());
    /**
     * isFertile answers true at any position, so the crop tests never depend on real soil checks.
     */
    private static final Block FARMLAND = new Block(new Material(true)) {
        @Override public boolean isFertile(BlockState state, BlockGetter level, BlockPos pos) { return true; }
    };
    private final TestWorld world = new TestWorld();
    /**
     * The owner stands at x 12.5, z 0.5, the same x and z every spirit below is given, so the
     * spirit starts straight above the owner.
     */
    private final ServerPlayer owner = world.player("Alex", 12.5, 0.5);

    /**
     * The factor is set before the spirit is built. Seed 7 is applied only after the spirit is
     * added, so draws made while adding it do not shift the sequence the ticks see.
     */
    private TreeSanEntity spirit(int factor, double x, double y, double z) {
        SoulFactorCap.setSoulFactor(owner, factor);
        TreeSanEntity spirit = new TreeSanEntity(EntityTypeRegistry.TREESAN, world.level);
        spirit.m_6034_(x, y, z);
        spirit.setOwner(owner.m_20148_());
        world.level.m_7967_(spirit);
        world.level.f_46441_.setSeed(7);
        return spirit;
    }

    @Test
    void t6_theSpiritFollowsItsOwnersFactor() {
        TreeSanEntity spirit = spirit(250, 12.5, 66, 0.5);
        // 300 ticks give the spirit time to settle. A factor of 250 is then expected to give
        // exactly a size of 0.25, a calm spirit and phase 0.
        world.tick(300);
        assertEquals(0.25F, spirit.getSizePercent(), 1e-6);
        assertFalse(spirit.isAngry());
        assertEquals(PhaseUtils.PHASE.PHASE_0, spirit.getPhase());

        ItemStack healer = new ItemStack(Items.f_41940_, 2);
        owner.m_21008_(InteractionHand.MAIN_HAND, healer);
        spirit.m_7111_(owner, Vec3.f_82478_, InteractionHand.MAIN_HAND);
        world.tick(1);
        // The spirit is expected one block from the owner at an angle of 0 - 180 degrees and at
        // height 65.5: x is 12.5 + cos(-180°) = 11.5, and z is 0.5 + sin(-180°), which is about
        // 0.5.
        assertEquals(new Vec3(12.5 + Math.cos(Math.toRadians(0 - 180)), 65.5, 0.5 + Math.sin(Math.toRadians(0 - 180))), spirit.m_20182_());
        // Neither the owner's hit of 5 nor a mob's hit of 50 is accepted, and health stays at 1.
        assertFalse(spirit.m_6469_(DamageSource.m_19344_(owner), 5));
        assertFalse(spirit.m_6469_(DamageSource.m_19370_(TestWorld.ZOMBIE.m_20615_(world.level)), 50));
        assertEquals(1, spirit.m_21223_());
        world.tick(10);
        spirit.m_7111_(owner, Vec3.f_82478_, InteractionHand.MAIN_HAND);
        // Over both interactions one of the two items is used up and health goes from 1 to 6.
        assertEquals(6, spirit.m_21223_());
        assertEquals(1, healer.m_41613_());

        // Moving the same owner's factor to -700 must turn the spirit angry, put it in phase 2 and
        // give the owner at least one harmful effect within 100 ticks.
        SoulFactorCap.setSoulFactor(owner, -700);
        world.tick(100);
        assertTrue(spirit.isAngry());
        assertEquals(PhaseUtils.PHASE.PHASE_2, spirit.getPhase());
        assertTrue(owner.m_21221_().keySet().stream().anyMatch(e -> e.m_19483_() == MobEffectCategory.HARMFUL));

        CompoundTag saved = new CompoundTag();
        spirit.m_20223_(saved);
        TreeSanEntity loaded = new TreeSanEntity(EntityTypeRegistry.TREESAN, world.level);
        // The saved tag is loaded into a fresh spirit. The owner is expected to resolve back to
        // the same player one tick after the spirit is added, and the factor to come back exactly.
        // The size only has to match within 0.002.
        loaded.m_20258_(saved);
        world.level.m_7967_(loaded);
        world.tick(1);
        assertSame(owner, loaded.getPlayer());
        assertEquals(-700, loaded.getSoulfactor());
        assertEquals(spirit.getSizePercent(), loaded.getSizePercent(), 0.002);
    }

    @Test
    void t6_aZeroFactorAnExactlyLethalHitAndAReturningOwner() {
        TreeSanEntity spirit = spirit(0, 12.5, 66, 0.5);
        world.tick(150);
        // A zero factor still gives a size of 0.0001, not 0.
        assertEquals(0.0001F, spirit.getSizePercent(), 1e-6);
        // The test name marks 20 as an exactly lethal hit; it must be refused, leaving health at
        // 1.
        assertFalse(spirit.m_6469_(DamageSource.m_19370_(TestWorld.ZOMBIE.m_20615_(world.level)), 20));
        assertEquals(1, spirit.m_21223_());

        owner.m_146870_();
        // The new player reuses the owner's UUID and name. The spirit must switch to it within 2
        // ticks, so the test expects the owner to be found again by UUID and not kept as the old
        // object.
        ServerPlayer back = new ServerPlayer(world.server, world.level, new GameProfile(owner.m_20148_(), "Alex"));
        world.level.m_7967_(back);
        world.tick(2);
        assertSame(back, spirit.getPlayer());
    }

    @Test
    void t7_calmPhasesPullGrowPlantAndHurtMonsters() {
        // Farmland covers a 13 by 13 area at y 63. Only even x columns get wheat at its default
        // state, so there is growth to measure from zero.
        for (int x = 6; x <= 18; x++) {
            for (int z = -6; z <= 6; z++) {
                world.level.m_46597_(new BlockPos(x, 63, z), FARMLAND.m_49966_());
                if (x % 2 == 0) world.level.m_46597_(new BlockPos(x, 64, z), WHEAT.m_49966_());
            }
        }
        ItemEntity seeds = new ItemEntity(world.level, 12.5, 64, 1.5, new ItemStack(SEEDS, 10));
        // This stack is 20 blocks out in z, while the other is one block from the spirit. Only the
        // near stack may be affected.
        ItemEntity far = new ItemEntity(world.level, 12.5, 64, 20.5, new ItemStack(SEEDS, 1));
        world.level.m_7967_(seeds);
        world.level.m_7967_(far);
        TestWorld.Zombie zombie = world.spawn(TestWorld.ZOMBIE, 14.5, 4.5);
        spirit(950, 12.5, 66, 0.5).m_20242_(true);

        world.tick(400);

        assertTrue(seeds.m_20068_() && !far.m_20068_());
        assertTrue(seeds.m_32055_().m_41613_() < 10);
        int grown = 0;
        for (int x = 6; x <= 18; x++) {
            for (int z = -6; z <= 6; z++) {
                BlockState crop = world.level.m_8055_(new BlockPos(x, 64, z));
                // The ages of all the wheat are summed; any growth during the 400 ticks makes the
                // sum positive.
                if (crop.m_60734_() == WHEAT) grown += crop.m_61143_(CropBlock.f_52244_);
            }
        }
        assertTrue(grown > 0);
        // The zombie passes if it lost health or is no longer alive.
        assertTrue(zombie.m_21223_() < 20 || !zombie.m_6084_());
    }

    @Test
    void t7_seedsArePlantedOnlyOnEmptyFarmlandOneEach() {
        for (int x = 0; x <= 24; x++) {
            for (int z = -12; z <= 12; z++) {
                world.level.m_46597_(new BlockPos(x, 63, z), FARMLAND.m_49966_());
                // Existing wheat starts at age 3, so any wheat later found below age 3 was
                // replanted over.
                if (x % 2 == 0) world.level.m_46597_(new BlockPos(x, 64, z), WHEAT.m_49966_().m_61124_(CropBlock.f_52244_, 3));
            }
        }
        // Two stacks of 64 give 128 seeds, which is the base for the count checked at the end.
        ItemEntity a = new ItemEntity(world.level, 12.5, 64, 1.5, new ItemStack(SEEDS, 64));
        ItemEntity b = new ItemEntity(world.level, 12.5, 64, -0.5, new ItemStack(SEEDS, 64));
        world.level.m_7967_(a);
        world.level.m_7967_(b);
        spirit(700, 12.5, 66, 0.5);

        world.tick(100);

        int planted = 0, reset = 0;
        for (int x = 0; x <= 24; x++) {
            for (int z = -12; z <= 12; z++) {
                BlockState crop = world.level.m_8055_(new BlockPos(x, 64, z));
                // Odd x columns start empty, so wheat found there was planted by the spirit.
                if (crop.m_60734_() == WHEAT && x % 2 != 0) planted++;
                if (crop.m_60734_() == WHEAT && x % 2 == 0 && crop.m_61143_(CropBlock.f_52244_) < 3) reset++;
            }
        }
        assertTrue(planted > 0);
        // Each planted crop must account for exactly one seed taken from the two stacks, across
        // both of them.
        assertEquals(planted, 128 - a.m_32055_().m_41613_() - b.m_32055_().m_41613_());
        assertEquals(0, reset);
    }

    @Test
    void t7_angryPhasesBreakHurtAndCallLightning() {
        TestWorld.Cow cow = world.spawn(TestWorld.COW, 14.5, 2.5);
        // The owner is moved to x -15.5, 28 blocks from the spirit's x of 12.5.
        owner.m_6034_(-15.5, 64, 0.5);
        owner.m_20260_(true);
        spirit(-950, 12.5, 66, 0.5);

        world.tick(1200);

        int holes = 0;
        for (int x = -2; x <= 24; x++) {
            for (int z = -14; z <= 14; z++) {
                // Counts the y-63 positions that pass the level check, across x -2 to 24 and z -14
                // to 14.
                if (world.level.m_46859_(new BlockPos(x, 63, z))) holes++;
            }
        }
        assertTrue(holes > 0);
        assertTrue(cow.m_21223_() < 20 || !cow.m_6084_());
        assertTrue(world.level.getEntities().stream().anyMatch(e -> e instanceof LightningBolt));
        // Every bolt must land within 15 blocks of the spirit's x and z.
        assertTrue(world.level.getEntities().stream().filter(e -> e instanceof LightningBolt)
                .allMatch(e -> Math.abs(e.m_20185_() - 12.5) <= 15 && Math.abs(e.m_20189_() - 0.5) <= 15));
    }

    @Test
    void t7_anAngrySpiritItsOwnerLeftSparesItself() {
        TreeSanEntity spirit = spirit(-950, 12.5, 66, 0.5);
        world.tick(100);
        owner.m_146870_();
        world.tick(1200);
        // After the owner is removed, 1200 ticks of an angry spirit must leave its own health at
        // 20.
        assertEquals(20, spirit.m_21223_());
    }
}
