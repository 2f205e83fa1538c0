// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A base value and modifiers by UUID: additions, then multiples of the base, then of the total. */
public class AttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void m_22120_(UUID id) { modifiers.remove(id); }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.m_22209_(), modifier);
    }

    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double total = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) total += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1 + m.m_22218_();
        return total;
    }
}
