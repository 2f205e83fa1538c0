/*
 * Defines one Forge config spec in a static block. It has a soulfactor section and a treesan
 * section, each value with a default and an allowed range, and all of them are built into CONFIG
 * last. Callers read values through get() at each use, for example SOUL_FACTOR_MAX in
 * CompanionOverlay and DAMAGE and RADIUS in PhaseManager.
 */
package com.fendatec.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber
public class Config {
	public static final String CATEGORY_SOULFACTOR = "soulfactor";
	public static final String CATEGORY_TREESAN = "treesan";

	/**
	 * This is assigned once, at the end of the static block after every define call, so the built
	 * spec includes all the values below.
	 */
	public static ForgeConfigSpec CONFIG;

	public static final ForgeConfigSpec.IntValue SOUL_FACTOR_MAX;
	public static final ForgeConfigSpec.IntValue BABY_ANIMAL;
	public static final ForgeConfigSpec.IntValue AMBIANT;
	public static final ForgeConfigSpec.IntValue CREATURE;
	public static final ForgeConfigSpec.IntValue WATER_CREATURE;
	public static final ForgeConfigSpec.IntValue MISC;
	public static final ForgeConfigSpec.IntValue MONSTER;
	public static final ForgeConfigSpec.IntValue MAX_EFFECT_DURATION;
	public static final ForgeConfigSpec.IntValue MAX_EFFECT_AMPLIFICATOR;
	public static final ForgeConfigSpec.DoubleValue SIZE_MAX;
	public static final ForgeConfigSpec.DoubleValue DAMAGE;
	public static final ForgeConfigSpec.IntValue RADIUS;
	public static final ForgeConfigSpec.DoubleValue PHASE_1;
	public static final ForgeConfigSpec.DoubleValue PHASE_2;
	public static final ForgeConfigSpec.DoubleValue PHASE_3;


	static {
		ForgeConfigSpec.Builder CONFIG_BUILDER = new ForgeConfigSpec.Builder();

		// push nests the following keys under the soulfactor section until the matching pop;
		// without that pop, the treesan keys would land inside this section.
		CONFIG_BUILDER.comment("Soul factor Settings").push(CATEGORY_SOULFACTOR);

		// The floor of 10 keeps CompanionOverlay's division by this value away from zero; the
		// default is 1000.
		SOUL_FACTOR_MAX = CONFIG_BUILDER.comment("Amount of karma max").defineInRange("soul_factor_max", 1000, 10, 1000000);
		BABY_ANIMAL = CONFIG_BUILDER.comment("Baby animal").defineInRange("baby", 10, 0, 9999999);
		AMBIANT = CONFIG_BUILDER.comment("Ambient entity").defineInRange("ambiant", 1, 0, 9999999);
		CREATURE = CONFIG_BUILDER.comment("Creature entity").defineInRange("creature", 2, 0, 9999999);
		WATER_CREATURE = CONFIG_BUILDER.comment("Water entity").defineInRange("water", 1, 0, 9999999);
		MISC = CONFIG_BUILDER.comment("Misc entity").defineInRange("misc", 1, 0, 9999999);
		MONSTER = CONFIG_BUILDER.comment("Monster entity").defineInRange("monster", 2, 0, 9999999);
		// The default of 6000 ticks is five minutes at the game's 20 ticks per second.
		MAX_EFFECT_DURATION = CONFIG_BUILDER.comment("Max effect duration (in tick)").defineInRange("effect_duration", 6000, 0, 999999999);
		MAX_EFFECT_AMPLIFICATOR = CONFIG_BUILDER.comment("Max effect level (int tick)").defineInRange("effect_level", 4, 0, 255);

		CONFIG_BUILDER.pop();

		CONFIG_BUILDER.comment("Soul Factor settings").push(CATEGORY_TREESAN);

		// This uses the double overload because 0.1 is a double, so the default 1 becomes 1.0.
		SIZE_MAX = CONFIG_BUILDER.comment("Max treesan size (1 = 8px)").defineInRange("treesan_size_max", 1, 0.1, 1000);
		// The floor of 1 keeps PhaseManager's nextInt(RADIUS*2) bound at 2 or more; the default of
		// 15 gives raw offsets from -15 to 14.
		RADIUS = CONFIG_BUILDER.comment("Max treesan max radius effect").defineInRange("radius", 15, 1, 1000);
		// PhaseManager multiplies this by the soul factor percent, so 15 at 0.4 deals 6.
		DAMAGE = CONFIG_BUILDER.comment("Max treesan max attack damage").defineInRange("damage", 15D, 0, 1000);
		// The thresholds are fractions in 0..1, so 0.3 means 30 percent.
		PHASE_1 = CONFIG_BUILDER.comment("Amount of Soul factor needed to activate the phase 1 (in %)").defineInRange("phase_1", 0.3, 0, 1);
		PHASE_2 = CONFIG_BUILDER.comment("Amount of Soul factor needed to activate the phase 2 (in %)").defineInRange("phase_2", 0.6, 0, 1);
		PHASE_3 = CONFIG_BUILDER.comment("Amount of Soul factor needed to activate the phase 3 (in %)").defineInRange("phase_3", 0.9, 0, 1);

		CONFIG_BUILDER.pop();

		CONFIG = CONFIG_BUILDER.build();
	}

	/**
	 * Every value is read through get() at each use, so these handlers have nothing to cache.
	 */
	@SubscribeEvent
	public static void onLoad(final ModConfigEvent.Loading configEvent) {
	}

	@SubscribeEvent
	public static void onReload(final ModConfigEvent.Reloading configEvent) {
	}
}
