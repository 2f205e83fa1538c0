// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.fmllegacy.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Where a message arrived; queued work runs on that side's main thread, which here is the caller's. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        public ServerPlayer getSender() { return sender; }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) { this.handled = handled; }

        public boolean getPacketHandled() { return handled; }
    }
}
