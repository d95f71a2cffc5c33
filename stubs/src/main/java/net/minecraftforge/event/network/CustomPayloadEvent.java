// Stand-in, not the real class.
package net.minecraftforge.event.network;

import java.util.concurrent.*;

import net.minecraft.server.level.*;

public final class CustomPayloadEvent {
  public static class Context {
    private final ServerPlayer sender;
    public Context(ServerPlayer sender) { this.sender = sender; }
    public ServerPlayer getSender() { return sender; }
    public CompletableFuture<Void> enqueueWork(Runnable work) {
      work.run();
      return CompletableFuture.completedFuture(null);
    }
  }
}
