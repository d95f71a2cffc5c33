/*
 * A static holder of the multi-currency board data that the screens read on every rebuild,
 * starting empty with sound off.
 */
package com.example.marketboard.client.net;

import java.util.List;
import java.util.Map;

import com.example.marketboard.net.payload.plus.S2CPlusListPayload;
import com.example.marketboard.net.payload.plus.S2CPlusMyListingsPayload;

import net.minecraft.world.item.ItemStack;

/** The server loads this class too (PriceEntry), so it uses no client-only class. */
public final class ClientMarketBoardPlusData {
  private ClientMarketBoardPlusData() {}

  /**
   * The price part the screen sends: one currency id with its amount.
   */
  public record PriceEntry(String currencyId, int amount) {}

  public static List<S2CPlusListPayload.Entry> listings = List.of();
  public static List<S2CPlusMyListingsPayload.Entry> myListings = List.of();
  public static Map<String, Long> balances = Map.of();
  public static List<String> currencyIds = List.of();
  /**
   * Parallel to currencyIds by index; the screen takes currency names from it.
   */
  public static List<ItemStack> currencyIcons = List.of();
  public static boolean soundEnabled;
}
