// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keys carry only a location here, while Minecraft builds each key with the damage type registry
 * key as well.
 */
public class DamageTypes {
    public static final ResourceKey<DamageType> f_268722_ = key("generic");
    public static final ResourceKey<DamageType> f_268464_ = key("mob_attack");
    public static final ResourceKey<DamageType> f_268566_ = key("player_attack");
    public static final ResourceKey<DamageType> f_268739_ = key("f_268739_");

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.m_135788_(new ResourceLocation(name)); }
}
