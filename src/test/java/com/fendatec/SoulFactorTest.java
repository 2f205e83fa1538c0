/*
 * Tests the player's soul factor: limits and saving, changes from kills and flower breaking,
 * syncing to the client every 20 ticks, and summoning the tree spirit on a flower. The config
 * tests check defaults, phase thresholds and how out-of-range values behave. Each test gets a
 * fresh TestWorld with one player at 0.5, 0.5 and a factor of 0. Config changes persist across
 * tests, so t9 restores them in a finally block.
 */
package com.fendatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.capabilities.SoulFactorCap;
import com.fendatec.config.Config;
import com.fendatec.entity.TreeSanEntity;
import com.fendatec.utils.PhaseUtils;
import com.fendatec.utils.SoulFactorUtils;
import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The soul factor, its events, and summoning the tree spirit. */
class SoulFactorTest {
    /**
     * The flower block is built with Material(false), while TestWorld's floor stone uses
     * Material(true).
     */
    static final FlowerBlock FLOWER = new FlowerBlock(new Material(false));
    private final TestWorld world = new TestWorld();
    private final ServerPlayer player = world.player("Alex", 0.5, 0.5);

    @Test
    void t1_everyPlayerKeepsABoundedFactorThatIsSaved() {
        // Values outside ±1000 are clamped: 5000 reads back as 1000 and -1200 as -1000.
        SoulFactorCap.setSoulFactor(player, 5000);
        assertEquals(1000, SoulFactorCap.getSoulFactor(player));
        SoulFactorCap.setSoulFactor(player, -1200);
        assertEquals(-1000, SoulFactorCap.getSoulFactor(player));
        SoulFactorCap.setSoulFactor(player, -37);

        // A new player with the same UUID reads back the -37 from the saved tag.
        ServerPlayer loaded = new ServerPlayer(world.server, world.level, new GameProfile(player.m_20148_(), "Alex"));
        loaded.m_20258_(player.m_20240_(new CompoundTag()));
        assertEquals(-37, SoulFactorCap.getSoulFactor(loaded));
    }

    @Test
    void t2_killsChangeTheFactorByKind() {
        // A zombie kill adds 2. Killing the calf then takes 10, giving -8. An adult cow takes 2
        // more, giving -10. A cow killed by a zombie-sourced hit changes nothing.
        kill(TestWorld.ZOMBIE.m_20615_(world.level), DamageSource.m_19344_(player));
        assertEquals(2, SoulFactorCap.getSoulFactor(player));
        TestWorld.Cow calf = TestWorld.COW.m_20615_(world.level);
        calf.m_6863_(true);
        kill(calf, DamageSource.m_19344_(player));
        assertEquals(-8, SoulFactorCap.getSoulFactor(player));
        kill(TestWorld.COW.m_20615_(world.level), DamageSource.m_19344_(player));
        assertEquals(-10, SoulFactorCap.getSoulFactor(player));
        kill(TestWorld.COW.m_20615_(world.level), DamageSource.m_19370_(TestWorld.ZOMBIE.m_20615_(world.level)));
        assertEquals(-10, SoulFactorCap.getSoulFactor(player));
    }

    /**
     * Adds the mob to the level before dealing 100 damage to it.
     */
    private void kill(net.minecraft.world.entity.LivingEntity mob, DamageSource source) {
        world.level.m_7967_(mob);
        mob.m_6469_(source, 100);
    }

    @Test
    void t3_breakingAFlowerCostsTwo() {
        world.level.m_46597_(new BlockPos(2, 64, 2), FLOWER.m_49966_());
        // Breaking the flower costs 2. Breaking the floor block at (3, 63, 3) costs nothing.
        player.f_8941_.m_9280_(new BlockPos(2, 64, 2));
        player.f_8941_.m_9280_(new BlockPos(3, 63, 3));
        assertEquals(-2, SoulFactorCap.getSoulFactor(player));
        assertTrue(world.level.m_46859_(new BlockPos(2, 64, 2)));
    }

