/*
 * Tests the companion's items: the spawn item, claiming by hand, sealing with a diamond stack,
 * releasing from SealedCompanionDiamondItem, and the totem that seals instead of dying. Each test
 * builds a fresh world with the owner Alex at 0.5, 0.5. Items are driven through world.useOn or
 * TestWorld.interact. The tests then inspect the companion data kept under
 * SealedCompanionDiamondItem.COMPANION_DATA_TAG.
 */
package com.fendatec;

import static com.fendatec.TestWorld.interact;
import static com.fendatec.TestWorld.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

/** The companion's items: spawning, claiming, sealing, releasing and the totem. */
class CompanionItemsTest {
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Alex", 0.5, 0.5);

    @Test
    void c1_spawnItemSpawnsAnOwnedCompanionAndCopiesCurios() {
        // The owner's curios handler reads a tag with ring set to gold, and the spawned
        // companion's handler must write the same tag back.
        CompoundTag curios = new CompoundTag();
        curios.m_128359_("ring", "gold");
        CuriosApi.getCuriosHelper().getCuriosHandler(owner).ifPresent(handler -> handler.readTag(curios));
        ItemStack stack = new ItemStack(ModItems.COMPANION_SPAWN_ITEM.get(), 2);

        // Using the top face of 3, 63, 4 spawns the companion at 3.5, 64.2, 4.5, centered on that
        // block and 0.2 above its top.
        world.useOn(owner, stack, new BlockPos(3, 63, 4), Direction.UP);

        // Index 1, because the owner was added first.
        CompanionEntity companion = (CompanionEntity) world.level.getEntities().get(1);
        assertEquals(new Vec3(3.5, 64.2, 4.5), companion.m_20182_());
        assertSame(owner, companion.m_269323_());
        assertEquals(1, stack.m_41613_());
        assertEquals(curios, CuriosApi.getCuriosHelper().getCuriosHandler(companion).resolve().orElseThrow().writeTag());

        // With f_35937_ set on the owner's m_150110_(), a second spawn still happens but the stack
        // stays at 1.
        owner.m_150110_().f_35937_ = true;
        world.useOn(owner, stack, new BlockPos(5, 63, 4), Direction.UP);
        assertEquals(1, stack.m_41613_());
        UseOnContext noPlayer = new UseOnContext(world.level, null, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(0, 63, 0), false));
        assertEquals(InteractionResult.FAIL, stack.m_41661_(noPlayer));
        // Owner plus two companions, so the use without a player spawned nothing.
        assertEquals(3, world.level.getEntities().size());
    }

    @Test
    void c2_anyoneClaimsAnOwnerlessCompanion() {
        CompanionEntity companion = ModEntities.COMPANION.get().m_20615_(world.level);
        world.level.m_7967_(companion);
        // Set to SIT first, so the claim below must also switch it to FOLLOW.
        companion.setCompanionState(CompanionState.SIT);

        interact(owner, companion, ItemStack.f_41583_, false);

        assertTrue(companion.isOwnedBy(owner));
        assertEquals(CompanionState.FOLLOW, companion.getCompanionState());
        assertEquals("Alex", companion.getSkinOwnerName());
        ServerPlayer other = world.player("Sam", 1, 1);
        // A second player's empty-hand use leaves the first owner in place.
        interact(other, companion, ItemStack.f_41583_, false);
        assertTrue(companion.isOwnedBy(owner));
    }

    @Test
    void c6_diamondSealsTheCompanionForItsOwner() {
        CompanionEntity companion = world.companion(owner, 2, 2);
        companion.m_6593_(Component.m_237113_("Ajax"));
        ItemStack diamonds = new ItemStack(Items.f_42415_, 2);

        interact(owner, companion, diamonds, true);

        // One diamond of two is used. Slot 1 of the owner's list gets a SEALED_COMPANION_DIAMOND
        // named after the companion, whose data keeps an Owner entry.
        assertTrue(companion.m_213877_());
        assertEquals(1, diamonds.m_41613_());
        ItemStack sealed = owner.m_150109_().f_35974_.get(1);
        assertEquals(ModItems.SEALED_COMPANION_DIAMOND.get(), sealed.m_41720_());
        assertEquals("Ajax", sealed.m_41786_().getString());
        assertTrue(sealed.m_41737_(SealedCompanionDiamondItem.COMPANION_DATA_TAG).m_128403_("Owner"));

        // All 36 slots are filled, so the second sealed diamond can't be stored and must show up
        // as an ItemEntity in the level.
        for (int i = 0; i < 36; i++) owner.m_150109_().f_35974_.set(i, new ItemStack(Items.f_42398_));
        CompanionEntity second = world.companion(owner, 2, 2);
        interact(owner, second, diamonds, true);
        assertTrue(world.level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.m_32055_().m_150930_(ModItems.SEALED_COMPANION_DIAMOND.get())));
    }

    @Test
    void c7_sealedDiamondReleasesTheCompanionBesideTheFace() {
        CompanionEntity companion = world.companion(owner, 2, 2);
        companion.m_6593_(Component.m_237113_("Ajax"));
        // Five items and the SIT state go in before sealing and must come out unchanged on
        // release.
        companion.inventory.m_6836_(0, new ItemStack(Items.f_42398_, 5));
        companion.setCompanionState(CompanionState.SIT);
        interact(owner, companion, new ItemStack(Items.f_42415_), true);
        ItemStack sealed = owner.m_150109_().f_35974_.get(1);
        List<Component> tooltip = new ArrayList<>();
        sealed.m_41720_().m_7373_(sealed, world.level, tooltip, TooltipFlag.f_256752_);
        assertEquals("Contains Ajax", tooltip.get(0).getString());
        // Sam, not the owner who sealed it, releases the companion and becomes its owner.
        ServerPlayer other = world.player("Sam", 1, 1);

        // Aimed at the east face of 6, 63, 6, so the companion lands one block east, centered at
        // 7.5, 63, 6.5.
        assertEquals(InteractionResult.SUCCESS, world.useOn(other, sealed, new BlockPos(6, 63, 6), Direction.EAST));

        CompanionEntity back = (CompanionEntity) world.level.getEntities().get(world.level.getEntities().size() - 1);
        assertEquals(new Vec3(7.5, 63, 6.5), back.m_20182_());
        assertEquals("Ajax", back.m_7770_().getString());
        assertEquals(5, back.inventory.m_8020_(0).m_41613_());
        assertEquals(CompanionState.SIT, back.getCompanionState());
        assertTrue(back.isOwnedBy(other));
        // Release uses up the sealed stack and leaves Sam an Items.f_42415_ stack, the same item
        // the companion was sealed with.
        assertTrue(sealed.m_41619_());
        assertTrue(other.m_150109_().f_35974_.get(0).m_150930_(Items.f_42415_));
    }

    @Test
    void c7_releaseFailsWithoutDataOrPlayerAndTellsSoInTheTooltip() {
        // With no companion data, the tooltip reads Empty and the use fails.
        ItemStack empty = new ItemStack(ModItems.SEALED_COMPANION_DIAMOND.get());
        List<Component> tooltip = new ArrayList<>();
        empty.m_41720_().m_7373_(empty, world.level, tooltip, TooltipFlag.f_256752_);
        assertEquals("Empty", tooltip.get(0).getString());
        assertEquals(InteractionResult.FAIL, world.useOn(owner, empty, new BlockPos(6, 63, 6), Direction.UP));

        ItemStack unnamed = new ItemStack(ModItems.SEALED_COMPANION_DIAMOND.get());
        // An empty data tag has no name, so the tooltip falls back to Contains a companion.
        unnamed.m_41700_(SealedCompanionDiamondItem.COMPANION_DATA_TAG, new CompoundTag());
        tooltip.clear();
        unnamed.m_41720_().m_7373_(unnamed, world.level, tooltip, TooltipFlag.f_256752_);
        assertEquals("Contains a companion", tooltip.get(0).getString());
        UseOnContext noPlayer = new UseOnContext(world.level, null, InteractionHand.MAIN_HAND, unnamed,
                new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(0, 63, 0), false));
        // Without a player the release fails, which keeps the stack at 1 and the level at only the
        // owner.
        assertEquals(InteractionResult.FAIL, unnamed.m_41661_(noPlayer));
        assertEquals(1, unnamed.m_41613_());
        assertEquals(1, world.level.getEntities().size());
    }

    @Test
    void c8_totemSealsTheCompanionInsteadOfDying() {
        CompanionEntity companion = world.companion(owner, 2, 2);
        ItemStack totems = new ItemStack(Items.f_42747_, 2);
        interact(owner, companion, totems, true);
        // The second use is refused with a message and takes no totem, leaving 1 of 2.
        interact(owner, companion, totems, true);
        assertTrue(companion.hasUndyingTotemEffect());
        assertEquals(1, totems.m_41613_());
        assertEquals(List.of("Your companion is protected from death once", "Your companion already has the undying effect"),
                messages(owner).subList(0, 2));

        TestWorld.Zombie zombie = TestWorld.ZOMBIE.m_20615_(world.level);
        // The 50-point hit seals the companion into slot 1 instead, saved with 4 health and
        // HasUndyingEffect false.
        companion.m_6469_(DamageSource.m_19370_(zombie), 50);

        assertTrue(companion.m_213877_());
        CompoundTag data = owner.m_150109_().f_35974_.get(1).m_41737_(SealedCompanionDiamondItem.COMPANION_DATA_TAG);
        assertEquals(4.0F, data.m_128457_("Health"));
        assertFalse(data.m_128471_("HasUndyingEffect"));

        CompanionEntity unprotected = world.companion(owner, 3, 3);
        // Without the totem effect the same hit kills it, and slot 2 gets no companion data.
        unprotected.m_6469_(DamageSource.m_19370_(zombie), 50);
        assertFalse(unprotected.m_6084_());
        assertNull(owner.m_150109_().f_35974_.get(2).m_41737_(SealedCompanionDiamondItem.COMPANION_DATA_TAG));
    }
}
