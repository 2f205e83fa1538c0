// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int nextContainerId;

    /** Opens the server's menu, and sends the written data to the player's client, which builds its own menu from it. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int id = ++nextContainerId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraDataWriter.accept(buf);
        player.f_8906_.m_6198_().send(() -> {
            Player client = Minecraft.m_91087_().f_91074_;
            client.f_36096_ = menu.m_6772_().create(id, client.m_150109_(), buf);
        });
    }
}
