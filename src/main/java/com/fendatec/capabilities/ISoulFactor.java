/*
 * Declares a soul factor store that is saved to and loaded from a CompoundTag through
 * INBTSerializable, with calls to read, change, reset and trigger good or bad effects.
 */
package com.fendatec.capabilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface ISoulFactor extends INBTSerializable<CompoundTag> {
	int getSoulFactor();
	
	int addSoulFactor();
	
	int removeSoulFactor();

	int addSpecificSoulFactor(int soul);

	int removeSpecificSoulFactor(int soul);
	
	void setSoulFactor(int soulFactorLevel);
	
	void resetSoulFactor();
	
	void goodSoulFactorEffect();

	void badSoulFactorEffect();
	
	boolean activateGoodEffect();

	boolean activateBadEffect();
}
