// Stand-in for Forge's CustomPayloadEvent (not the real class): only its handler context.
package net.minecraftforge.event.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The sending player for a client-to-server message, else null. */
        public ServerPlayer getSender() { return sender; }

        /** The stand-in delivers on the main thread already, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
