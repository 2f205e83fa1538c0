// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu f_36096_;
    /** The chat lines this player was sent, oldest first. */
    public final List<Component> receivedMessages = new ArrayList<>();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
    }

    /**
     * Gives only attack damage and movement speed; Minecraft's player attributes also include
     * attack speed and luck.
     */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D);
    }

    public GameProfile m_36316_() { return profile; }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public void m_213846_(Component message) { receivedMessages.add(message); }

    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** Drops a stack in front of the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean retainOwnership) {
        if (stack.m_41619_()) return null;
        // The item spawns with no throw motion and no pickup delay, and retainOwnership is
        // ignored, whereas Minecraft throws the stack forward, delays pickup and records the
        // thrower when asked.
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
        f_19853_.m_7967_(item);
        return item;
    }

    /** A melee attack with the attack damage attribute; the player remembers whom it hurt. */
    public void m_5706_(Entity target) {
        // Deals the attribute's damage straight away, with no attack cooldown, critical hits,
        // enchantment bonus, knockback or Forge attack event, unlike Minecraft.
        m_21335_(target);
        target.m_6469_(DamageSource.m_19344_(this), (float) m_21133_(Attributes.f_22281_));
    }

    /** Interacting with an entity, after the Forge event. */
    public net.minecraft.world.InteractionResult m_36157_(Entity entity, net.minecraft.world.InteractionHand hand) {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, entity))) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        return entity.m_6096_(this, hand);
    }

    @Override public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Registers no synched data, unlike Minecraft's Player.
     */
    @Override protected void m_8097_() { }
}
