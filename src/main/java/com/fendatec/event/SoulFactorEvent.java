/*
 * Soul factor rules as plain static methods. entityKill turns a kill into a soul factor change
 * chosen by the victim's category. The update methods give the player one random effect from the
 * beneficial or harmful group, scaled by SoulFactorUtils.getPercent. Every change is written
 * through SoulFactorCap.setSoulFactor, so it is clamped, and it is skipped for players without the
 * capability.
 */
package com.fendatec.event;

import com.fendatec.capabilities.SoulFactorCap;
import com.fendatec.config.Config;
import com.fendatec.utils.SoulFactorUtils;

import java.util.List;
import java.util.Random;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class SoulFactorEvent {
    private static final Random RANDOM = new Random();

    /**
     * Killing a monster raises the killer's soul factor; killing a baby animal or any other kind of
     * mob lowers it by the configured amount for that kind.
     */
    public static void entityKill(LivingEntity mob, Player player) {
        // This check runs first and returns early, so a baby animal costs BABY_ANIMAL only and is
        // not also counted under its category, such as CREATURE.
        if (mob instanceof Animal && mob.m_6162_()) {
            SoulFactorCap.setSoulFactor(player, SoulFactorCap.getSoulFactor(player) - Config.BABY_ANIMAL.get());
            return;
        }
        // Only MONSTER kills add the configured amount. Every other category subtracts its own
        // amount; the four water categories share WATER_CREATURE, and everything left falls to
        // MISC.
        int change = switch (mob.m_6095_().m_20674_()) {
            case MONSTER -> Config.MONSTER.get();
            case AMBIENT -> -Config.AMBIANT.get();
            case CREATURE -> -Config.CREATURE.get();
            case WATER_CREATURE, WATER_AMBIENT, UNDERGROUND_WATER_CREATURE, AXOLOTLS -> -Config.WATER_CREATURE.get();
            default -> -Config.MISC.get();
        };
        SoulFactorCap.setSoulFactor(player, SoulFactorCap.getSoulFactor(player) + change);
    }

    public static void updateGoodEffect(Player player, int soulFactor) {
        applyEffect(player, soulFactor, MobEffectCategory.BENEFICIAL);
    }

    public static void updateBadEffect(Player player, int soulFactor) {
        applyEffect(player, soulFactor, MobEffectCategory.HARMFUL);
    }

    /**
     * One random effect of the category, its duration and level scaled by how full the soul factor
     * is.
     */
    private static void applyEffect(Player player, int soulFactor, MobEffectCategory category) {
        List<MobEffect> effects = ForgeRegistries.MOB_EFFECTS.getValues().stream()
                .filter(effect -> effect.m_19483_() == category).toList();
        if (effects.isEmpty()) return;
        float percent = SoulFactorUtils.getPercent(soulFactor);
        // Both values are truncated, so with a max amplifier of 3 and a percent of 0.25 the
        // amplifier is 0, the effect's first level.
        int duration = (int) (Config.MAX_EFFECT_DURATION.get() * percent);
        int amplifier = (int) (Config.MAX_EFFECT_AMPLIFICATOR.get() * percent);
        player.m_7292_(new MobEffectInstance(effects.get(RANDOM.nextInt(effects.size())), duration, amplifier));
    }
}
