/*
 * Runs a flying companion whose size, anger and phase follow the soul factor of the player whose
 * UUID it stores. Each m_6075_ call, when f_19853_.m_5776_() is false, resolves that UUID into a
 * live Player, copies the player's soul factor from SoulFactorCap and moves SIZE_PERCENT toward a
 * target derived from it. On multiples of 100 it also publishes a new PHASE ordinal and applies
 * good or bad effects. Every call copies the synced PHASE into the local phase field and drives
 * the PhaseManager. Changes to SIZE_PERCENT reach m_6972_ through m_7350_ and m_6210_, so the
 * hitbox scales with it.
 */
package com.fendatec.entity;

import com.fendatec.capabilities.SoulFactorCap;
import com.fendatec.config.Config;
import com.fendatec.event.SoulFactorEvent;
import com.fendatec.utils.PhaseUtils;
import com.fendatec.utils.SoulFactorUtils;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class TreeSanEntity extends AmbientCreature implements FlyingAnimal {

    /**
     * Scale factor applied to the base dimensions in m_6972_; it starts at 0.0001 and
     * setSizePercent turns an exact 0 into 0.0001.
     */
    private static final EntityDataAccessor<Float> SIZE_PERCENT = SynchedEntityData.m_135353_(TreeSanEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Mirrors whether the copied soul factor is negative, written each owned update.
     */
    private static final EntityDataAccessor<Boolean> ANGRY = SynchedEntityData.m_135353_(TreeSanEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Holds an ordinal of PhaseUtils.PHASE. m_6075_ indexes values() with it, so only valid
     * ordinals may be written.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(TreeSanEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Persisted identity of the owner; the live Player in player is looked up from it after
     * loading or after the old one is removed.
     */
    private UUID owner;
    private Player player;
    /**
     * Interaction cooldown: m_7111_ sets it to 10 and each m_6075_ call lowers it by one until 0.
     */
    private int passengerTimer = 0;
    /**
     * Copied from the owner's capability on every owned update and also saved and loaded, so a
     * loaded value only lasts until the owner is resolved.
     */
    private int soulfactor = 0;
    /**
     * When true and the owner is not in the m_6047_ state, the entity is placed next to the owner
     * every update; a negative soul factor forces it on, m_7111_ toggles it, and losing the owner
     * clears it.
     */
    private boolean isRiding = false;
    /**
     * Largest change SIZE_PERCENT makes in one update.
     */
    private float growSpeed = 0.001f;
    /**
     * Local copy of the synced PHASE, overwritten on every m_6075_ call on both sides.
     */
    private PhaseUtils.PHASE phase = PhaseUtils.PHASE.PHASE_0;
    private PhaseManager manager;

    public TreeSanEntity(EntityType<? extends TreeSanEntity> type, Level level) {
        super(type, level);
        f_21344_ = new FlyingPathNavigation(this, level);
        m_20242_(true);
        manager = new PhaseManager(this);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(SIZE_PERCENT, 0.0001f);
        f_19804_.m_135372_(PHASE, 0);
        f_19804_.m_135372_(ANGRY, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22276_, 20.0D);
    }

    public void setAngry(boolean angry) {
        f_19804_.m_135381_(ANGRY, angry);
    }

    public boolean isAngry() {
        return f_19804_.m_135370_(ANGRY);
    }

    /**
     * Writes only when f_46443_ is false; the receiving side resizes through m_7350_ instead.
     */
    public void setSizePercent(float size) {
        if (!this.f_19853_.f_46443_) {
            //Prevents Crashing
            if(size == 0) size = 0.0001f;
            this.m_20088_().m_135381_(SIZE_PERCENT, size);
            this.m_6210_();
        }
    }

    public float getSizePercent() {
        return f_19804_.m_135370_(SIZE_PERCENT);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if(!f_19853_.m_5776_()) {
            if(passengerTimer > 0) {
                passengerTimer--;
            }

            if (hasOwner()) {
                setSoulfactor(SoulFactorCap.getSoulFactor(getPlayer()));
                // The cast makes the division floating-point; with SIZE_MAX 2 and SOUL_FACTOR_MAX
                // 100, a soul factor of -50 gives steps 0.02 and a target of 1.0, since the sign
                // is dropped.
                double steps = (double) Config.SIZE_MAX.get() / Config.SOUL_FACTOR_MAX.get();
                float size = (float) (steps * Math.abs(getSoulfactor()));
                // Snap when within one step, otherwise step by growSpeed; going from 0.5 to 1.0
                // takes 500 updates at 0.001.
                if (Math.abs(getSizePercent() - size) <= growSpeed) {
                    setSizePercent(size);
                } else {
                    if (getSizePercent() - size > 0) {
                        setSizePercent(getSizePercent() - growSpeed);
                    } else if (getSizePercent() - size < 0) {
                        setSizePercent(getSizePercent() + growSpeed);
                    }
                }

                setAngry(getSoulfactor() < 0);

                if (f_19853_.m_46467_() % 100 == 0) {

                    // Stores the ordinal so the value syncs as an int; m_6075_ turns it back into
                    // an enum below.
                    f_19804_.m_135381_(PHASE, PhaseUtils.getPhase(getSoulfactor()).ordinal());

                    // Negative applies the bad effect and forces riding; positive applies the good
                    // effect only while already riding; zero does neither. hasOwner() guarantees
                    // player is non-null here.
                    if (getSoulfactor() < 0) {
                        SoulFactorEvent.updateBadEffect(player, this.getSoulfactor());
                        isRiding = true;
                    } else if (getSoulfactor() > 0 && isRiding) {
                        SoulFactorEvent.updateGoodEffect(player, this.getSoulfactor());
                    }
                }
            }else if(owner != null){
                // The UUID is known but no live Player is held; the lookup may return null, and
                // the next call tries again.
                player = f_19853_.m_46003_(owner);
            }

            // Riding is only ever true with a resolved owner, which also keeps the next block from
            // reading a null player.
            if (!hasOwner()) isRiding = false;

            // Follow the owner's shoulder while riding
            if (isRiding && !player.m_6047_()) {
                Vec2 vec = player.m_20155_();
                // Offsets one block horizontally from the owner's position and 1.5 up; a component
                // value of 180 gives angle 0, so x is 1 and z is 0.
                double angle = Math.toRadians(vec.f_82471_ - 180);
                double x = Math.cos(angle);
                double z = Math.sin(angle);
                m_20343_(player.m_20185_() + x, player.m_20186_() + 1.5, player.m_20189_() + z);
            }
        }

        // Runs on both sides, so every side reads its phase from the synced ordinal.
        setPhase(PhaseUtils.PHASE.values()[f_19804_.m_135370_(PHASE)]);

        // m_6469_ pins the m_21223_ value at 1 on lethal damage, so the manager pauses until it
        // rises above 1.
        if(this.m_21223_() > 1) {
            this.manager.update();
        }
    }

    public boolean hasOwner(){
        // Owning means a resolved Player still in the level, not just a stored UUID. A removed one
        // (the owner respawned or left) is looked up again by UUID.
        return this.player != null && !this.player.m_213877_();
    }

    public Player getPlayer(){
        return this.player;
    }

    @Override
    public void m_6210_() {
        // The coordinates are read before super.m_6210_() and written back afterwards, so the
        // entity keeps its position while its dimensions are recomputed.
        double x = m_20185_();
        double y = m_20186_();
        double z = m_20189_();
        super.m_6210_();
        m_6034_(x, y, z);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        // A synced SIZE_PERCENT change recomputes dimensions on the side that did not call
        // setSizePercent.
        if (SIZE_PERCENT.equals(data)) {
            this.m_6210_();
        }
        super.m_7350_(data);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // A size percent of 0.5 halves the base dimensions.
        return super.m_6972_(pose).m_20388_(getSizePercent());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source == DamageSource.f_19310_) return false;

        // Hits whose m_7640_ is the owner are ignored.
        if(source.m_7640_() != null && source.m_7640_().equals(player)){
            return false;
        }

        // Lethal damage leaves it at one health, except from a falling block
        if (amount >= this.m_21223_() && source != DamageSource.f_19317_) {
            this.m_21153_(1);
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_142592_(){
        return true;
    }

    public void setOwner(UUID uuid){
        this.owner = uuid;
    }

    @Override
    public boolean m_20223_(CompoundTag tag){
        // The owner key is written only when set, while the other three keys are always written;
        // load treats the owner key as optional to match.
        if(this.owner != null){
            tag.m_128362_("owner", owner);
        }
        tag.m_128379_("isRiding", isRiding);
        tag.m_128405_("soulfactor", soulfactor);
        tag.m_128350_("sizepercent", getSizePercent());
        return super.m_20223_(tag);
    }

    @Override
    public void m_20258_(CompoundTag tag){
        // player is not restored here; m_6075_ resolves it from owner later.
        if(tag.m_128403_("owner")){
            setOwner(tag.m_128342_("owner"));
        }
        this.isRiding = tag.m_128471_("isRiding");
        this.soulfactor = tag.m_128451_("soulfactor");
        // A missing key reads as 0 and becomes 0.0001.
        setSizePercent(tag.m_128457_("sizepercent"));
        super.m_20258_(tag);
    }

    public void m_6043_(){
    }

    @Override
    public InteractionResult m_7111_(Player player, Vec3 vec, InteractionHand hand) {
        // Acts only when an owner is resolved and the cooldown has run out; the cooldown of 10
        // stops repeated calls from toggling riding back and forth.
        if(!this.f_19853_.m_5776_() && hasOwner() && (passengerTimer == 0)){
            passengerTimer = 10;
            // Holding Items.f_41940_ while below the m_21233_ value heals 5 and uses one item; any
            // other case toggles riding.
            if(player.m_21205_().m_41720_() == Items.f_41940_ && this.m_21223_() < this.m_21233_()){
                this.m_5634_(5);
                player.m_21205_().m_41774_(1);
            }else {
                isRiding = !isRiding;
            }
            return InteractionResult.SUCCESS;
        }

        return super.m_7111_(player, vec, hand);
    }

    public float getRadiusPercent(){
        // With RADIUS 10 and a percent of 0.5 the result is 5; any product below 1 yields 1.
        return Math.max(1.0F, Config.RADIUS.get() * SoulFactorUtils.getPercent(getSoulfactor()));
    }

    public PhaseUtils.PHASE getPhase() {
        return phase;
    }

    /**
     * The value lasts only until the next m_6075_ call, which overwrites it from PHASE.
     */
    public void setPhase(PhaseUtils.PHASE phase) {
        this.phase = phase;
    }

    public int getSoulfactor() {
        return soulfactor;
    }

    public void setSoulfactor(int soulfactor) {
        this.soulfactor = soulfactor;
    }

}
