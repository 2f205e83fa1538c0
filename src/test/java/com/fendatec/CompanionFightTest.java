/*
 * Tests how the companion picks targets, closes in and hits, and which damage it takes. The owner
 * Alex is at 0.5, 0.5 and the companion at 0, 3, both built fresh for each test. Several tests
 * flip world.server.m_129997_. While it is false, canAttackEntity and incoming damage are expected
 * to refuse players and their companions; while it is true, they accept them.
 */
package com.fendatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Targets, melee, sprinting, and the damage the companion takes. */
class CompanionFightTest {
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Alex", 0.5, 0.5);
    private final CompanionEntity companion = world.companion(owner, 0, 3);

    @Test
    void c11_targetsWhoHurtItOrItsOwnerAndWhomTheOwnerHurt() {
        world.tick(2);
        // The biter stands about 41 blocks away, far beyond the zombie the sprint test expects to
        // be picked up on its own.
        TestWorld.Zombie biter = world.spawn(TestWorld.ZOMBIE, 30.5, 30.5);
        companion.m_6469_(DamageSource.m_19370_(biter), 1);
        world.tick(1);
        assertSame(biter, companion.m_5448_());

        companion.m_6710_(null);
        TestWorld.Zombie stalker = world.spawn(TestWorld.ZOMBIE, -30.5, 30.5);
        owner.m_6469_(DamageSource.m_19370_(stalker), 1);
        world.tick(1);
        assertSame(stalker, companion.m_5448_());

        companion.m_6710_(null);
        TestWorld.Cow cow = world.spawn(TestWorld.COW, -30.5, -30.5);
        // The cow is no monster, yet the owner's attack on it is enough to make it the target.
        owner.m_5706_(cow);
        world.tick(1);
        assertSame(cow, companion.m_5448_());
    }

    @Test
    void c11_neverTargetsWhomCanAttackEntityRefuses() {
        world.server.m_129997_(false);
        world.tick(2);
        ServerPlayer friend = world.player("Sam", 5.5, 5.5);
        owner.m_5706_(friend);
        // The owner hit the friend and the friend's companion hit this one, yet with the switch
        // off neither gives a target.
        companion.m_6469_(DamageSource.m_19370_(world.companion(friend, 6, 6)), 1);
        world.tick(1);
        assertNull(companion.m_5448_());
    }

    @Test
    void c11_sprintsToAFarMonsterAndHitsItInMelee() {
        // About a dozen blocks from the companion, this zombie is targeted after one tick, and the
        // companion is sprinting after the next.
        TestWorld.Zombie zombie = world.spawn(TestWorld.ZOMBIE, 0.5, 15.5);
        world.tick(1);
        assertSame(zombie, companion.m_5448_());
        world.tick(1);
        assertTrue(companion.m_20142_());
        // Ticks until the zombie's health leaves 20, at most 100 times; one hit takes 3, and
        // sprinting has stopped by then.
        for (int tick = 0; tick < 100 && zombie.m_21223_() == 20; tick++) world.tick(1);
        assertEquals(17, zombie.m_21223_());
        assertFalse(companion.m_20142_());
    }

    @Test
    void c12_pvpSittingAndArmorRules() {
        ServerPlayer stranger = world.player("Sam", 5.5, 5.5);
        CompanionEntity owned = world.companion(stranger, 6, 6);
        world.server.m_129997_(false);
        assertFalse(companion.m_6469_(DamageSource.m_19344_(stranger), 4));
        assertFalse(companion.m_6469_(DamageSource.m_19370_(owned), 4));
        world.server.m_129997_(true);
        // Once the switch is on, a 4-point hit lands and health drops from 20 to 16.
        assertTrue(companion.m_6469_(DamageSource.m_19344_(stranger), 4));
        assertEquals(16, companion.m_21223_());

        Item helmet = new ArmorItem(EquipmentSlot.HEAD, 2, 1, new Item.Properties().m_41503_(1));
        Item boots = new ArmorItem(EquipmentSlot.FEET, 3, 0, new Item.Properties().m_41503_(5));
        companion.m_8061_(EquipmentSlot.HEAD, new ItemStack(helmet));
        companion.m_8061_(EquipmentSlot.FEET, new ItemStack(boots));
        // The sums 5 and 1 match the helmet's numbers 2 and 1 added to the boots' 3 and 0.
        assertEquals(5, companion.m_21133_(Attributes.f_22284_));
        assertEquals(1, companion.m_21133_(Attributes.f_22285_));
        companion.setCompanionState(CompanionState.SIT);
        // A 4-point hit while SIT costs only 2 health and empties the head slot, so the sums fall
        // to the boots' 3 and 0.
        companion.m_6469_(DamageSource.m_19370_(owned), 4);
        assertEquals(14, companion.m_21223_());
        assertEquals(1, companion.m_6844_(EquipmentSlot.FEET).m_41773_());
        assertTrue(companion.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertEquals(3, companion.m_21133_(Attributes.f_22284_));
        assertEquals(0, companion.m_21133_(Attributes.f_22285_));
        // This damage type with no source leaves the boots' m_41773_ value at 1, and all these
        // hits together sent the owner one message.
        companion.m_6469_(new DamageSource(DamageTypes.f_268739_, null), 2);
        assertEquals(1, companion.m_6844_(EquipmentSlot.FEET).m_41773_());
        assertEquals(1, owner.receivedMessages.size());
        companion.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        assertEquals(0, companion.m_21133_(Attributes.f_22284_));
    }

    @Test
    void c11_canAttackEntityRules() {
        TestWorld.Zombie zombie = world.spawn(TestWorld.ZOMBIE, 5, 5);
        CompanionEntity stray = ModEntities.COMPANION.get().m_20615_(world.level);
        world.level.m_7967_(stray);
        assertTrue(CompanionEntity.canAttackEntity(stray, zombie));
        assertFalse(CompanionEntity.canAttackEntity(stray, owner));
        assertFalse(CompanionEntity.canAttackEntity(companion, owner));
        // The companion never qualifies against its owner, another companion of the same owner, or
        // itself.
        assertFalse(CompanionEntity.canAttackEntity(companion, world.companion(owner, 4, 4)));
        assertFalse(CompanionEntity.canAttackEntity(companion, companion));
        ServerPlayer stranger = world.player("Sam", 5.5, 5.5);
        assertTrue(CompanionEntity.canAttackEntity(companion, stranger));
        // With the switch off, a stranger and the stranger's companion drop out, while the zombie
        // stays a valid target until the owner's 50-point hit.
        world.server.m_129997_(false);
        assertFalse(CompanionEntity.canAttackEntity(companion, stranger));
        assertFalse(CompanionEntity.canAttackEntity(companion, world.companion(stranger, 7, 7)));
        assertTrue(CompanionEntity.canAttackEntity(companion, zombie));
        zombie.m_6469_(DamageSource.m_19344_(owner), 50);
        assertFalse(CompanionEntity.canAttackEntity(companion, zombie));
    }
}
