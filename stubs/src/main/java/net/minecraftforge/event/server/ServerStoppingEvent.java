// Stand-in.
package net.minecraftforge.event.server;

import net.minecraft.server.*;
import net.minecraftforge.eventbus.api.*;

public class ServerStoppingEvent extends Event {
  private final MinecraftServer server;
  public ServerStoppingEvent(MinecraftServer server) { this.server = server; }
  public MinecraftServer getServer() { return server; }
}
