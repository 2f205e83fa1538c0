// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Runs its goal and target selectors, navigation and look control each tick. */
public abstract class Mob extends LivingEntity {
    /**
     * Keeps hand and armor items in fixed lists of 2 and 4 entries, indexed by the slot's own
     * index.
     */
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected PathNavigation f_21344_;
    private final LookControl lookControl;
    private final NonNullList<ItemStack> handItems = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private LivingEntity target;
    private boolean noAi, aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = new GroundPathNavigation(this, level);
        this.lookControl = new LookControl(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22281_);
    }

    protected void m_8099_() { }

    public PathNavigation m_21573_() { return f_21344_; }

    public LookControl m_21563_() { return lookControl; }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public boolean m_5912_() { return aggressive; }

    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    public boolean m_21523_() { return false; }

    public int m_8132_() { return 40; }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return (slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems : armorItems).get(slot.m_20749_());
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        (slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems : armorItems).set(slot.m_20749_(), stack);
    }

    /** A melee hit with the attack damage attribute; the target learns who hurt it. */
    public boolean m_7327_(Entity target) {
        // Deals the attack damage attribute alone, with none of Minecraft's knockback, enchantment
        // bonus or fire aspect.
        boolean hurt = target.m_6469_(DamageSource.m_19370_(this), (float) m_21133_(Attributes.f_22281_));
        if (hurt) m_21335_(target);
        return hurt;
    }

    public void m_6674_(InteractionHand hand) { }

    /** A named name tag names the mob first; anything else goes to the mob's own interaction. */
    @Override public InteractionResult m_6096_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Handles only the name tag, not leads or spawn eggs as Minecraft does, and the named mob
        // is not made persistent.
        if (held.m_150930_(net.minecraft.world.item.Items.f_42656_) && held.m_41788_()) {
            if (!f_19853_.f_46443_) {
                m_6593_(held.m_41786_());
                held.m_41774_(1);
            }
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void m_6043_() { }

    /**
     * Moves nothing and has no sensing, move or jump control, unlike Minecraft's server AI step.
     */
    @Override public void m_8107_() {
        if (noAi || f_19853_.f_46443_) return;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        lookControl.m_8128_();
    }
}
