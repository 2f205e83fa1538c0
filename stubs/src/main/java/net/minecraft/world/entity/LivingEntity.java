// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/** Health, attributes, equipment, effects, hurt and death, the use-item countdown, who hurt whom. */
public abstract class LivingEntity extends Entity {
    /**
     * Keeps attributes and effects in plain maps, fills the attributes from the type's default
     * supplier, and starts health at the max health attribute.
     */
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    protected boolean f_20890_;
    public int f_20919_;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean baby;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        supplier.values().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(base)));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override protected void m_8097_() { }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }

    public float m_21223_() { return health; }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    public boolean m_21224_() { return health <= 0; }

    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }

    public boolean m_6162_() { return baby; }

    public void m_6863_(boolean baby) { this.baby = baby; }

    // Equipment

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    protected void m_238392_(EquipmentSlot slot, ItemStack oldStack, ItemStack newStack) { }

    public void m_21166_(EquipmentSlot slot) { }

    // Using an item: the countdown runs a tick at a time and ends in m_8095_

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        this.f_20935_ = stack;
        this.f_20936_ = stack.m_41720_().m_8105_(stack);
        this.usedHand = hand;
    }

    public boolean m_6117_() { return !f_20935_.m_41619_(); }

    public InteractionHand m_7655_() { return usedHand; }

    public ItemStack m_21211_() { return f_20935_; }

    public void m_5810_() {
        this.f_20935_ = ItemStack.f_41583_;
        this.f_20936_ = 0;
    }

    protected void m_8095_() {
        if (m_6117_()) {
            ItemStack rest = f_20935_.m_41720_().m_5922_(f_20935_, f_19853_, this);
            m_21008_(usedHand, rest);
            m_5810_();
        }
    }

    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (f_20935_ != m_21120_(usedHand)) {
            m_5810_();
            return;
        }
        if (--f_20936_ <= 0 && !f_19853_.f_46443_) m_8095_();
    }

    // Effects

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any instance of the same effect outright, where Minecraft merges it into the
        // existing one and first checks whether the entity can be affected.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public Map<MobEffect, MobEffectInstance> m_21221_() { return effects; }

    // Hurt and death

    public LivingEntity m_21188_() { return lastHurtByMob; }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public void m_6703_(LivingEntity entity) {
        this.lastHurtByMob = entity;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    public LivingEntity m_21214_() { return lastHurtMob; }

    public int m_21215_() { return lastHurtMobTimestamp; }

    public void m_21335_(Entity entity) {
        if (entity instanceof LivingEntity living) {
            this.lastHurtMob = living;
            this.lastHurtMobTimestamp = f_19797_;
        }
    }

    public boolean m_6779_(LivingEntity target) { return true; }

    /**
     * Takes the full amount off health with no armor, absorption or hurt cooldown, and posts no
     * Forge attack or hurt event, unlike Minecraft.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || f_19853_.f_46443_ || m_21224_()) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        m_21153_(health - amount);
        if (m_21224_()) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        this.f_20890_ = true;
        m_20124_(Pose.DYING);
        // Calls only m_7472_ with looting 0, where Minecraft also rolls the loot table, drops
        // experience and credits the killer.
        if (!f_19853_.f_46443_) m_7472_(source, 0, true);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    /** Ticks: the death time runs to removal, effects wear off, an item in use counts down. */
    @Override public void m_8119_() {
        super.m_8119_();
        if (m_21224_()) {
            if (++f_20919_ >= 20) m_146870_();
            return;
        }
        effects.values().removeIf(effect -> !effect.tick());
        updateUsingItem();
        m_8107_();
    }

    public void m_8107_() { }

    // Saving

    @Override public void m_7380_(CompoundTag tag) {
        // Writes only Health, while Minecraft also saves attributes, active effects, absorption
        // and the hurt and death times.
        tag.m_128350_("Health", health);
    }

    @Override public void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health"));
    }
}
