// Stand-in.
package net.minecraft.server.level;

import java.util.*;

import com.mojang.authlib.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class ServerPlayer extends Player {
  public final MinecraftServer server;
  private final GameProfile profile;
  private final int permissionLevel;
  private final Inventory inventory = new Inventory();
  private boolean shiftKeyDown;
  public final List<String> messages = new ArrayList<>();
  public final List<ItemStack> dropped = new ArrayList<>();
  public ServerPlayer(MinecraftServer server, GameProfile profile, int permissionLevel) {
    this.server = server;
    this.profile = profile;
    this.permissionLevel = permissionLevel;
  }
  public UUID getUUID() { return profile.getId(); }
  public GameProfile getGameProfile() { return profile; }
  public ServerLevel serverLevel() { return server.overworld(); }
  public Inventory getInventory() { return inventory; }
  public boolean isShiftKeyDown() { return shiftKeyDown; }
  public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
  /**
   * A fixed level is set here, not looked up from the server's operator list.
   */
  public boolean hasPermissions(int level) { return permissionLevel >= level; }
  /**
   * Text is recorded in messages instead of being sent to a client.
   */
  public void sendSystemMessage(Component message) { messages.add(message.getString()); }
  public void displayClientMessage(Component message, boolean actionBar) {
    messages.add((actionBar ? "[action bar] " : "") + message.getString());
  }
  public void drop(ItemStack stack, boolean throwRandomly) {
    dropped.add(stack.copy());
    stack.setCount(0);
  }
}
