/*
 * Owns one SoulFactorCap for the object it is attached to and hands it out only for
 * CapRegistry.SOULFACTOR, whatever the side. Saving and loading pass straight to the cap's own NBT
 * methods.
 */
package com.fendatec.capabilities;

import com.fendatec.registry.CapRegistry;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Holds one player's SoulFactorCap and saves it with the player.
 */
public class SoulFactorStorageProvider implements ICapabilitySerializable<CompoundTag> {
	private final SoulFactorCap soulFactor = new SoulFactorCap();
	/**
	 * One LazyOptional wraps one instance, so every lookup sees the same value.
	 */
	private final LazyOptional<SoulFactorCap> optional = LazyOptional.of(() -> soulFactor);

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		return cap == CapRegistry.SOULFACTOR ? optional.cast() : LazyOptional.empty();
	}

	@Override
	public CompoundTag serializeNBT() {
		return soulFactor.serializeNBT();
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		soulFactor.deserializeNBT(nbt);
	}
}
