// Stand-in.
package net.minecraftforge.event.network;

import net.minecraft.server.level.*;

public final class CustomPayloadEvent {
  public static class Context {
    private final ServerPlayer sender;
    public Context(ServerPlayer sender) { this.sender = sender; }
    public ServerPlayer getSender() { return sender; }
    /**
     * Runs at once; Forge queues it on the main thread.
     */
    public void enqueueWork(Runnable work) { work.run(); }
  }
}
