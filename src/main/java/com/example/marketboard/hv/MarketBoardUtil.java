/*
 * Server-side helpers shared by both boards: permission checks, login delivery from both board
 * states, seller name lookup, and inventory counting, removal, room checks and insertion with a
 * drop fallback. The inventory helpers build on each other: removeItems checks hasItem before
 * shrinking anything, canFullyInsertInventory delegates to canFitItem, and giveOrDrop inserts
 * first and drops only the remainder.
 */
package com.example.marketboard.hv;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MarketBoardUtil {
  private MarketBoardUtil() {}

  /**
   * hasPermissions(2) is true for permission level 2 or above, so higher operator levels pass too.
   */
  public static boolean isOp2(ServerPlayer player) { return player.hasPermissions(2); }

  /**
   * True for the listing's seller or for any player passing isOp2; seller must not be null, since
   * equals is called on it.
   */
  static boolean mayEdit(ServerPlayer player, UUID seller) { return seller.equals(player.getUUID()) || isOp2(player); }

  /** Delivers both boards' pending items (what doesn't fit drops at the feet) and messages, each once. */
  public static void deliverPendingOnLogin(ServerPlayer player) {
    // The classic board's state is handled before the plus board's, and within each board items
    // come before messages.
    for (BoardState<?> st : List.of(MarketBoardState.get(player.serverLevel()), MarketBoardPlusState.get(player.serverLevel()))) {
      for (ItemStack stack : st.takePendingItems(player.getUUID())) giveOrDrop(player, stack);
      for (String msg : st.takePendingMsgs(player.getUUID())) player.sendSystemMessage(Component.literal(msg));
    }
  }

  /** The online player's name, else the name the server's profile cache knows, else the id. */
  public static String resolveSellerName(MinecraftServer server, UUID id) {
    ServerPlayer online = server.getPlayerList().getPlayer(id);
    if (online != null) return online.getGameProfile().getName();
    return server.getProfileCache().get(id).map(GameProfile::getName).orElse(id.toString());
  }

  /**
   * A stack of 3 whose hover name reads Stone gives "3x Stone".
   */
  public static String describe(ItemStack stack) { return stack.getCount() + "x " + stack.getHoverName().getString(); }

  public static boolean hasItem(ServerPlayer player, Item item, int amount) {
    Inventory inv = player.getInventory();
    int found = 0;
    // Every container slot is counted, not only the main grid, and separate stacks of the item add
    // up; an amount of 0 or less is always met.
    for (int i = 0; i < inv.getContainerSize(); i++) {
      if (inv.getItem(i).is(item)) found += inv.getItem(i).getCount();
    }
    return found >= amount;
  }

  /** Takes the amount from the whole inventory: all of it, or nothing when it isn't there. */
  public static boolean removeItems(ServerPlayer player, Item item, int amount) {
    // The presence check comes first, so a shortfall returns false before any stack shrinks.
    if (!hasItem(player, item, amount)) return false;
    Inventory inv = player.getInventory();
    // Slots are drained in index order; asking for 10 with stacks of 4 and 8 empties the first and
    // leaves 2 in the second.
    for (int i = 0; i < inv.getContainerSize() && amount > 0; i++) {
      ItemStack s = inv.getItem(i);
      if (!s.is(item)) continue;
      int take = Math.min(amount, s.getCount());
      s.shrink(take);
      amount -= take;
    }
    return true;
  }

  public static boolean canFitItem(ServerPlayer player, Item item, long amount) {
    Inventory inv = player.getInventory();
    int max = new ItemStack(item).getMaxStackSize();
    long room = 0;
    // Only the first Inventory.INVENTORY_SIZE slots count as room: an empty slot adds a full stack
    // and a partial stack of the item adds what it still lacks, so with a max of 64, one empty
    // slot and one holding 50 give 78.
    for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
      ItemStack s = inv.getItem(i);
      if (s.isEmpty()) room += max;
      else if (s.is(item)) room += Math.max(0, max - s.getCount());
    }
    return room >= amount;
  }

  public static boolean canFullyInsertInventory(ServerPlayer player, ItemStack stack) {
    return canFitItem(player, stack.getItem(), stack.getCount());
  }

  public static void insertIntoInventory(ServerPlayer player, ItemStack stack) { player.getInventory().add(stack); }

  public static void giveOrDrop(ServerPlayer player, ItemStack stack) {
    // Inventory.add shrinks the passed stack by what it placed, so whatever remains afterwards is
    // dropped.
    insertIntoInventory(player, stack);
    if (!stack.isEmpty()) player.drop(stack, false);
  }
}