    @Test
    void t4_theServerSendsTheFactorEvery20Ticks() {
        world.tick(19);
        // No sync has been sent after 19 ticks.
        assertEquals(0, player.f_8906_.m_6198_().sentCount());
        world.tick(1);
        // One sync may send several packets, so the count at tick 20 is the unit to compare with.
        int perSync = player.f_8906_.m_6198_().sentCount();
        assertTrue(perSync > 0);
        world.tick(20);
        // By tick 40 exactly twice as many packets have been sent.
        assertEquals(2 * perSync, player.f_8906_.m_6198_().sentCount());
    }

    @Test
    void t5_summoningOnAFlowerWithAPositiveFactor() {
        BlockPos flower = new BlockPos(4, 64, 4);
        world.level.m_46597_(flower, FLOWER.m_49966_());
        ItemStack eyes = new ItemStack(Items.f_42417_, 3);
        world.useOn(player, eyes, flower, Direction.UP);
        // With the factor at 0 nothing is summoned; the only entity is the player.
        assertEquals(1, world.level.getEntities().size());

        SoulFactorCap.setSoulFactor(player, 500);
        world.useOn(player, eyes, flower, Direction.UP);

        TreeSanEntity spirit = (TreeSanEntity) world.level.getEntities().get(1);
        // The spirit appears at the flower block's x and z center, at y 64.5.
        assertEquals(new Vec3(4.5, 64.5, 4.5), spirit.m_20182_());
        assertTrue(world.level.m_46859_(flower));
        assertEquals(2, eyes.m_41613_());
        // Summoning removes the flower, uses one of the three held items and halves the factor
        // from 500 to 250.
        assertEquals(250, SoulFactorCap.getSoulFactor(player));
        world.tick(2);
        // Two ticks later the spirit reports the summoning player.
        assertSame(player, spirit.getPlayer());
    }

    @Test
    void t9_configGivesDefaultsAndRanges() {
        // -500 is half of the 1000 maximum, giving 0.5.
        assertEquals(0.5F, SoulFactorUtils.getPercent(-500));
        // PHASE_1 starts at 0.3 × 1000 = 300 in either sign, so 300 is PHASE_1 and -299 is still
        // PHASE_0.
        assertEquals(PhaseUtils.PHASE.PHASE_1, PhaseUtils.getPhase(300));
        assertEquals(PhaseUtils.PHASE.PHASE_0, PhaseUtils.getPhase(-299));
        assertEquals(PhaseUtils.PHASE.PHASE_2, PhaseUtils.getPhase(600));
        assertEquals(PhaseUtils.PHASE.PHASE_3, PhaseUtils.getPhase(-900));
        assertEquals(5, ModConfigs.DEATH.get().size());
        try {
            Config.SOUL_FACTOR_MAX.set(100);
            // With the maximum lowered to 100, 95 already falls in PHASE_3.
            assertEquals(PhaseUtils.PHASE.PHASE_3, PhaseUtils.getPhase(95));
            SoulFactorCap.setSoulFactor(player, 400);
            // The lowered maximum also clamps 400 to 100.
            assertEquals(100, SoulFactorCap.getSoulFactor(player));
            Config.SOUL_FACTOR_MAX.set(5);
            // An out-of-range value reads back as the default: setting 5 gives 1000, even though
            // 100 was set just before.
            assertEquals(1000, Config.SOUL_FACTOR_MAX.get());
            Config.PHASE_1.set(1.5);
            // The rejected 1.5 reads back as 0.3.
            assertEquals(0.3, Config.PHASE_1.get());
            ModConfigs.DEATH.set(List.of());
            // An empty death line list is allowed.
            assertTrue(ModConfigs.DEATH.get().isEmpty());
        } finally {
            // Restores the changed values even if an assertion fails, because configs are shared
            // by every test.
            Config.SOUL_FACTOR_MAX.set(1000);
            ModConfigs.DEATH.set(ModConfigs.DEATH.getDefault());
        }
    }
}
