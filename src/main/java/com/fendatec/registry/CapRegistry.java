/*
 * Registers the soul factor capability type and holds the field that Forge fills in with its
 * Capability instance.
 */
package com.fendatec.registry;

import com.fendatec.capabilities.SoulFactorCap;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

public class CapRegistry {

    /**
     * Stays null until Forge injects the capability, so code must not read it before registration.
     */
    @CapabilityInject(SoulFactorCap.class)
    public static Capability<SoulFactorCap> SOULFACTOR = null;

    public static void register() {
        CapabilityManager.INSTANCE.register(SoulFactorCap.class);
    }
}
