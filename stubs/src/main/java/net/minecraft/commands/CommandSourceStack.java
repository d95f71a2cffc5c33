// Stand-in.
package net.minecraft.commands;

import java.util.function.*;

import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public class CommandSourceStack {
  private final MinecraftServer server;
  private final ServerPlayer player;
  public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
    this.server = server;
    this.player = player;
  }
  public boolean hasPermission(int level) { return player == null || player.hasPermissions(level); }
  public MinecraftServer getServer() { return server; }
  /**
   * allowLogging is ignored, so other ops are never told.
   */
  public void sendSuccess(Supplier<Component> message, boolean allowLogging) { tell(message.get()); }
  public void sendFailure(Component message) { tell(message); }
  private void tell(Component message) {
    if (player != null) player.sendSystemMessage(message);
    else System.out.println(message.getString());
  }
}
