// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.fmllegacy.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    /** Where a message arrived; queued work runs on that side's main thread, which here is the caller's. */
    public static class Context {
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Marks the message as handled; the stand-in keeps no record of it. */
        public void setPacketHandled(boolean handled) { }
    }
}
