/*
 * Implements a player-owned pathfinding mob with a 15-slot container and its own hand and armor
 * lists, whose behaviour is switched between CompanionState modes and which can be sealed into an
 * item. Most features run through interaction by the owner: a plain click opens CompanionMenu,
 * while crouch-clicking with certain items seals the companion, grants an undying flag, advances
 * the state or starts chest finding on a cooldown. Values that clients need for rendering live in
 * synced entity data, while the server keeps the owner, patrol point, cooldowns and undying flag
 * in fields that the save and load overrides write and restore. The goal priorities registered at
 * setup, together with the tick override, drive following, patrolling, teleporting and sprinting
 * toward targets.
 */
package com.fendatec.entity;

import com.fendatec.CompanionMenu;
import com.fendatec.DialogueManager;
import com.fendatec.ModItems;
import com.fendatec.entity.goal.CompanionEatToHealGoal;
import com.fendatec.entity.goal.CompanionFindChestGoal;
import com.fendatec.entity.goal.CompanionHurtByTargetGoal;
import com.fendatec.entity.goal.CompanionLookAtTargetGoal;
import com.fendatec.entity.goal.CompanionOwnerHurtByTargetGoal;
import com.fendatec.entity.goal.CompanionOwnerHurtTargetGoal;
import com.fendatec.entity.goal.CompanionPatrolGoal;
import com.fendatec.entity.goal.CompanionSitGoal;
import com.fendatec.entity.goal.FollowCompanionOwnerGoal;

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
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class CompanionEntity extends PathfinderMob implements MenuProvider, OwnableEntity {

    /**
     * Holds the ordinal of the current CompanionState, and getCompanionState indexes
     * CompanionState.values() with it, so the enum's declaration order is part of the synced and
     * saved format.
     */
    private static final EntityDataAccessor<Integer> DATA_STATE = SynchedEntityData.m_135353_(
            CompanionEntity.class,
            EntityDataSerializers.f_135028_);

    public static final EntityDataAccessor<Boolean> DATA_SAID_SUCCESS_DIALOGUE = SynchedEntityData.m_135353_(
            CompanionEntity.class,
            EntityDataSerializers.f_135035_);

    /**
     * Skin name shown for this companion; it is written from a custom name in m_6593_, from the
     * owner's profile name when a player claims it, and from the saved tag, and an empty string
     * means none.
     */
    private static final EntityDataAccessor<String> DATA_SKIN_OWNER_NAME = SynchedEntityData.m_135353_(
            CompanionEntity.class,
            EntityDataSerializers.f_135030_);

    /**
     * Client-side copy of the sprint state, since m_20142_ reads this value on the client instead
     * of the inherited flag.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_SPRINTING = SynchedEntityData.m_135353_(
            CompanionEntity.class,
            EntityDataSerializers.f_135035_);

    /**
     * Client-side copy of the undying flag for rendering; server logic reads the plain field
     * further down instead.
     */
    private static final EntityDataAccessor<Boolean> DATA_HAS_UNDYING_EFFECT = SynchedEntityData.m_135353_(
            CompanionEntity.class,
            EntityDataSerializers.f_135035_);

    /**
     * Size used only while the pose is SITTING: 0.6 wide and 1.5 tall.
     */
    private static final EntityDimensions SITTING_DIMENSIONS = EntityDimensions.m_20395_(0.6F, 1.5F);
    public static final int INVENTORY_SIZE = 15;
    /**
     * Saved under "Inventory" and spilled on death along with the hand and armor stacks.
     */
    public final SimpleContainer inventory = new SimpleContainer(INVENTORY_SIZE);
    /**
     * m_6844_ and m_8061_ route equipment through these two lists, indexed by the slot's own index
     * within its type, so two hand entries and four armor entries cover every slot.
     */
    private final NonNullList<ItemStack> handItems = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /**
     * Null means unowned, and in that case the first player to interact claims the companion.
     */
    @Nullable
    private UUID ownerUUID;
    private int eatingTick;
    /**
     * Set to 60 by the chest-finding interaction, saved and restored, and exposed through the
     * getter and setter.
     */
    private int chestFindingCooldown = 0;
    @Nullable
    private BlockPos patrolPos;
    /**
     * Absolute game time from m_46467_ before which the chest ability is refused; 0 leaves it
     * available at once.
     */
    private long findChestAbilityCooldown = 0;

    /**
     * Fixed UUIDs let updateArmorAttributes remove the previous modifier by id before adding a new
     * one, so repeated recalculation never stacks bonuses.
     */
    private static final UUID ARMOR_MODIFIER_UUID = UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B");
    private static final UUID ARMOR_TOUGHNESS_MODIFIER_UUID = UUID.fromString("7E0292F2-9434-48D5-A29F-9583AF7DF27F");

    // 普通布尔字段，作为服务器端的权威数据源
    private boolean hasUndyingTotemEffect = false;

    public CompanionEntity(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.eatingTick = 0;
    }

    /**
     * Decides whether a hit lands and then wears armor. If m_6673_ accepts the source the hit is
     * refused outright. Otherwise the amount is halved while sitting (6 becomes 3) before super
     * applies it, and the method returns false whenever super does.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        if (this.m_6673_(pSource)) {
            return false;
        }
        Entity attacker = pSource.m_7639_();
        // On a server whose m_129799_ check is false, a Player attacker, or any OwnableEntity
        // attacker that reports an owner, deals no damage at all.
        if (attacker != null && !this.m_9236_().m_5776_()) {
            if (this.m_9236_().m_7654_() != null && !this.m_9236_().m_7654_().m_129799_()) {
                if (attacker instanceof Player) {
                    return false;
                }
                if (attacker instanceof OwnableEntity ownable) {
                    if (ownable.m_21805_() != null) {
                        return false;
                    }
                }
            }
        }
        if (this.getCompanionState() == CompanionState.SIT) {
            pAmount *= 0.5F;
        }
        if (!super.m_6469_(pSource, pAmount)) {
            return false;
        }
        // On the server, unless the source is of type DamageTypes.f_268739_, every ARMOR slot
        // stack that passes m_41763_ loses 1 durability for the hit.
        if (!this.m_9236_().f_46443_ && !pSource.m_276093_(DamageTypes.f_268739_)) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    ItemStack armorStack = this.m_6844_(slot);
                    if (!armorStack.m_41619_() && armorStack.m_41763_()) {
                        // The callback clears the slot through m_21166_ and sends the ARMOR_BROKEN
                        // dialogue.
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

    /**
     * Checks run in order and the first match decides. A dead, null or identical target is
     * refused. An unowned companion may attack only a Monster. An owned one refuses its owner,
     * entities with the same owner UUID and anything the owner counts as allied, and on a server
     * where m_129799_ is false it also refuses players and owned entities.
     */
    public static boolean canAttackEntity(CompanionEntity companion, @Nullable LivingEntity target) {
        if (target == null || !target.m_6084_() || companion.m_7306_(target)) {
            return false;
        }
        LivingEntity owner = companion.m_269323_();
        if (owner == null) {
            return target instanceof Monster;
        }
        if (target.m_7306_(owner)) {
            return false;
        }
        if (target instanceof OwnableEntity ownableTarget) {
            UUID targetOwnerUUID = ownableTarget.m_21805_();
            // A target whose owner UUID is null fails this equals test, so unowned tameables fall
            // through to the later checks.
            if (owner.m_20148_().equals(targetOwnerUUID)) {
                return false;
            }
        }
        if (owner.m_7307_(target)) {
            return false;
        }
        if (!companion.m_9236_().m_5776_() && companion.m_9236_().m_7654_() != null
                && !companion.m_9236_().m_7654_().m_129799_()) {
            if (target instanceof Player) {
                return false;
            } else if (target instanceof OwnableEntity ownableTarget) {
                if (ownableTarget.m_21805_() != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gives each synced value its starting state (FOLLOW, an empty skin name, both flags false)
     * after super has set up the inherited entries.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, CompanionState.FOLLOW.ordinal());
        this.f_19804_.m_135372_(DATA_SAID_SUCCESS_DIALOGUE, false);
        this.f_19804_.m_135372_(DATA_SKIN_OWNER_NAME, "");
        this.f_19804_.m_135372_(DATA_IS_SPRINTING, false);
        this.f_19804_.m_135372_(DATA_HAS_UNDYING_EFFECT, false);
    }

    /**
     * Reads the synced copy on the client and the plain field on the server; the setter below
     * keeps the two equal.
     */
    public boolean hasUndyingTotemEffect() {
        if (this.m_9236_().m_5776_()) {
            // 客户端读取同步数据（用于渲染）
            return this.f_19804_.m_135370_(DATA_HAS_UNDYING_EFFECT);
        } else {
            // 服务器端读取自己的布尔字段（作为逻辑依据）
            return this.hasUndyingTotemEffect;
        }
    }

    // 同时更新布尔字段和同步数据
    public void setHasUndyingTotemEffect(boolean hasEffect) {
        // 1. 更新服务器端的权威数据
        this.hasUndyingTotemEffect = hasEffect;
        // 2. 更新要同步给客户端的数据
        this.f_19804_.m_135381_(DATA_HAS_UNDYING_EFFECT, hasEffect);
    }

    /**
     * Writes the ordinal to synced data and sets the matching pose. Entering SIT also calls
     * m_26573_ on the object returned by m_21573_, the same call teleportToOwner makes after
     * moving.
     */
    public void setCompanionState(CompanionState state) {
        this.f_19804_.m_135381_(DATA_STATE, state.ordinal());
        if (state == CompanionState.SIT) {
            this.m_20124_(Pose.SITTING);
            this.m_21573_().m_26573_();
        } else {
            this.m_20124_(Pose.STANDING);
        }
        // Each switch into PATROL re-anchors the patrol point to where the companion stands now.
        if (state == CompanionState.PATROL) {
            this.patrolPos = this.m_20183_();
        } else {
            this.patrolPos = null;
        }
    }

    public String getSkinOwnerName() {
        return this.f_19804_.m_135370_(DATA_SKIN_OWNER_NAME);
    }

    /**
     * A non-empty custom name replaces the skin name, including one set from the owner at claim
     * time, and a null or empty name clears it to "".
     */
    @Override
    public void m_6593_(@Nullable Component pName) {
        super.m_6593_(pName);
        if (pName != null && !pName.getString().isEmpty()) {
            this.f_19804_.m_135381_(DATA_SKIN_OWNER_NAME, pName.getString());
        } else {
            this.f_19804_.m_135381_(DATA_SKIN_OWNER_NAME, "");
        }
    }

    @Override
    @NotNull
    public EntityDimensions m_6972_(@NotNull Pose pPose) {
        return pPose == Pose.SITTING ? SITTING_DIMENSIONS : super.m_6972_(pPose);
    }

    /**
     * Writes owner, container, armor and hand lists, cooldowns, state ordinal, patrol point, skin
     * name and undying flag. Owner and patrol point are written only when non-null, so a load
     * leaves them untouched when absent.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag pCompound) {
        super.m_7380_(pCompound);
        if (this.ownerUUID != null) {
            pCompound.m_128362_("Owner", this.ownerUUID);
        }
        pCompound.m_128365_("Inventory", this.inventory.m_7927_());
        pCompound.m_128365_("ArmorItems", this.saveToNbtList(this.armorItems));
        pCompound.m_128365_("HandItems", this.saveToNbtList(this.handItems));
        pCompound.m_128405_("ChestFindingCooldown", this.chestFindingCooldown);
        pCompound.m_128405_("CompanionState", this.getCompanionState().ordinal());
        if (this.patrolPos != null) {
            pCompound.m_128365_("PatrolPos", NbtUtils.m_129224_(this.patrolPos));
        }
        pCompound.m_128356_("FindChestAbilityCooldown", this.findChestAbilityCooldown);
        pCompound.m_128359_("SkinOwnerName", this.getSkinOwnerName());

        // 直接保存布尔字段
        pCompound.m_128379_("HasUndyingEffect", this.hasUndyingTotemEffect);
    }

    /**
     * Restores what the save override wrote, in an order that matters. Armor attributes are
     * rebuilt only after the armor list is back. The state is applied before PatrolPos is read, so
     * a saved patrol point replaces the one setCompanionState just captured. In NBT, type 9 is a
     * list tag and 10 a compound tag.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag pCompound) {
        super.m_7378_(pCompound);
        if (pCompound.m_128403_("Owner")) {
            this.ownerUUID = pCompound.m_128342_("Owner");
        }
        if (pCompound.m_128425_("Inventory", 9)) {
            this.inventory.m_7797_(pCompound.m_128437_("Inventory", 10));
        }
        if (pCompound.m_128425_("ArmorItems", 9)) {
            this.loadFromNbtList(pCompound.m_128437_("ArmorItems", 10), this.armorItems);
        }
        if (pCompound.m_128425_("HandItems", 9)) {
            this.loadFromNbtList(pCompound.m_128437_("HandItems", 10), this.handItems);
        }
        this.updateArmorAttributes();
        if (pCompound.m_128441_("ChestFindingCooldown")) {
            this.chestFindingCooldown = pCompound.m_128451_("ChestFindingCooldown");
        }
        if (pCompound.m_128441_("CompanionState")) {
            // The saved int indexes CompanionState.values(), so it must lie within the enum's
            // range.
            this.setCompanionState(CompanionState.values()[pCompound.m_128451_("CompanionState")]);
        }
        if (pCompound.m_128441_("PatrolPos")) {
            this.patrolPos = NbtUtils.m_129239_(pCompound.m_128469_("PatrolPos"));
        }
        if (pCompound.m_128441_("FindChestAbilityCooldown")) {
            this.findChestAbilityCooldown = pCompound.m_128454_("FindChestAbilityCooldown");
        }
        if (pCompound.m_128441_("SkinOwnerName")) {
            // Written straight to synced data rather than through m_6593_, so a saved skin name
            // survives even when it differs from the custom name.
            this.f_19804_.m_135381_(DATA_SKIN_OWNER_NAME, pCompound.m_128461_("SkinOwnerName"));
        }

        // 读取后通过 set 方法同步给客户端
        if (pCompound.m_128441_("HasUndyingEffect")) {
            // Goes through the setter so the server field and the client copy both change.
            this.setHasUndyingTotemEffect(pCompound.m_128471_("HasUndyingEffect"));
        }
    }

    /**
     * Writes one compound per stack, empty stacks included, so list position equals slot index.
     */
    private ListTag saveToNbtList(NonNullList<ItemStack> pList) {
        ListTag listtag = new ListTag();
        for (ItemStack itemstack : pList) {
            listtag.add(itemstack.m_41739_(new CompoundTag()));
        }
        return listtag;
    }

    /**
     * Reads entry i into slot i for each of pList's positions, matching the order saveToNbtList
     * used.
     */
    private void loadFromNbtList(ListTag pTag, NonNullList<ItemStack> pList) {
        for (int i = 0; i < pList.size(); ++i) {
            pList.set(i, ItemStack.m_41712_(pTag.m_128728_(i)));
        }
    }

    @NotNull
    public ItemStack m_6844_(@NotNull EquipmentSlot pSlot) {
        // HAND slots map into handItems and ARMOR slots into armorItems, each by the slot's index
        // within its type.
        return switch (pSlot.m_20743_()) {
            case HAND -> this.handItems.get(pSlot.m_20749_());
            case ARMOR -> this.armorItems.get(pSlot.m_20749_());
        };
    }

    @Override
    public void m_8061_(@NotNull EquipmentSlot pSlot, @NotNull ItemStack pStack) {
        // Stores a copy of the given stack and passes the old and new stacks to m_238392_ before
        // replacing the entry; only armor changes rebuild the armor attributes.
        ItemStack itemstack = pStack.m_41777_();
        this.m_238392_(pSlot, this.m_6844_(pSlot), itemstack);
        switch (pSlot.m_20743_()) {
            case HAND -> this.handItems.set(pSlot.m_20749_(), itemstack);
            case ARMOR -> this.armorItems.set(pSlot.m_20749_(), itemstack);
        }
        if (pSlot.m_20743_() == EquipmentSlot.Type.ARMOR) {
            this.updateArmorAttributes();
        }
    }

    @Override
    protected void m_7472_(@NotNull DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        // After super, the container's slots, then the hand stacks, then the armor stacks are each
        // passed to m_19983_.
        super.m_7472_(pSource, pLooting, pRecentlyHit);
        for (int i = 0; i < this.inventory.m_6643_(); ++i) {
            this.m_19983_(this.inventory.m_8020_(i));
        }
        for (ItemStack stack : this.handItems) {
            this.m_19983_(stack);
        }
        for (ItemStack stack : this.armorItems) {
            this.m_19983_(stack);
        }
    }

    public CompanionState getCompanionState() {
        return CompanionState.values()[this.f_19804_.m_135370_(DATA_STATE)];
    }

    @Nullable
    public BlockPos getPatrolPos() {
        return this.patrolPos;
    }

    /**
     * Checks run in order. With item f_42656_ on the server, super handles the click. Otherwise
     * the owner gets the menu on a plain click, or on a crouching click gets one of four item
     * actions. A player who is not the owner can claim an unowned companion, and every remaining
     * case falls through to super.
     */
    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player pPlayer, @NotNull InteractionHand pHand) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        if (itemstack.m_150930_(Items.f_42656_) && !this.m_9236_().m_5776_()) {
            return super.m_6071_(pPlayer, pHand);
        }
        if (this.isOwnedBy(pPlayer)) {
            if (!pPlayer.m_6144_()) {
                // The client returns SUCCESS without opening anything; only the server opens the
                // screen.
                if (this.m_9236_().f_46443_)
                    return InteractionResult.SUCCESS;
                if (pPlayer instanceof ServerPlayer serverPlayer) {
                    // Writes the entity id into the open-screen buffer so the client receives
                    // which companion the menu belongs to.
                    NetworkHooks.openScreen(serverPlayer, this, buf -> buf.writeInt(this.m_19879_()));
                }
                return InteractionResult.SUCCESS;
            } else {
                if (this.m_9236_().f_46443_)
                    return InteractionResult.SUCCESS;
                if (itemstack.m_150930_(Items.f_42415_)) {
                    // Passes isFromDeath false, so the sealed data keeps current health and the
                    // current undying flag.
                    this.sealIntoItem(pPlayer, false);
                    // The item is used up only when the player's f_35937_ ability flag is off; the
                    // same rule applies to the other item actions.
                    if (!pPlayer.m_150110_().f_35937_)
                        itemstack.m_41774_(1);
                    return InteractionResult.SUCCESS;
                } else if (itemstack.m_150930_(Items.f_42747_)) {
                    // 调用 has... 方法检查当前效果
                    if (this.hasUndyingTotemEffect()) {
                        pPlayer.m_213846_(Component.m_237115_("entity.fendatec.companion.undying.already_has"));
                    } else {
                        // 调用 set... 方法应用新效果
                        this.setHasUndyingTotemEffect(true);
                        pPlayer.m_213846_(Component.m_237115_("entity.fendatec.companion.undying.success"));
                        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                SoundEvents.f_12513_, this.m_5720_(), 1.0F, 1.0F);
                        if (!pPlayer.m_150110_().f_35937_) {
                            itemstack.m_41774_(1);
                        }
                    }
                    return InteractionResult.SUCCESS;
                } else if (itemstack.m_150930_(Items.f_42398_)) {
                    CompanionState currentState = this.getCompanionState();
                    // Advances to the next declared state and wraps after the last one, since
                    // (last ordinal + 1) % length is 0.
                    CompanionState nextState = CompanionState.values()[(currentState.ordinal() + 1)
                            % CompanionState.values().length];
                    this.setCompanionState(nextState);
                    // The message key comes from the lowercased enum name, so FOLLOW gives
                    // "entity.fendatec.companion.state.follow".
                    String stateKey = "entity.fendatec.companion.state." + nextState.name().toLowerCase();
                    pPlayer.m_213846_(Component.m_237115_(stateKey));
                    this.m_5496_(SoundEvents.f_12017_, 1.0F, 1.0F);
                    return InteractionResult.SUCCESS;
                } else if (itemstack.m_150930_(Items.f_42417_)) {
                    // Once the cooldown has passed, sets the chest-finding counter to 60 and
                    // blocks reuse for 600 ticks from now.
                    if (this.m_9236_().m_46467_() >= this.findChestAbilityCooldown) {
                        this.setChestFindingCooldown(60);
                        this.findChestAbilityCooldown = this.m_9236_().m_46467_() + 600L;
                        if (!pPlayer.m_150110_().f_35937_) {
                            itemstack.m_41774_(1);
                        }
                        this.m_5496_(SoundEvents.f_12275_, 1.0F, 1.5F);
                    } else {
                        // Example: with 150 ticks left, 150 / 20 gives 7.5, which Mth.m_14167_
                        // turns into the whole number of seconds shown.
                        long remainingTicks = this.findChestAbilityCooldown - this.m_9236_().m_46467_();
                        int remainingSeconds = Mth.m_14167_(remainingTicks / 20.0F);
                        pPlayer.m_213846_(Component.m_237110_(
                                "entity.fendatec.companion.find_chest.cooldown",
                                remainingSeconds));
                    }
                    return InteractionResult.SUCCESS;
                }
            }
        }
        // Any player who reaches this point claims an unowned companion: it records their UUID,
        // switches to FOLLOW and takes their profile name as the skin name.
        if (!this.hasOwner()) {
            if (this.m_9236_().f_46443_)
                return InteractionResult.SUCCESS;
            this.setOwner(pPlayer);
            this.setCompanionState(CompanionState.FOLLOW);
            this.f_19804_.m_135381_(DATA_SKIN_OWNER_NAME, pPlayer.m_36316_().getName());
            return InteractionResult.SUCCESS;
        }
        return super.m_6071_(pPlayer, pHand);
    }

    /**
     * Returns early on the client. Saves the whole entity into a tag on a new sealed item, copies
     * a custom name onto it, hands the item to the player and then removes the entity. A death
     * seal forces Health to 4 and clears the undying flag in the stored tag.
     */
    public void sealIntoItem(Player player, boolean isFromDeath) {
        if (this.m_9236_().m_5776_())
            return;
        ItemStack sealedDiamond = new ItemStack(ModItems.SEALED_COMPANION_DIAMOND.get());
        CompoundTag nbt = new CompoundTag();
        this.m_20240_(nbt);
        if (isFromDeath) {
            nbt.m_128350_("Health", 4.0F);
            // 在死亡时，强制将不死效果设为false
            nbt.m_128379_("HasUndyingEffect", false);
        }
        sealedDiamond.m_41700_("CompanionData", nbt);
        if (this.m_8077_()) {
            sealedDiamond.m_41714_(this.m_7770_());
        }
        // With f_35937_ set and m_36062_ returning -1, the item is dropped at the player;
        // otherwise it goes into the inventory and is dropped only when that fails.
        if (player.m_150110_().f_35937_ && player.m_150109_().m_36062_() == -1) {
            player.m_36176_(sealedDiamond, false);
        } else if (!player.m_150109_().m_36054_(sealedDiamond)) {
            player.m_36176_(sealedDiamond, false);
        }
        this.m_5496_(SoundEvents.f_12278_, 1.0F, 1.0F);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123809_, this.m_20185_(), this.m_20227_(0.5D), this.m_20189_(), 30, 0.5,
                    0.5, 0.5, 0.1);
        }
        this.m_146870_();
    }

    /**
     * Lower priority numbers run first within each selector. Float and sit share the top movement
     * priority, and combat sits above following and patrolling. Following and patrolling share
     * priority 6, while the wander goal below is limited to FOLLOW. Target selection tries
     * retaliation first, then the owner-related goals, then the nearest Monster.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CompanionSitGoal(this));
        this.f_21345_.m_25352_(3, new CompanionFindChestGoal(this));
        this.f_21345_.m_25352_(3, new CompanionEatToHealGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(6, new FollowCompanionOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.f_21345_.m_25352_(6, new CompanionPatrolGoal(this, 0.8D, 10));
        this.f_21345_.m_25352_(7, new CompanionLookAtTargetGoal(this));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
            @Override
            public boolean m_8036_() {
                // Wandering starts only while the companion is in FOLLOW.
                return super.m_8036_() && CompanionEntity.this.getCompanionState() == CompanionState.FOLLOW;
            }
        });
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new CompanionHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new CompanionOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new CompanionOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(4,
                new NearestAttackableTargetGoal<Monster>(this, Monster.class, true));
    }

    /**
     * On the server, a following companion whose squared distance to its owner exceeds 900 (30
     * blocks) is pulled back. It then stops sprinting when it has no living target and starts when
     * the target is farther than 64 squared, or 8 blocks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            if (this.m_269323_() != null && this.getCompanionState() == CompanionState.FOLLOW
                    && this.m_20280_(this.m_269323_()) > 30 * 30) {
                this.teleportToOwner();
            }
        }
        if (!this.m_9236_().m_5776_()) {
            LivingEntity target = this.m_5448_();
            if (target == null || !target.m_6084_()) {
                if (this.m_20142_()) {
                    this.m_6858_(false);
                }
                return;
            }
            if (!this.m_20142_() && this.m_20280_(target) > 8 * 8) {
                this.m_6858_(true);
            }
        }
    }

    @Override
    public void m_6858_(boolean pSprinting) {
        // Mirrors every sprint change into synced data for clients.
        super.m_6858_(pSprinting);
        this.f_19804_.m_135381_(DATA_IS_SPRINTING, pSprinting);
    }

    @Override
    public boolean m_20142_() {
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(DATA_IS_SPRINTING) : super.m_20142_();
    }

    /**
     * Tries up to 10 random spots around the owner, offset by nextInt(5) - 2 on each axis, giving
     * -2 to 2. It takes the first spot canTeleportTo accepts, centred on the block. If all 10
     * fail, the companion stays where it is.
     */
    private void teleportToOwner() {
        LivingEntity owner = this.m_269323_();
        if (owner == null)
            return;
        BlockPos ownerPos = owner.m_20183_();
        for (int i = 0; i < 10; ++i) {
            int x = this.f_19796_.m_188503_(5) - 2;
            int y = this.f_19796_.m_188503_(5) - 2;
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
     * Accepts a spot when the block below passes m_60634_ and neither the spot nor the block above
     * passes m_280296_, so a two-block-tall column is checked.
     */
    private boolean canTeleportTo(BlockPos pos) {
        BlockState blockState = this.m_9236_().m_8055_(pos);
        BlockState blockStateBelow = this.m_9236_().m_8055_(pos.m_7495_());
        return blockStateBelow.m_60634_(this.m_9236_(), pos.m_7495_(), this) && !blockState.m_280296_()
                && !this.m_9236_().m_8055_(pos.m_7494_()).m_280296_();
    }

    @Override
    public void m_6667_(@NotNull DamageSource pCause) {
        // The death dialogue is sent before super runs the inherited death handling.
        DialogueManager.sendDialogue(this, DialogueManager.DialogueType.DEATH);
        super.m_6667_(pCause);
    }

    @Override
    public void m_5634_(float pHealAmount) {
        // After healing, the server shows 7 particles around the upper body with small random
        // spread.
        super.m_5634_(pHealAmount);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123750_, this.m_20208_(1.0D), this.m_20187_() + 0.5D,
                    this.m_20262_(1.0D), 7, this.f_19796_.m_188583_() * 0.02, this.f_19796_.m_188583_() * 0.02,
                    this.f_19796_.m_188583_() * 0.02, 0.2);
        }
    }

    /**
     * Removes both modifiers by fixed UUID, sums armor and toughness from every ARMOR slot holding
     * an ArmorItem, and re-adds one ADDITION modifier per attribute only when its sum is above 0.
     * For example, pieces giving 2 and 6 armor become a single modifier of 8.
     */
    protected void updateArmorAttributes() {
        AttributeInstance armorAttribute = this.m_21051_(Attributes.f_22284_);
        AttributeInstance toughnessAttribute = this.m_21051_(Attributes.f_22285_);
        if (armorAttribute != null)
            armorAttribute.m_22120_(ARMOR_MODIFIER_UUID);
        if (toughnessAttribute != null)
            toughnessAttribute.m_22120_(ARMOR_TOUGHNESS_MODIFIER_UUID);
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
            armorAttribute.m_22125_(new AttributeModifier(ARMOR_MODIFIER_UUID, "Companion Armor", totalArmor,
                    AttributeModifier.Operation.ADDITION));
        }
        if (toughnessAttribute != null && totalToughness > 0) {
            toughnessAttribute.m_22125_(new AttributeModifier(ARMOR_TOUGHNESS_MODIFIER_UUID,
                    "Companion Armor Toughness", totalToughness, AttributeModifier.Operation.ADDITION));
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Armor and toughness are registered without explicit values so that updateArmorAttributes
        // finds instances to attach its modifiers to.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(ForgeMod.ENTITY_REACH.get(), 1.5D)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_)
                .m_22268_(ForgeMod.NAMETAG_DISTANCE.get(), 64.0D);
    }

    public int getChestFindingCooldown() {
        return chestFindingCooldown;
    }

    public void setChestFindingCooldown(int ticks) {
        this.chestFindingCooldown = ticks;
    }

    /**
     * Stores only the UUID; m_269323_ resolves it to a live entity when needed.
     */
    public void setOwner(Player player) {
        this.ownerUUID = player.m_20148_();
    }

    public boolean hasOwner() {
        return this.ownerUUID != null;
    }

    /**
     * False for a null entity or while unowned.
     */
    public boolean isOwnedBy(LivingEntity entity) {
        return entity != null && this.ownerUUID != null && entity.m_20148_().equals(this.ownerUUID);
    }

    /**
     * Looks the owner UUID up in the level and returns null when it is unset or not found. An
     * IllegalArgumentException from the lookup also yields null.
     */
    @Nullable
    public LivingEntity m_269323_() {
        try {
            UUID uuid = this.m_21805_();
            return uuid == null ? null : this.m_9236_().m_46003_(uuid);
        } catch (IllegalArgumentException illegalargumentexception) {
            return null;
        }
    }

    @Override
    @Nullable
    public UUID m_21805_() {
        return this.ownerUUID;
    }

    /**
     * Takes the owner's team whenever the owner resolves, so team checks follow the owner.
     */
    @Override
    public Team m_5647_() {
        LivingEntity owner = this.m_269323_();
        return owner != null ? owner.m_5647_() : super.m_5647_();
    }

    /**
     * Counts itself as allied, then defers to the owner's alliance check when an owner resolves,
     * and otherwise to the inherited check.
     */
    @Override
    public boolean m_7307_(@NotNull Entity pEntity) {
        if (pEntity == this)
            return true;
        LivingEntity owner = this.m_269323_();
        if (owner != null)
            return owner.m_7307_(pEntity);
        return super.m_7307_(pEntity);
    }

    @Override
    @NotNull
    public Component m_5446_() {
        return super.m_5446_();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, @NotNull Inventory pPlayerInventory,
            @NotNull Player pPlayer) {
        // Builds the container menu that NetworkHooks.openScreen asks for when the owner clicks.
        return new CompanionMenu(pContainerId, pPlayerInventory, this);
    }

    // 吃完食物时按营养和饱和度回血
    @Override
    public void m_8095_() {
        // Reads the food's properties before super runs. Example: nutrition 6 with modifier 0.6
        // gives saturation 6 × 0.6 × 2 = 7.2 and heals (6 + 7.2) × 0.75 = 9.9.
        ItemStack foodInHand = this.m_21211_();
        if (!foodInHand.m_41619_()) {
            FoodProperties foodProperties = foodInHand.getFoodProperties(this);
            if (foodProperties != null) {
                float nutrition = foodProperties.m_38744_();
                float saturation = nutrition * foodProperties.m_38745_() * 2.0F;
                float healAmount = (nutrition + saturation) * 0.75F;
                this.m_5634_(healAmount);
            }
        }
        super.m_8095_();
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // After a successful hit the companion stops sprinting; the tick restarts it if the target
        // gets more than 8 blocks away.
        boolean success = super.m_7327_(pEntity);
        if (success) {

            this.m_6858_(false);
        }
        return success;
    }
}
