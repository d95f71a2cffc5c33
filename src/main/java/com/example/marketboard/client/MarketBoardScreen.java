/*
 * Builds the single-currency board view. The manage view sells a slot's items at one price and
 * lists the player's own listings with Remove and Reprice. The normal view searches, lists
 * listings with Buy, and shows the balance with a withdraw box. Buttons only send request
 * payloads, and every amount is labelled with the currency item's name.
 */
package com.example.marketboard.client;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.C2SBuyPayload;
import com.example.marketboard.net.payload.C2SRemovePayload;
import com.example.marketboard.net.payload.C2SRepricePayload;
import com.example.marketboard.net.payload.C2SRequestListPayload;
import com.example.marketboard.net.payload.C2SSellPayload;
import com.example.marketboard.net.payload.C2SWithdrawPayload;

public class MarketBoardScreen extends BoardScreen {
  public MarketBoardScreen(boolean manage) { super("Market Board", manage); }

  @Override
  public boolean soundEnabled() { return ClientMarketBoardData.soundEnabled; }

  @Override
  protected void build() {
    // The leading space lets the name follow a number directly, as in "5 Diamond".
    String currency = " " + ClientMarketBoardData.currencyStack.getHoverName().getString();
    if (manage) {
      row("Sell: slot (0-35), quantity, price");
      box("slot", 30);
      box("quantity", 30);
      box("price", 60);
      button("Sell", () -> {
        // All three boxes must parse, or nothing is sent.
        int[] n = numbers("slot", "quantity", "price");
        if (n != null) Networking.sendToServer(new C2SSellPayload(n[0], n[1], n[2]));
      });
      row("My listings (Reprice takes the price box):");
      paged(ClientMarketBoardData.myListings, e -> {
        row(MarketBoardUtil.describe(e.stack()) + " for " + e.price() + currency);
        button("Remove", () -> Networking.sendToServer(new C2SRemovePayload(e.id())));
        button("Reprice", () -> {
          // Uses the shared price box, so a price typed once serves Sell and every Reprice button.
          int[] n = numbers("price");
          if (n != null) Networking.sendToServer(new C2SRepricePayload(e.id(), n[0]));
        });
      });
      return;
    }
    row("Search:");
    box("search", 120);
    button("Search", () -> Networking.sendToServer(new C2SRequestListPayload(value("search"))));
    paged(ClientMarketBoardData.listings, e -> {
      row(MarketBoardUtil.describe(e.stack()) + " for " + e.price() + currency + " from " + e.sellerName());
      button("Buy", () -> Networking.sendToServer(new C2SBuyPayload(e.id())));
    });
    row("Balance: " + ClientMarketBoardData.balance + currency);
    box("amount", 60);
    button("Withdraw", () -> {
      int[] n = numbers("amount");
      if (n != null) Networking.sendToServer(new C2SWithdrawPayload(n[0]));
    });
  }
}
