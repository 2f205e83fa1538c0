// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
