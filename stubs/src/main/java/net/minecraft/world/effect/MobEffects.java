// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The host's effects: the two the mod names, and some of each kind for the registry. */
public class MobEffects {
    public static final MobEffect f_19596_ = register("f_19596_", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19597_ = register("f_19597_", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19605_ = register("f_19605_", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19614_ = register("f_19614_", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19615_ = register("f_19615_", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19619_ = register("f_19619_", MobEffectCategory.NEUTRAL);

    private static MobEffect register(String name, MobEffectCategory category) {
        MobEffect effect = new MobEffect(category);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), effect);
        return effect;
    }
}
