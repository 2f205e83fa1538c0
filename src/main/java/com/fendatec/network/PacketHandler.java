/*
 * Sets up one channel, fendatec:main, whose client and server both accept only the exact version
 * string "1", so peers built with a different string refuse it. register puts PacketSoulFactor on
 * the channel at index 0.
 */
package com.fendatec.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fmllegacy.network.NetworkRegistry;
import net.minecraftforge.fmllegacy.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("fendatec", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * Called once at common setup; the index must stay the same on both sides.
     */
    public static void register() {
        INSTANCE.registerMessage(0, PacketSoulFactor.class, PacketSoulFactor::encode, PacketSoulFactor::decode, PacketSoulFactor::handle);
    }
}
