// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Holds a bare damage type key where Minecraft's damage source holds a registry holder for the
 * type, and it keeps no source position.
 */
public class DamageSource {
    public static final DamageSource f_19310_ = new DamageSource(DamageTypes.f_268722_, null, null);
    public static final DamageSource f_19317_ = new DamageSource(DamageTypes.f_268722_, null, null);
    private final ResourceKey<DamageType> type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(ResourceKey<DamageType> type, Entity entity) { this(type, entity, entity); }

    public static DamageSource m_19370_(LivingEntity mob) { return new DamageSource(DamageTypes.f_268464_, mob); }

    public static DamageSource m_19344_(Player player) { return new DamageSource(DamageTypes.f_268566_, player); }

    public Entity m_7639_() { return causing; }

    public Entity m_7640_() { return direct; }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type == key; }
}
