/*
 * Stores one player's soul factor. Every add, remove, set and load goes through
 * setSoulFactor(int), which clamps the value; only resetSoulFactor writes 0 directly. The static
 * helpers reach a player's instance through CapRegistry.SOULFACTOR. The value is saved as an int
 * under one NBT key.
 */
package com.fendatec.capabilities;

import com.fendatec.config.Config;
import com.fendatec.registry.CapRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * A player's soul factor, kept within plus or minus Config.SOUL_FACTOR_MAX.
 */
public class SoulFactorCap implements ISoulFactor {
	private static final String SOUL_FACTOR_TAG = "soulFactor";

	private int soulFactor = 0;

	/**
	 * A player without the capability reads as 0.
	 */
	public static int getSoulFactor(Player player) {
		return player.getCapability(CapRegistry.SOULFACTOR).map(cap -> cap.getSoulFactor()).orElse(0);
	}

	public static void setSoulFactor(Player player, int soulFactor) {
		player.getCapability(CapRegistry.SOULFACTOR).ifPresent(cap -> cap.setSoulFactor(soulFactor));
	}

	@Override
	public int getSoulFactor() {
		return soulFactor;
	}

	@Override
	public int addSoulFactor() {
		return addSpecificSoulFactor(1);
	}

	@Override
	public int removeSoulFactor() {
		return removeSpecificSoulFactor(1);
	}

	@Override
	public int addSpecificSoulFactor(int soul) {
		// The return reads the field after clamping, so with a max of 100 and a value of 95,
		// adding 10 returns 100, not 105.
		setSoulFactor(soulFactor + soul);
		return soulFactor;
	}

	@Override
	public int removeSpecificSoulFactor(int soul) {
		setSoulFactor(soulFactor - soul);
		return soulFactor;
	}

	@Override
	public void setSoulFactor(int soulFactorLevel) {
		// The max is read on each write, so a changed config limits only later writes; a stored
		// value is not re-clamped until then.
		int max = Config.SOUL_FACTOR_MAX.get();
		this.soulFactor = Math.max(-max, Math.min(max, soulFactorLevel));
	}

	@Override
	public void resetSoulFactor() {
		this.soulFactor = 0;
	}

	@Override
	public void goodSoulFactorEffect() {
	}

	@Override
	public void badSoulFactorEffect() {
	}

	@Override
	public boolean activateGoodEffect() {
		return soulFactor > 0;
	}

	@Override
	public boolean activateBadEffect() {
		return soulFactor < 0;
	}

	@Override
	public CompoundTag serializeNBT() {
		CompoundTag tag = new CompoundTag();
		tag.m_128405_(SOUL_FACTOR_TAG, soulFactor);
		return tag;
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		// Loading clamps too, so a saved value beyond the current max comes back at the limit.
		setSoulFactor(nbt.m_128451_(SOUL_FACTOR_TAG));
	}
}
