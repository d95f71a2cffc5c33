/*
 * Builds the multi-currency board view. The manage view sells a slot's items for a price made of
 * one amount per filled currency box, and lists the player's own listings with Remove and Reprice.
 * The normal view searches, lists listings with Buy, and shows one balance and withdraw row per
 * currency. Each action only sends a request payload to the server, and the rows are read again
 * from the client data on each rebuild.
 */
package com.example.marketboard.client;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.plus.C2SPlusBuyPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRemovePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRepricePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestListPayload;
import com.example.marketboard.net.payload.plus.C2SPlusSellPayload;
import com.example.marketboard.net.payload.plus.C2SPlusWithdrawPayload;

public class MarketBoardPlusScreen extends BoardScreen {
  public MarketBoardPlusScreen(boolean manage) { super("Market Board Plus", manage); }

  @Override
  public boolean soundEnabled() { return ClientMarketBoardPlusData.soundEnabled; }

  @Override
  protected void build() {
    // The currency order sets both the order of the price boxes and the order of the balance rows.
    List<String> ids = ClientMarketBoardPlusData.currencyIds;
    if (manage) {
      row("Sell: slot, quantity");
      box("slot", 30);
      box("quantity", 30);
      for (String id : ids) {
        row("Price in " + name(id) + " (blank: none)");
        // The box key carries the currency id, so each currency keeps its own typed price across
        // rebuilds.
        box("price " + id, 60);
      }
      button("Sell", () -> {
        int[] n = numbers("slot", "quantity");
        // Both parses run before sending; if either fails, a hint is already shown and nothing is
        // sent.
        List<PriceEntry> price = price(ids);
        if (n != null && price != null) Networking.sendToServer(new C2SPlusSellPayload(n[0], n[1], price));
      });
      row("My listings (Reprice takes the price boxes):");
      paged(ClientMarketBoardPlusData.myListings, e -> {
        row(MarketBoardUtil.describe(e.stack()) + " for " + describe(e.price()));
        button("Remove", () -> Networking.sendToServer(new C2SPlusRemovePayload(e.id())));
        // Reprice reads the same price boxes as Sell, not a box of its own.
        button("Reprice", () -> {
          List<PriceEntry> price = price(ids);
          if (price != null) Networking.sendToServer(new C2SPlusRepricePayload(e.id(), price));
        });
      });
      return;
    }
    row("Search:");
    box("search", 120);
    button("Search", () -> Networking.sendToServer(new C2SPlusRequestListPayload(value("search"))));
    paged(ClientMarketBoardPlusData.listings, e -> {
      row(MarketBoardUtil.describe(e.stack()) + " for " + describe(e.price()) + " from " + e.sellerName());
      button("Buy", () -> Networking.sendToServer(new C2SPlusBuyPayload(e.id())));
    });
    for (String id : ids) {
      // A currency with no balance entry shows 0.
      row(name(id) + " balance: " + ClientMarketBoardPlusData.balances.getOrDefault(id, 0L));
      box("amount " + id, 60);
      button("Withdraw", () -> {
        int[] n = numbers("amount " + id);
        if (n != null) Networking.sendToServer(new C2SPlusWithdrawPayload(id, n[0]));
      });
    }
  }

  /**
   * Collects one entry per non-blank price box in currency order: boxes of 3 and blank for two
   * currencies give one entry of 3, all blank gives an empty list, and any non-number gives null.
   */
  private List<PriceEntry> price(List<String> ids) {
    List<PriceEntry> out = new ArrayList<>();
    for (String id : ids) {
      if (value("price " + id).isEmpty()) continue;
      int[] n = numbers("price " + id);
      if (n == null) return null;
      out.add(new PriceEntry(id, n[0]));
    }
    return out;
  }

  private static String name(String id) {
    // Icons are matched to ids by index; an unknown id or a missing icon falls back to the raw id.
    int i = ClientMarketBoardPlusData.currencyIds.indexOf(id);
    return i < 0 || i >= ClientMarketBoardPlusData.currencyIcons.size()
        ? id : ClientMarketBoardPlusData.currencyIcons.get(i).getHoverName().getString();
  }

  private static String describe(List<MarketBoardPlusState.PriceEntry> price) {
    // Joins each amount with its currency name, as in "3 Diamond + 2 Emerald"; an empty price
    // gives an empty string.
    return price.stream().map(pe -> pe.amount() + " " + name(pe.currencyId())).collect(Collectors.joining(" + "));
  }
}
