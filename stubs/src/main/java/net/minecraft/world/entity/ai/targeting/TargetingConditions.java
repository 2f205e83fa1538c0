// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = m_148352_();
    private double range = -1;
    private boolean testInvisible = true;

    public static TargetingConditions m_148352_() { return new TargetingConditions(); }

    public TargetingConditions m_26883_(double range) { this.range = range; return this; }

    /** For striking back: whoever hurt the mob is found, seen or not. */
    public TargetingConditions ignoreInvisibility() { this.testInvisible = false; return this; }

    /** A living, attackable target, not allied with the attacker, within range; an invisible one only within 2 blocks. */
    public boolean m_26885_(LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || target.m_5833_()) return false;
        if (attacker != null) {
            if (!attacker.m_6779_(target) || attacker.m_7307_(target)) return false;
            if (range > 0 && attacker.m_20280_(target) > range * range) return false;
            if (testInvisible && target.m_20145_() && attacker.m_20280_(target) > 2 * 2) return false;
        }
        return true;
    }
}
