// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Holds position, rotation, pose, flags and custom name in plain fields, and its base tick moves
 * only the old y and the tick count, with none of the fire, water or portal handling in
 * Minecraft's base tick.
 */
public abstract class Entity extends CapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public Level f_19853_;
    public double f_19855_;
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed, noGravity, silent, invisible, sprinting, shiftKeyDown;
    private Component customName;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        gatherCapabilities(this);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return f_19853_; }

    public SynchedEntityData m_20088_() { return f_19804_; }

    public void m_7350_(EntityDataAccessor<?> key) { }

    public int m_19879_() { return id; }

    public void m_20234_(int id) { this.id = id; }

    public UUID m_20148_() { return uuid; }

    public UUID m_142081_() { return uuid; }

    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public RandomSource m_217043_() { return f_19796_; }

    // Position, movement and size

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public Vec3 m_20182_() { return position; }

    public BlockPos m_20183_() { return new BlockPos(m_20185_(), m_20186_(), m_20189_()); }

    public double m_20227_(double scale) { return m_20186_() + m_20206_() * scale; }

    public double m_20208_(double scale) { return m_20185_() + m_20205_() * (2 * f_19796_.m_188500_() - 1) * scale; }

    public double m_20187_() { return m_20227_(f_19796_.m_188500_()); }

    public double m_20262_(double scale) { return m_20189_() + m_20205_() * (2 * f_19796_.m_188500_() - 1) * scale; }

    public void m_20343_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    /**
     * Sets only the old y, where Minecraft's moveTo also stores the old x and z and the old
     * rotations.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        this.f_19855_ = y;
    }

    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public Vec2 m_20155_() { return new Vec2(xRot, yRot); }

    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

    public double m_20280_(Entity other) { return position.m_82557_(other.position); }

    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    public void m_6210_() { this.dimensions = m_6972_(m_20089_()); }

    public float m_20205_() { return dimensions.f_20377_; }

    public float m_20206_() { return dimensions.f_20378_; }

    public AABB m_20191_() {
        double w = m_20205_() / 2;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + m_20206_(), m_20189_() + w);
    }

    public Pose m_20089_() { return pose; }

    public void m_20124_(Pose pose) {
        this.pose = pose;
        m_6210_();
    }

    // Flags

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public void m_20225_(boolean silent) { this.silent = silent; }

    public boolean m_20145_() { return invisible; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_6144_() { return shiftKeyDown; }

    /**
     * Also switches the pose to crouching or standing, which Minecraft's setShiftKeyDown leaves to
     * the player's own pose update.
     */
    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
        m_20124_(down ? Pose.CROUCHING : Pose.STANDING);
    }

    public boolean m_6047_() { return m_20089_() == Pose.CROUCHING; }

    public boolean m_142592_() { return false; }

    public boolean m_5833_() { return false; }

    // Life

    public void m_8119_() { m_6075_(); }

    public void m_6075_() {
        f_19855_ = m_20186_();
        f_19797_++;
    }

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    public void m_146870_() { this.removed = true; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /**
     * Nothing is invulnerable here, where Minecraft's check also covers removed entities and the
     * invulnerable flag.
     */
    public boolean m_6673_(DamageSource source) { return false; }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public InteractionResult m_7111_(Player player, Vec3 vec, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean m_7306_(Entity other) { return this == other; }

    /**
     * No team is ever found, so m_7307_ is always false, unlike Minecraft, which looks the team up
     * on the scoreboard.
     */
    public Team m_5647_() { return null; }

    public boolean m_7307_(Entity other) {
        Team team = m_5647_();
        return team != null && team == other.m_5647_();
    }

    /**
     * Sets no pickup delay on the dropped item, unlike Minecraft, which gives it the default
     * delay.
     */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || f_19853_.f_46443_) return null;
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20186_(), m_20189_(), stack);
        f_19853_.m_7967_(item);
        return item;
    }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    // Names

    public void m_6593_(Component name) { this.customName = name; }

    public Component m_7770_() { return customName; }

    public boolean m_8077_() { return customName != null; }

    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); }

    public Component m_5446_() { return m_7755_(); }

    // Saving

    public boolean m_20223_(CompoundTag tag) {
        if (removed) return false;
        tag.m_128359_("id", type.id());
        m_20240_(tag);
        return true;
    }

    /**
     * The tag layout differs from Minecraft's, which writes Pos as three doubles and the angles as
     * a Rotation list and adds motion, fire, air and more.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        ListTag pos = new ListTag();
        CompoundTag xyz = new CompoundTag();
        xyz.m_128347_("X", m_20185_());
        xyz.m_128347_("Y", m_20186_());
        xyz.m_128347_("Z", m_20189_());
        pos.add(xyz);
        tag.m_128365_("Pos", pos);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (silent) tag.m_128379_("Silent", true);
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        CompoundTag xyz = tag.m_128437_("Pos", 10).m_128728_(0);
        m_7678_(xyz.m_128459_("X"), xyz.m_128459_("Y"), xyz.m_128459_("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128425_("CustomName", 8)) m_6593_(Component.Serializer.m_130701_(tag.m_128461_("CustomName")));
        m_20242_(tag.m_128471_("NoGravity"));
        m_20225_(tag.m_128471_("Silent"));
        if (tag.m_128425_("ForgeCaps", 10)) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + "]"; }
}
