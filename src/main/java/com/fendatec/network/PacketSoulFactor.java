/*
 * Carries one player's soul factor, keyed by UUID, from the network to the client world. decode
 * must read fields in the same order encode writes them, the UUID first and then the int. handle
 * looks up the player in the client level and sets the value.
 */
package com.fendatec.network;

import com.fendatec.capabilities.SoulFactorCap;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fmllegacy.network.NetworkEvent;

public class PacketSoulFactor {

    private UUID entityID;

    private int factor;

    public PacketSoulFactor(UUID id, int factor) {
        this.entityID = id;
        this.factor = factor;
    }

    public static PacketSoulFactor decode(FriendlyByteBuf buf) {
        return new PacketSoulFactor(buf.m_130259_(), buf.readInt());
    }

    public static void encode(PacketSoulFactor packet, FriendlyByteBuf buf) {
        buf.m_130077_(packet.entityID);
        buf.writeInt(packet.factor);
    }

    public static void handle(PacketSoulFactor packet, Supplier<NetworkEvent.Context> ctx) {
        // Queued work runs later on the main thread, not on the network thread that delivered the
        // packet.
        ctx.get().enqueueWork(() -> {
            ClientLevel world = Minecraft.m_91087_().f_91073_;
            Player player = world.m_46003_(packet.entityID);
            // If no player with that UUID is loaded in the client level, the packet is dropped
            // without effect.
            if (player != null) {
                SoulFactorCap.setSoulFactor(player, packet.factor);
            }
        });
        // The packet is marked handled straight away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
