/*
 * A static holder of the single-currency board data that the screens read on every rebuild; it
 * starts empty, with a zero balance and sound off.
 */
package com.example.marketboard.client.net;

import java.util.List;

import com.example.marketboard.net.MBNetTypes;

import net.minecraft.world.item.ItemStack;

public final class ClientMarketBoardData {
  private ClientMarketBoardData() {}

  public static List<MBNetTypes.ListingEntry> listings = List.of();
  public static List<MBNetTypes.MyListingEntry> myListings = List.of();
  public static long balance;
  public static ItemStack currencyStack = ItemStack.EMPTY;
  public static boolean soundEnabled;
}
