/*
 * Scans a cube of blocks around the companion for containers and spawns a marker entity on each
 * hit. m_8056_ takes the charge length from the companion's chest-finding cooldown, fixes the
 * cube's center at the companion's current block and puts the cursor at the cube's low corner.
 * m_8037_ first counts the charge down while emitting particles, then tests up to 800 blocks per
 * call, with advanceSearchPosition moving the cursor in x, then z, then y order. markChest and
 * advanceSearchPosition share foundAnyChest, so each run sends at most one success or failure
 * line. m_8041_ zeroes the companion's cooldown, which keeps m_8036_ false until the cooldown
 * becomes positive again.
 */
package com.fendatec;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class CompanionFindChestGoal extends Goal {

    private final CompanionEntity companion;
    /**
     * Calls left before scanning begins. It is copied from the companion's cooldown, so that value
     * doubles as the charge length.
     */
    private int chargeTimer;
    /**
     * Counts every m_8037_ call, including charge calls and calls that return early in the m_5776_
     * branch, so charging eats into the 600-call budget. The 31×31×31 cube holds 29,791 blocks,
     * which takes 38 scanning calls at 800 blocks each.
     */
    private int searchTicks;
    private boolean searchFinished;
    private boolean foundAnyChest;

    /**
     * Fixed once per run, so the cube does not move when the companion moves.
     */
    private BlockPos searchCenter;
    /**
     * Reused cursor that holds the next block to test and persists across calls, so a scan resumes
     * where the last batch stopped.
     */
    private final BlockPos.MutableBlockPos currentSearchPos;

    /**
     * Half the cube's side: each axis spans center−15 to center+15, which is 31 blocks.
     */
    private static final int SEARCH_RADIUS = 15;
    private static final int BLOCKS_PER_TICK = 800;
    private static final int MAX_SEARCH_TICKS = 600;

    public CompanionFindChestGoal(CompanionEntity companion) {
        this.companion = companion;
        this.currentSearchPos = new BlockPos.MutableBlockPos();
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Any positive cooldown makes this true. m_8056_ reuses the same value as the charge
        // length.
        return this.companion.getChestFindingCooldown() > 0;
    }

    @Override
    public boolean m_8045_() {
        // The run ends on whichever comes first: the scan finishing, 600 counted calls, or the
        // owner becoming null. Only the first of these sets searchFinished.
        return !this.searchFinished && this.searchTicks < MAX_SEARCH_TICKS && this.companion.getOwner() != null;
    }

    @Override
    public void m_8056_() {
        this.chargeTimer = this.companion.getChestFindingCooldown();
        this.searchTicks = 0;
        this.searchFinished = false;
        this.foundAnyChest = false;
        this.companion.m_21573_().m_26573_();
        this.searchCenter = this.companion.m_20183_();
        // The cursor starts at the corner with the lowest x, y and z.
        this.currentSearchPos.m_122178_(searchCenter.m_123341_() - SEARCH_RADIUS, searchCenter.m_123342_() - SEARCH_RADIUS, searchCenter.m_123343_() - SEARCH_RADIUS);
        
        // Clearing the shared success flag lets the first find in this run announce itself.
        this.companion.m_20088_().m_135381_(CompanionEntity.DATA_SAID_SUCCESS_DIALOGUE, false);
        DialogueManager.sendDialogue(this.companion, DialogueManager.DialogueType.FIND_CHEST_START);

        // The sound plays only where the level's f_46443_ flag is false.
        if (!companion.m_9236_().f_46443_) {
            playSoundByName("minecraft:entity.ender_eye.launch", 1.0F, 1.2F);
        }
    }

    @Override
    public void m_8041_() {
        // The bell marks only a completed scan. It does not play when the run stops on the call
        // limit or on a missing owner.
        if (!companion.m_9236_().f_46443_ && searchFinished) {
            playSoundByName("minecraft:block.note_block.bell", 1.0F, 1.0F);
        }
        this.companion.setChestFindingCooldown(0);
        this.chargeTimer = 0;
        this.searchTicks = 0;
    }

    @Override
    public void m_8037_() {
        // The counter is bumped before the side check, so every call counts toward
        // MAX_SEARCH_TICKS.
        searchTicks++;
        
        // This branch only draws one local particle per call and returns, so scanning and marker
        // spawning never happen in it.
        if (companion.m_9236_().m_5776_()) {
            if (this.chargeTimer > 0 || !this.searchFinished) {
                companion.m_9236_().m_7106_(ParticleTypes.f_123809_,
                        companion.m_20208_(1.0D), companion.m_20187_() + 0.5D, companion.m_20262_(1.0D),
                        0, 0, 0);
            }
            return;
        }

        ServerLevel serverLevel = (ServerLevel) companion.m_9236_();
        // The charge phase uses one decrement per call and returns early. With a cooldown of 40,
        // calls 1–40 charge and scanning starts on call 41.
        if (this.chargeTimer > 0) {
            this.chargeTimer--;
            serverLevel.m_8767_(ParticleTypes.f_123809_,
                    companion.m_20208_(1.0D), companion.m_20187_() + 0.5D, companion.m_20262_(1.0D),
                    2, 0.1D, 0.1D, 0.1D, 0.0D);
            return;
        }
        
        // The loop also stops as soon as advanceSearchPosition sets searchFinished, so the final
        // batch can be shorter than 800.
        for (int i = 0; i < BLOCKS_PER_TICK && !searchFinished; i++) {
            BlockPos posToTest = this.currentSearchPos.m_7949_();
            BlockState state = serverLevel.m_8055_(posToTest);

            // The first two block kinds count only when their block entity is a Container whose
            // m_7983_ returns false. The third kind, in the else branch, is marked without
            // checking its contents.
            if (state.m_60713_(Blocks.f_50087_) || state.m_60713_(Blocks.f_50325_)) {
                BlockEntity be = serverLevel.m_7702_(posToTest);
                if (be instanceof Container container && !container.m_7983_()) {
                    markChest(serverLevel, posToTest);
                }
            }
            else if (state.m_60713_(Blocks.f_50265_)) {
                markChest(serverLevel, posToTest);
            }

            // The cursor advances after the test, so the starting corner itself is tested.
            advanceSearchPosition(serverLevel);
        }
    }
    
    /**
     * Each call spawns a new marker. The success dialogue is gated by the entity-data flag, so
     * only the first find of a run sends it.
     */
    private void markChest(ServerLevel level, BlockPos pos) {
        this.foundAnyChest = true;
        createMarkerAt(level, pos);
        if (!this.companion.m_20088_().m_135370_(CompanionEntity.DATA_SAID_SUCCESS_DIALOGUE)) {
            this.companion.m_20088_().m_135381_(CompanionEntity.DATA_SAID_SUCCESS_DIALOGUE, true);
            DialogueManager.sendDialogue(this.companion, DialogueManager.DialogueType.FIND_CHEST_SUCCESS);
        }
    }

    /**
     * Bounds are recomputed on every call from the fixed center.
     */
    private void advanceSearchPosition(Level level) {
        int minX = searchCenter.m_123341_() - SEARCH_RADIUS;
        int maxX = searchCenter.m_123341_() + SEARCH_RADIUS;
        int minZ = searchCenter.m_123343_() - SEARCH_RADIUS;
        int maxZ = searchCenter.m_123343_() + SEARCH_RADIUS;
        // y is clamped to the level's build range. With the center at y=70 the range is 55..85. If
        // the level's m_141937_ is −64 and the center is at y=−60, minY becomes −64 instead of
        // −75.
        int minY = Math.max(level.m_141937_(), searchCenter.m_123342_() - SEARCH_RADIUS);
        int maxY = Math.min(level.m_151558_() - 1, searchCenter.m_123342_() + SEARCH_RADIUS);

        // x changes fastest. Past maxX, x wraps to minX and z steps up; past maxZ, z wraps and y
        // steps up; past maxY, the scan is finished. From (maxX, y, maxZ) the next position is
        // (minX, y+1, minZ).
        currentSearchPos.m_122184_(1, 0, 0);

        if (currentSearchPos.m_123341_() > maxX) {
            currentSearchPos.m_142451_(minX);
            currentSearchPos.m_122184_(0, 0, 1);

            if (currentSearchPos.m_123343_() > maxZ) {
                currentSearchPos.m_142443_(minZ);
                currentSearchPos.m_122184_(0, 1, 0);
                
                // The failure dialogue is sent only when no block was marked during the whole
                // scan.
                if (currentSearchPos.m_123342_() > maxY) {
                    this.searchFinished = true;
                    if (!this.foundAnyChest) {
                        DialogueManager.sendDialogue(this.companion, DialogueManager.DialogueType.FIND_CHEST_FAILURE);
                    }
                }
            }
        }
    }

    /**
     * The marker is placed at the block's x/z center and at the block's bottom y.
     */
    private void createMarkerAt(ServerLevel level, BlockPos pos) {
        Shulker marker = new Shulker(EntityType.f_20521_, level);
        marker.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        marker.m_6842_(true); marker.m_21557_(true); marker.m_20225_(true);
        // The entity is written to a tag, three keys are added, and the tag is read back with
        // m_20258_. The Marker, NoGravity and empty DeathLootTable settings therefore take effect
        // through the entity's own loading.
        CompoundTag nbt = marker.m_20240_(new CompoundTag());
        nbt.m_128379_("Marker", true); nbt.m_128379_("NoGravity", true); nbt.m_128359_("DeathLootTable", "minecraft:empty");
        marker.m_20258_(nbt);
        // The two effects last 300 and 320 ticks. The second has amplifier 4 and keeps the default
        // visibility flags that the first one turns off.
        marker.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 300, 0, false, false));
        marker.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 320, 4));
        level.m_7967_(marker);
    }

    private void playSoundByName(String soundName, float volume, float pitch) {
        // The sound is looked up by registry name. A name that is not registered returns null and
        // the sound is silently skipped.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundName));
        if (sound != null) {
            companion.m_9236_().m_5594_(null, this.companion.m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch);
        }
    }
}
