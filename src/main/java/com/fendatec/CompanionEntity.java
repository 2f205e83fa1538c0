/*
 * Implements a companion mob that a player claims by interacting with it. It cycles through
 * follow, sit and patrol states, carries a 15-slot inventory with its own hand and armor lists,
 * and opens a menu for its owner. The state lives in synced entity data, and the patrol anchor is
 * fixed when the state changes; the sit goal and the stroll override read that state to decide
 * what may run. Each server tick may teleport it back beside a distant owner and finish a timed
 * meal begun by startEating, healing from the food's values. Damage is halved while sitting and
 * wears down armor, and armor bonuses are rebuilt as attribute modifiers whenever the armor can
 * have changed.
 */
package com.fendatec;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class CompanionEntity extends PathfinderMob implements MenuProvider {

    /**
     * Order matters: the ordinal is what gets synced and saved, and the interaction handler steps
     * through it with (ordinal + 1) % 3, so FOLLOW goes to SIT, SIT to PATROL and PATROL back to
     * FOLLOW; reordering changes both saved meanings and the cycle.
     */
    public enum CompanionState { FOLLOW, SIT, PATROL }

    /**
     * Holds the state as its ordinal; getCompanionState maps it back through values().
     */
    private static final EntityDataAccessor<Integer> DATA_STATE = SynchedEntityData.m_135353_(CompanionEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Registered with false as its default in the synced-data setup below.
     */
    public static final EntityDataAccessor<Boolean> DATA_SAID_SUCCESS_DIALOGUE =
            SynchedEntityData.m_135353_(CompanionEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Width 0.6 and height 1.5, returned only for the sitting pose.
     */
    private static final EntityDimensions SITTING_DIMENSIONS = EntityDimensions.m_20395_(0.6F, 1.5F);

    public static final int INVENTORY_SIZE = 15;

    /**
     * Public so the menu can work on it; saved under "Inventory" and spilled into the world on
     * death.
     */
    public final SimpleContainer inventory = new SimpleContainer(INVENTORY_SIZE);

    /**
     * Equipment is kept here rather than in inherited storage: two hand slots and four armor
     * slots, indexed by each slot's index and prefilled with the empty stack, so entries are never
     * null.
     */
    private final NonNullList<ItemStack> handItems = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.m_122780_(4, ItemStack.f_41583_);

    /**
     * Null means unclaimed, in which case the next server-side interaction that reaches the claim
     * branch makes that player the owner.
     */
    @Nullable private UUID ownerUUID;
    /**
     * Ticks left in the current meal; the tick method only counts it down while an item is in use,
     * and reaching zero finishes the meal.
     */
    private int eatingTick;
    /**
     * A tick count, set to 60 by the chest interaction and exposed through the public getter and
     * setter.
     */
    private int chestFindingCooldown = 0;
    /**
     * Set only when the state becomes PATROL and cleared by every other state change.
     */
    @Nullable private BlockPos patrolPos;
    /**
     * An absolute game time, not a countdown: the chest ability is refused until the level time
     * reaches it.
     */
    private long findChestAbilityCooldown = 0;

    /**
     * Fixed ids let updateArmorAttributes remove the previous modifier before adding a new one, so
     * the bonuses replace each other instead of stacking.
     */
    private static final UUID ARMOR_MODIFIER_UUID = UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B");
    private static final UUID ARMOR_TOUGHNESS_MODIFIER_UUID = UUID.fromString("7E0292F2-9434-48D5-A29F-9583AF7DF27F");

    public CompanionEntity(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.eatingTick = 0;
    }


    /**
     * Sitting swaps in the smaller box; every other pose keeps the inherited size.
     */
    @Override
    public @NotNull EntityDimensions m_6972_(@NotNull Pose pPose) {
        return pPose == Pose.SITTING ? SITTING_DIMENSIONS : super.m_6972_(pPose);
    }

    /**
     * Defaults are FOLLOW and false; the state must be registered here before getCompanionState
     * can read it.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, CompanionState.FOLLOW.ordinal());
        this.f_19804_.m_135372_(DATA_SAID_SUCCESS_DIALOGUE, false);
    }

    /**
     * Owner and patrol anchor are written only when set; the state goes in as its ordinal.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag pCompound) {
        super.m_7380_(pCompound);
        if (this.ownerUUID != null) pCompound.m_128362_("Owner", this.ownerUUID);
        pCompound.m_128365_("Inventory", this.inventory.m_7927_());
        pCompound.m_128365_("ArmorItems", this.saveToNbtList(this.armorItems));
        pCompound.m_128365_("HandItems", this.saveToNbtList(this.handItems));
        pCompound.m_128405_("ChestFindingCooldown", this.chestFindingCooldown);
        pCompound.m_128405_("CompanionState", this.getCompanionState().ordinal());

        if(this.patrolPos != null) {
            pCompound.m_128365_("PatrolPos", NbtUtils.m_129224_(this.patrolPos));
        }
        pCompound.m_128356_("FindChestAbilityCooldown", this.findChestAbilityCooldown);
    }

    /**
     * Every key is checked before it is read, so a save missing one keeps the current value; 9 and
     * 10 are the NBT type ids for list and compound.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag pCompound) {
        super.m_7378_(pCompound);
        if (pCompound.m_128403_("Owner")) this.ownerUUID = pCompound.m_128342_("Owner");

        if (pCompound.m_128425_("Inventory", 9)) this.inventory.m_7797_(pCompound.m_128437_("Inventory", 10));

        if (pCompound.m_128425_("ArmorItems", 9)) this.loadFromNbtList(pCompound.m_128437_("ArmorItems", 10), this.armorItems);
        if (pCompound.m_128425_("HandItems", 9)) this.loadFromNbtList(pCompound.m_128437_("HandItems", 10), this.handItems);
        // Armor was just replaced directly in the list, bypassing the equip method, so the
        // modifiers are rebuilt here.
        this.updateArmorAttributes();

        if (pCompound.m_128441_("ChestFindingCooldown")) this.chestFindingCooldown = pCompound.m_128451_("ChestFindingCooldown");
        // setCompanionState re-runs its side effects, so a PATROL state first anchors at the
        // current block and any other state clears the anchor. PatrolPos is read afterwards so a
        // saved anchor wins: a save holding PATROL and (10, 64, 10) ends with the anchor at (10,
        // 64, 10).
        if (pCompound.m_128441_("CompanionState")) this.setCompanionState(CompanionState.values()[pCompound.m_128451_("CompanionState")]);
        if (pCompound.m_128441_("PatrolPos")) {
            this.patrolPos = NbtUtils.m_129239_(pCompound.m_128469_("PatrolPos"));
        }
        if (pCompound.m_128441_("FindChestAbilityCooldown")) this.findChestAbilityCooldown = pCompound.m_128454_("FindChestAbilityCooldown");
    }

    /**
     * Empty stacks are written too, so the list length matches the slot count and positions line
     * up on load.
     */
    private ListTag saveToNbtList(NonNullList<ItemStack> pList) {
        ListTag listtag = new ListTag();
        for (ItemStack itemstack : pList) {
            listtag.add(itemstack.m_41739_(new CompoundTag()));
        }
        return listtag;
    }

    /**
     * Reads exactly as many entries as the target list has, by index, so slot i gets saved entry
     * i.
     */
    private void loadFromNbtList(ListTag pTag, NonNullList<ItemStack> pList) {
        for (int i = 0; i < pList.size(); i++) {
            pList.set(i, ItemStack.m_41712_(pTag.m_128728_(i)));
        }
    }

    /**
     * The slot's type picks the list and its index picks the position: 0 and 1 for hands, 0 to 3
     * for armor.
     */
    @Override
    public @NotNull ItemStack m_6844_(@NotNull EquipmentSlot pSlot) {
        return switch (pSlot.m_20743_()) {
            case HAND -> this.handItems.get(pSlot.m_20749_());
            case ARMOR -> this.armorItems.get(pSlot.m_20749_());
        };
    }

    /**
     * The stack is copied so later changes to the caller's stack don't reach the equipment, and an
     * empty copy is replaced with the shared empty stack. The inherited equip hook gets the old
     * and new stacks before storage; only armor slots trigger a modifier rebuild.
     */
    @Override
    public void m_8061_(@NotNull EquipmentSlot pSlot, @NotNull ItemStack pStack) {
        ItemStack itemstack = pStack.m_41777_();
        if (itemstack.m_41619_()) {
            itemstack = ItemStack.f_41583_;
        }
        this.m_238392_(pSlot, this.m_6844_(pSlot), itemstack);
        switch (pSlot.m_20743_()) {
            case HAND -> this.handItems.set(pSlot.m_20749_(), itemstack);
            case ARMOR -> this.armorItems.set(pSlot.m_20749_(), itemstack);
        }
        if (pSlot.m_20743_() == EquipmentSlot.Type.ARMOR) this.updateArmorAttributes();
    }

    /**
     * After the inherited drops, each inventory, hand and armor stack is spawned into the world.
     */
    @Override
    protected void m_7472_(@NotNull DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        super.m_7472_(pSource, pLooting, pRecentlyHit);

        for(int i = 0; i < this.inventory.m_6643_(); ++i) {
            this.m_19983_(this.inventory.m_8020_(i));
        }
        for (ItemStack itemstack : this.handItems) this.m_19983_(itemstack);
        for (ItemStack itemstack : this.armorItems) this.m_19983_(itemstack);
    }

    public CompanionState getCompanionState() { return CompanionState.values()[this.f_19804_.m_135370_(DATA_STATE)]; }

    /**
     * Besides storing the ordinal, this sets the pose, so sitting also shrinks the box, and
     * sitting stops any current path. Entering PATROL anchors at the current block even when
     * already patrolling, and leaving it clears the anchor.
     */
    public void setCompanionState(CompanionState state) {
        this.f_19804_.m_135381_(DATA_STATE, state.ordinal());

        if (state == CompanionState.SIT) {
            this.m_20124_(Pose.SITTING);
            this.m_21573_().m_26573_();
        } else {
            this.m_20124_(Pose.STANDING);
        }

        if (state == CompanionState.PATROL) {
            this.patrolPos = this.m_20183_();
        } else {
            this.patrolPos = null;
        }
    }

    @Nullable
    public BlockPos getPatrolPos() {
        return patrolPos;
    }

    /**
     * Branches are checked in order, and the two sneaking-owner item branches come first and
     * succeed on both sides.
     */
    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player pPlayer, @NotNull InteractionHand pHand) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);

        // Only the server changes state; for example SIT has ordinal 1, and (1 + 1) % 3 = 2 gives
        // PATROL, which sends the key ending in "state.patrol" and plays a sound.
        if (isOwnedBy(pPlayer) && pPlayer.m_6144_() && itemstack.m_150930_(Items.f_42398_)) {
            if (!m_9236_().f_46443_) {
                CompanionState currentState = this.getCompanionState();
                CompanionState nextState = CompanionState.values()[(currentState.ordinal() + 1) % CompanionState.values().length];
                this.setCompanionState(nextState);

                String stateKey = "entity.fendatec.companion.state." + nextState.name().toLowerCase();
                pPlayer.m_213846_(Component.m_237115_(stateKey));
                this.m_5496_(SoundEvents.f_12017_, 1.0F, 1.0F);
            }
            return InteractionResult.SUCCESS;
        }

        // The check reads the hand again rather than the stack fetched above; both refer to the
        // same hand.
        if (isOwnedBy(pPlayer) && pPlayer.m_6144_() && pPlayer.m_21120_(pHand).m_150930_(Items.f_42417_)) {
            if (!m_9236_().m_5776_()) {
                // On success the search counter gets 60 ticks and reuse is blocked for 600 ticks;
                // one item is used up unless a flag in the player's abilities is set.
                if (m_9236_().m_46467_() >= this.findChestAbilityCooldown) {
                    this.setChestFindingCooldown(60);
                    this.findChestAbilityCooldown = m_9236_().m_46467_() + 600L;

                    if (!pPlayer.m_150110_().f_35937_) {
                        itemstack.m_41774_(1);
                    }

                    this.m_5496_(SoundEvents.f_12275_, 1.0F, 1.5F);
                } else {
                    // Remaining ticks become seconds at 20 per second, then a whole number for the
                    // message: 150 ticks gives 7.5 before rounding.
                    long remainingTicks = this.findChestAbilityCooldown - m_9236_().m_46467_();
                    int remainingSeconds = Mth.m_14167_(remainingTicks / 20.0f);
                    pPlayer.m_213846_(Component.m_237110_("entity.fendatec.companion.find_chest.cooldown", new Object[]{remainingSeconds}));
                }
            }
            return InteractionResult.SUCCESS;
        }

        // On the client, owners and anyone holding the state item get SUCCESS without further
        // work; the rest defers to the inherited handler, and every branch below runs on the
        // server only.
        if (m_9236_().f_46443_) {
            return !isOwnedBy(pPlayer) && !itemstack.m_150930_(Items.f_42398_) ? super.m_6071_(pPlayer, pHand) : InteractionResult.SUCCESS;
        }

        // Checked before ownership, so any player's interaction stands a sitting companion up into
        // FOLLOW.
        if (this.getCompanionState() == CompanionState.SIT) {
            this.setCompanionState(CompanionState.FOLLOW);
            return InteractionResult.SUCCESS;
        }

        // The entity id goes into the open-screen buffer so the client side can find this entity
        // for its menu.
        if (isOwnedBy(pPlayer) && !pPlayer.m_6144_()) {
            if (pPlayer instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, this, buf -> buf.writeInt(this.m_19879_()));
            }
            return InteractionResult.SUCCESS;
        }

        // Claiming sets the owner and then FOLLOW, which also clears any patrol anchor.
        if (!this.hasOwner()) {
            this.setOwner(pPlayer);
            this.setCompanionState(CompanionState.FOLLOW);
            return InteractionResult.SUCCESS;
        }

        return super.m_6071_(pPlayer, pHand);
    }

    /**
     * Lower numbers take precedence; follow and patrol share priority 6, and the stroll is limited
     * to FOLLOW. Targeting first answers whoever hurt it, then two owner-based goals, then the
     * nearest Monster, with the true argument requiring sight of it.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CompanionSitGoal(this));
        this.f_21345_.m_25352_(2, new CompanionSmartDefendGoal(this));
        this.f_21345_.m_25352_(3, new CompanionFindChestGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(5, new CompanionEatToHealGoal(this));
        this.f_21345_.m_25352_(6, new FollowCompanionOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.f_21345_.m_25352_(6, new CompanionPatrolGoal(this, 0.8D, 10));
        this.f_21345_.m_25352_(7, new CompanionLookAtTargetGoal(this));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && CompanionEntity.this.getCompanionState() == CompanionState.FOLLOW;
            }
        });
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(2, new CompanionOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new CompanionOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    /**
     * Active for as long as the state is SIT; by claiming the jump and move flags it keeps other
     * goals that need those flags from running at the same time.
     */
    public class CompanionSitGoal extends Goal {
        private final CompanionEntity companion;
        public CompanionSitGoal(CompanionEntity companion) {
            this.companion = companion;
            this.m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            return this.companion.getCompanionState() == CompanionState.SIT;
        }

        @Override
        public void m_8056_() {
            // Stopping the path on start keeps it from finishing a walk after sitting down.
            this.companion.m_21573_().m_26573_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 900 is the squared distance, so the teleport fires past 30 blocks, but only in FOLLOW or
        // PATROL and only while the owner resolves in this level.
        if (!m_9236_().f_46443_ && this.getOwner() != null &&
                (this.getCompanionState() == CompanionState.FOLLOW || this.getCompanionState() == CompanionState.PATROL) &&
                m_20280_(this.getOwner()) > 900.0D) {
            this.teleportToOwner();
        }

        // The countdown only runs while an item is in use; if use stops early, eatingTick stays
        // where it was.
        if (!m_9236_().f_46443_ && this.m_6117_() && this.eatingTick > 0) {
            this.eatingTick--;
            if (this.eatingTick == 0) {
                ItemStack foodInHand = this.m_21211_();
                this.m_5810_();

                if (!foodInHand.m_41619_()) {
                    FoodProperties foodProperties = foodInHand.m_41720_().getFoodProperties(foodInHand, this);
                    if (foodProperties != null) {
                        // Heal is nutrition plus nutrition times the saturation modifier times
                        // two, scaled by 0.75; for nutrition 6 and modifier 0.6 that gives 6 + 7.2
                        // = 13.2, then 9.9 health.
                        float nutrition = foodProperties.m_38744_();
                        float saturation = nutrition * foodProperties.m_38745_() * 2.0F;

                        float totalHeal = nutrition + saturation;
                        float finalHealAmount = totalHeal * 0.75F;

                        this.m_5634_(finalHealAmount);
                    }

                    // What is left stays in the hand; the eating goal puts it back into the inventory.
                    ItemStack leftover = foodInHand.m_41720_().m_5922_(foodInHand, m_9236_(), this);
                    this.m_8061_(EquipmentSlot.MAINHAND, leftover);
                }
            }
        }
    }

    /**
     * Tries up to 10 random offsets around the owner's block, within 2 blocks on x and z and 1
     * block on y, using the first that passes and centring on the block. If none pass, nothing
     * moves, and the tick method retries on the next tick while the owner stays far.
     */
    private void teleportToOwner() {
        LivingEntity owner = this.getOwner();
        if (owner == null) return;
        BlockPos ownerPos = owner.m_20183_();
        for (int i = 0; i < 10; i++) {
            int x = this.f_19796_.m_188503_(5) - 2;
            int y = this.f_19796_.m_188503_(3) - 1;
            int z = this.f_19796_.m_188503_(5) - 2;
            BlockPos targetPos = ownerPos.m_7918_(x, y, z);
            if (this.canTeleportTo(targetPos)) {
                this.m_6021_(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5);
                this.m_21573_().m_26573_();
                return;
            }
        }
    }

    /**
     * A spot needs a non-air block beneath it, no fluid in it, and a pass from the block's own
     * check for this entity type.
     */
    private boolean canTeleportTo(BlockPos pos) {
        if (m_9236_().m_8055_(pos.m_7495_()).m_60795_()) return false;
        if (!m_9236_().m_6425_(pos).m_76178_()) return false;
        return m_9236_().m_8055_(pos).m_60643_(m_9236_(), pos, this.m_6095_());
    }

    @Override
    public void m_6667_(@NotNull DamageSource pCause) {
        // Sent before the inherited death handling runs.
        DialogueManager.sendDialogue(this, DialogueManager.DialogueType.DEATH);
        super.m_6667_(pCause);
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        // Halved before the inherited call, so 8 incoming damage becomes 4 while sitting.
        if (this.getCompanionState() == CompanionState.SIT) {
            pAmount *= 0.5F;
        }

        // Armor only wears when the inherited call accepted the damage, and the one excluded
        // damage type never wears it.
        if (!super.m_6469_(pSource, pAmount)) return false;
        if (!m_9236_().f_46443_ && !pSource.m_276093_(DamageTypes.f_268739_)) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    ItemStack armorStack = this.m_6844_(slot);
                    if (!armorStack.m_41619_() && armorStack.m_41763_()) {
                        // Each damageable piece loses one point; on breaking, the callback sends
                        // the break event for that slot and the armor-broken line.
                        armorStack.m_41622_(1, this, (entity) -> {
                            entity.m_21166_(slot);
                            DialogueManager.sendDialogue(this, DialogueManager.DialogueType.ARMOR_BROKEN);
                        });
                    }
                }
            }
            // A piece that broke above is gone, so its armor and toughness are rebuilt.
            this.updateArmorAttributes();
        }
        return true;
    }

    @Override
    public void m_5634_(float pHealAmount) {
        // Every heal, eating included, also spawns seven particles around the body on the server.
        super.m_5634_(pHealAmount);
        if (m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123750_,
                    this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D),
                    7, this.f_19796_.m_188583_() * 0.02D, this.f_19796_.m_188583_() * 0.02D, this.f_19796_.m_188583_() * 0.02D, 0.2D
            );
        }
    }

    /**
     * The duration is in ticks and is counted down in the tick method; use starts with the main
     * hand.
     */
    public void startEating(int duration) {
        this.eatingTick = duration;
        this.m_6672_(InteractionHand.MAIN_HAND);
    }

    /**
     * Sums armor and toughness over the four armor slots from ArmorItem stacks only and adds each
     * sum as one ADDITION modifier; pieces giving 3 and 6 armor yield a single +9 modifier. No
     * modifier is added when a sum is zero.
     */
    protected void updateArmorAttributes() {
        AttributeInstance armorAttribute = this.m_21051_(Attributes.f_22284_);
        AttributeInstance toughnessAttribute = this.m_21051_(Attributes.f_22285_);

        if (armorAttribute != null) armorAttribute.m_22120_(ARMOR_MODIFIER_UUID);
        if (toughnessAttribute != null) toughnessAttribute.m_22120_(ARMOR_TOUGHNESS_MODIFIER_UUID);

        float totalArmor = 0.0F;
        float totalToughness = 0.0F;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack stack = this.m_6844_(slot);
                if (stack.m_41720_() instanceof ArmorItem armorItem) {
                    totalArmor += armorItem.m_40404_();
                    totalToughness += armorItem.m_40405_();
                }
            }
        }

        if (armorAttribute != null && totalArmor > 0) {
            armorAttribute.m_22125_(new AttributeModifier(ARMOR_MODIFIER_UUID, "Companion Armor", totalArmor, AttributeModifier.Operation.ADDITION));
        }
        if (toughnessAttribute != null && totalToughness > 0) {
            toughnessAttribute.m_22125_(new AttributeModifier(ARMOR_TOUGHNESS_MODIFIER_UUID, "Companion Armor Toughness", totalToughness, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Three base values are 20, 0.3 and 3.0; the two attributes that updateArmorAttributes changes
     * are added with defaults so its lookups find instances.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_)
                .m_22268_(ForgeMod.NAMETAG_DISTANCE.get(), 1.0D);
    }

    public int getChestFindingCooldown() { return this.chestFindingCooldown; }
    public void setChestFindingCooldown(int ticks) { this.chestFindingCooldown = ticks; }
    public void setOwner(Player player) { this.ownerUUID = player.m_20148_(); }
    public boolean hasOwner() { return this.ownerUUID != null; }
    /**
     * Compares UUIDs, so it is false for a null entity or while unclaimed.
     */
    public boolean isOwnedBy(LivingEntity entity) { return entity != null && this.ownerUUID != null && entity.m_20148_().equals(this.ownerUUID); }

    @Nullable
    public LivingEntity getOwner() {
        try {
            UUID uuid = this.ownerUUID;
            return uuid == null ? null : m_9236_().m_46003_(uuid);
        } catch (IllegalArgumentException illegalargumentexception) {
            return null;
        }
    }

    @Override
    public Team m_5647_() {
        LivingEntity owner = this.getOwner();
        return owner != null ? owner.m_5647_() : super.m_5647_();
    }

    @Override
    public boolean m_7307_(@NotNull Entity pEntity) {
        if (pEntity instanceof LivingEntity livingEntity && isOwnedBy(livingEntity)) {
            return true;
        }
        return super.m_7307_(pEntity);
    }

    @Override
    public @NotNull Component m_5446_() { return m_7755_(); }

    public Component getMenuTitle() { return Component.m_237115_("entity.fendatec.companion.inventory"); }

    /**
     * Server-side menu over this entity; the client finds the entity through the id written in the
     * interaction handler.
     */
    @Override
    @Nullable
    public AbstractContainerMenu m_7208_(int pContainerId, @NotNull Inventory pPlayerInventory, @NotNull Player pPlayer) {
        return new CompanionMenu(pContainerId, pPlayerInventory, this);
    }
}
