/*
 * Lets the companion reveal nearby storage. A positive chest-finding cooldown starts a run that
 * first spends that many ticks as a charge-up with particles. It then scans a cube of radius 15
 * around the block the companion stood on and spawns a marker shulker on each qualifying
 * container. The scan cursor walks X fastest, then Z, then Y, covering up to 800 positions per
 * server tick. A run ends when the cube is exhausted, after 600 ticks, or when there is no owner;
 * m_8041_ then zeroes the cooldown so m_8036_ stays false until it is set again.
 */
package com.fendatec.entity.goal;

import com.fendatec.DialogueManager;
import com.fendatec.entity.CompanionEntity;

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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class CompanionFindChestGoal extends Goal {

    private final CompanionEntity companion;
    /**
     * Charge-up ticks left; copied from the cooldown in m_8056_ and spent one per server tick
     * before any block is read.
     */
    private int chargeTimer;
    /**
     * Counts every m_8037_ call, charge-up included, against MAX_SEARCH_TICKS.
     */
    private int searchTicks;
    private boolean searchFinished;
    /**
     * Whether any container was marked this run; decides between success and failure dialogue.
     */
    private boolean foundAnyChest;

    /**
     * Block position at start; the scan bounds are recomputed from it on each step.
     */
    private BlockPos searchCenter;
    /**
     * Scan cursor, reused across ticks so the scan resumes where the previous tick stopped.
     */
    private final BlockPos.MutableBlockPos currentSearchPos;

    // 搜索半径
    private static final int SEARCH_RADIUS = 15;
    /**
     * The full cube is 31 x 31 x 31 = 29,791 positions, so an unclamped scan needs 38 ticks after
     * the charge-up.
     */
    private static final int BLOCKS_PER_TICK = 800;
    /**
     * Counted from m_8056_ and including the charge-up, so a cooldown of 600 or more ends the run
     * before any block is scanned.
     */
    private static final int MAX_SEARCH_TICKS = 600;

    public CompanionFindChestGoal(CompanionEntity companion) {
        this.companion = companion;
        this.currentSearchPos = new BlockPos.MutableBlockPos();
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Starting depends only on the cooldown being positive; nothing in this class sets it
        // above zero.
        return companion.getChestFindingCooldown() > 0;
    }

    @Override
    public boolean m_8045_() {
        // Ends on a finished scan, on reaching the tick cap, or when m_269323_ returns null.
        return !this.searchFinished && this.searchTicks < MAX_SEARCH_TICKS && companion.m_269323_() != null;
    }

    @Override
    public void m_8056_() {
        this.chargeTimer = companion.getChestFindingCooldown();
        this.searchTicks = 0;
        this.searchFinished = false;
        this.foundAnyChest = false;
        companion.m_21573_().m_26573_();

        // 记录搜索中心点
        this.searchCenter = companion.m_20183_();
        // 将搜索区域的起始点向负方向偏移
        this.currentSearchPos.m_122178_(
                searchCenter.m_123341_() - SEARCH_RADIUS,
                searchCenter.m_123342_() - SEARCH_RADIUS,
                searchCenter.m_123343_() - SEARCH_RADIUS
        );

        // Cleared for each run, so markChest sends the success line at most once per search.
        companion.m_20088_().m_135381_(CompanionEntity.DATA_SAID_SUCCESS_DIALOGUE, false);
        DialogueManager.sendDialogue(companion, DialogueManager.DialogueType.FIND_CHEST_START);
        if (!companion.m_9236_().f_46443_) {
            playSoundByName("minecraft:entity.ender_eye.launch", 1.0f, 1.2f);
        }
    }

    @Override
    public void m_8041_() {
        // The bell plays only when the whole cube was scanned, not when the run stopped at the cap
        // or on losing the owner.
        if (!companion.m_9236_().f_46443_ && this.searchFinished) {
            playSoundByName("minecraft:block.note_block.bell", 1.0f, 1.0f);
        }
        // Zeroing the cooldown makes m_8036_ false, so the goal does not restart right away.
        companion.setChestFindingCooldown(0);
        this.chargeTimer = 0;
        this.searchTicks = 0;
    }

    @Override
    public void m_8037_() {
        this.searchTicks++;

        // When m_5776_ is true, only local particles are drawn; the charge-up and the scan run on
        // the other side, where the level is cast to ServerLevel.
        if (companion.m_9236_().m_5776_()) {
            if (this.chargeTimer > 0 || !this.searchFinished) {
                companion.m_9236_().m_7106_(ParticleTypes.f_123809_,
                        companion.m_20208_(1.0D),
                        companion.m_20187_() + 0.5D,
                        companion.m_20262_(1.0D),
                        0.0D, 0.0D, 0.0D);
            }
            return;
        }

        ServerLevel level = (ServerLevel) companion.m_9236_();

        // The charge-up takes the whole tick: with a cooldown of 40, the first 40 server ticks
        // only show particles and the scan begins on the 41st.
        if (this.chargeTimer > 0) {
            this.chargeTimer--;
            level.m_8767_(ParticleTypes.f_123809_,
                    companion.m_20208_(1.0D),
                    companion.m_20187_() + 0.5D,
                    companion.m_20262_(1.0D),
                    2, 0.1D, 0.1D, 0.1D, 0.0D);
            return;
        }

        // Stops mid-tick as soon as advanceSearchPosition marks the scan finished.
        for (int i = 0; i < BLOCKS_PER_TICK && !this.searchFinished; i++) {
            // An immutable copy is read and handed to markChest, since the cursor itself keeps
            // moving.
            BlockPos immutablePos = this.currentSearchPos.m_7949_();
            BlockState state = level.m_8055_(immutablePos);

            // Only states for which m_155947_ holds are looked up as block entities, and only
            // Container block entities are inspected.
            if (state.m_155947_()) {
                BlockEntity blockEntity = level.m_7702_(immutablePos);
                if (blockEntity instanceof Container container) {
                    boolean isPotentialLoot = false;
                    CompoundTag nbt = blockEntity.m_187480_();
                    // 8 为字符串类型标签
                    if (nbt.m_128425_("LootTable", 8)) isPotentialLoot = true;
                    // Marked when the type is BlockEntityType.f_58920_, when m_7983_ is false, or
                    // when a LootTable string is present; every match gets its own marker.
                    if (blockEntity.m_58903_() == BlockEntityType.f_58920_ || !container.m_7983_() || isPotentialLoot) {
                        markChest(level, immutablePos);
                    }
                }
            }
            // The cursor advances after every position, marked or not.
            advanceSearchPosition(level);
        }
    }

    /**
     * The first match of a run sends the success line unless the synced flag is already set; every
     * match spawns a marker.
     */
    private void markChest(ServerLevel level, BlockPos pos) {
        if (!this.foundAnyChest) {
            this.foundAnyChest = true;
            if (!companion.m_20088_().m_135370_(CompanionEntity.DATA_SAID_SUCCESS_DIALOGUE)) {
                companion.m_20088_().m_135381_(CompanionEntity.DATA_SAID_SUCCESS_DIALOGUE, true);
                DialogueManager.sendDialogue(companion, DialogueManager.DialogueType.FIND_CHEST_SUCCESS);
            }
        }
        createMarkerAt(level, pos);
    }

    private void advanceSearchPosition(Level level) {
        // 精确计算搜索边界
        int minX = searchCenter.m_123341_() - SEARCH_RADIUS;
        int maxX = searchCenter.m_123341_() + SEARCH_RADIUS;
        // Y bounds are clamped to the range from m_141937_ to m_151558_ minus one, while X and Z
        // are not clamped.
        int minY = Math.max(level.m_141937_(), searchCenter.m_123342_() - SEARCH_RADIUS);
        int maxY = Math.min(level.m_151558_() - 1, searchCenter.m_123342_() + SEARCH_RADIUS);
        int minZ = searchCenter.m_123343_() - SEARCH_RADIUS;
        int maxZ = searchCenter.m_123343_() + SEARCH_RADIUS;

        // 逐列前进, The X coordinate is the fastest changing one, then Z, then Y.
        this.currentSearchPos.m_122184_(1, 0, 0);
        // Example with centre x=100: after x=115 the cursor wraps to 85 and z advances; past the
        // last z it wraps and y advances; past maxY the scan is finished.
        if (this.currentSearchPos.m_123341_() > maxX) {
            this.currentSearchPos.m_142451_(minX);
            this.currentSearchPos.m_122184_(0, 0, 1);
            if (this.currentSearchPos.m_123343_() > maxZ) {
                this.currentSearchPos.m_142443_(minZ);
                this.currentSearchPos.m_122184_(0, 1, 0);
                if (this.currentSearchPos.m_123342_() > maxY) {
                    this.searchFinished = true;
                    // The failure line is sent only when the whole cube held no match.
                    if (!foundAnyChest) {
                        DialogueManager.sendDialogue(companion, DialogueManager.DialogueType.FIND_CHEST_FAILURE);
                    }
                }
            }
        }
    }

    private void createMarkerAt(ServerLevel level, BlockPos pos) {
        // The marker is a shulker centred on the block's X and Z, at its bottom Y.
        Shulker marker = new Shulker(EntityType.f_20521_, level);
        marker.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        marker.m_6842_(true);
        marker.m_21557_(true);
        marker.m_20225_(true);
        // The entity is saved to NBT, given Marker, NoGravity and an empty death loot table, then
        // loaded back, so these keys take effect through its own load step.
        CompoundTag nbt = marker.m_20240_(new CompoundTag());
        nbt.m_128379_("Marker", true);
        nbt.m_128379_("NoGravity", true);
        nbt.m_128359_("DeathLootTable", "minecraft:empty");
        marker.m_20258_(nbt);
        // Applies f_19619_ for 300 ticks with particles hidden, and f_19615_ for 320 ticks at
        // amplifier 4.
        marker.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 300, 0, false, false));
        marker.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 320, 4));
        level.m_7967_(marker);
    }

    /**
     * 通过声音的资源定位符（字符串）来播放声音。
     *
     * @param soundName 声音的完整ID, e.g., "minecraft:entity.ender_eye.launch"
     * @param volume    音量
     * @param pitch     音调
     */
    private void playSoundByName(String soundName, float volume, float pitch) {
        // An unknown id yields null, and the sound is skipped without error.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundName));
        if (sound != null) {
            companion.m_9236_().m_5594_(null, companion.m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch);
        }
    }
}
