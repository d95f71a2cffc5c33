package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.net.payload.plus.C2SPlusBuyPayload;
import com.example.marketboard.net.payload.plus.C2SPlusSellPayload;

import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class PlusBoardTest extends HostTest {
  /** Dev lists 5 of 20 dirt for 2 diamonds and 1 emerald from the manage view, which stays open. */
  String sellDirt() {
    return run("give minecraft:dirt 20", "place marketboard:market_board_plus_7 0 0 0", "sneak on", "use 0 0 0",
        "type 1 0", "type 2 5", "type 3 2", "type 4 1", "press Sell");
  }

  MarketBoardPlusState state() { return MarketBoardPlusState.getAnyOverworld(host.server); }

  @Test
  void sellsBuysAndWithdrawsInEveryCurrency() {
    has(sellDirt(), "| Market Board Plus - Manage", "| 5x Dirt for 2 Diamond + 1 Emerald\n| Listing created.");
    has(run("close", "join Buyer", "give minecraft:diamond 2", "give minecraft:emerald 1", "use 0 0 0", "type 1 dirt", "press Search"),
        "| Market Board Plus\n", "| 5x Dirt for 2 Diamond + 1 Emerald from Dev");
    has(run("press Buy"), "Purchase successful.", "sound: marketboard:hv_buy");
    assertEquals("5 0 0", count(Items.DIRT) + " " + count(Items.DIAMOND) + " " + count(Items.EMERALD));
    has(run("close", "join Dev 4", "use 0 0 0"), "| Diamond balance: 2", "| Emerald balance: 1");
    has(run("type 3 1", "press Withdraw 2"), "| Emerald balance: 0", "| Withdrew 1 minecraft:emerald.");
    assertEquals(1, count(Items.EMERALD));
  }

  @Test
  void removesAndReprices() {
    sellDirt();
    has(run("type 3", "type 5 9", "press Reprice"), "| 5x Dirt for 1 Emerald + 9 Gold Ingot\n| Price updated.");
    has(run("press Remove"), "| Listing removed.");
    assertEquals(20, count(Items.DIRT));
  }

  @Test
  void pricesAreSanitisedAndChecked() {
    run("give minecraft:dirt 20", "place marketboard:market_board_plus 0 0 0", "use 0 0 0");
    List<PriceEntry> price = List.of(new PriceEntry("minecraft:diamond", 20000), new PriceEntry(" ", 5),
        new PriceEntry("minecraft:emerald", 0), new PriceEntry("minecraft:emerald", 1), new PriceEntry("minecraft:gold_ingot", 2),
        new PriceEntry("minecraft:dirt", 3));
    has(send(new C2SPlusSellPayload(0, 5, price)), "| Listing created.");
    assertEquals("[PriceEntry[currencyId=minecraft:diamond, amount=9999], PriceEntry[currencyId=minecraft:emerald, amount=1], "
        + "PriceEntry[currencyId=minecraft:gold_ingot, amount=2]]", state().getListingsSnapshot().get(0).price().toString());
    has(send(new C2SPlusSellPayload(0, 1, List.of(new PriceEntry("minecraft:dirt", 1)))), "| Unauthorized currency: minecraft:dirt");
    has(send(new C2SPlusSellPayload(0, 1, List.of(new PriceEntry("minecraft:emerald", 1), new PriceEntry("minecraft:emerald", 2)))),
        "| Duplicate currency: minecraft:emerald");
    has(send(new C2SPlusSellPayload(0, 1, List.of())), "| Listing created.");
    assertEquals("[PriceEntry[currencyId=minecraft:diamond, amount=1]]", state().getListingsSnapshot().get(1).price().toString());
  }

  @Test
  void buyNeedsFundsAndRoom() {
    sellDirt();
    UUID id = state().getListingsSnapshot().get(0).id();
    run("join Buyer", "use 0 0 0", "give minecraft:diamond 2");
    has(send(new C2SPlusBuyPayload(id)), "| Purchase failed: insufficient funds.");
    run("give minecraft:emerald 1", "give minecraft:stone 2240");
    has(send(new C2SPlusBuyPayload(id)), "| Purchase failed: inventory full.");
    assertEquals(2, count(Items.DIAMOND));
  }

  @Test
  void allowedCurrenciesStayNonEmptyAndEverythingSurvivesReload() {
    sellDirt();
    has(run("/marketboardplus currency remove minecraft:diamond", "/marketboardplus currency remove minecraft:emerald"),
        "currency minecraft:emerald removed.", "| Price in Gold Ingot (blank: none)\n| My listings");
    has(run("/marketboardplus currency remove minecraft:gold_ingot"), "Currency minecraft:gold_ingot is not allowed, or is the last one.");
    run("/marketboardplus currency add minecraft:dirt", "/marketboardplus maxlistings 4", "/marketboardplus selfbuy true");
    state().addBalance(host.player.getUUID(), "minecraft:dirt", 6);
    String before = state().getListingsSnapshot() + " " + state().getAllowedCurrencyIds();
    host.stop();
    start();
    MarketBoardPlusState st = state();
    assertEquals(before, st.getListingsSnapshot() + " " + st.getAllowedCurrencyIds());
    assertEquals("4 true true {minecraft:dirt=6}", st.getMaxListingsPerPlayer() + " " + st.isSelfBuyAllowed() + " "
        + st.isBlockSoundEnabled() + " " + st.getBalancesSnapshot(host.player.getUUID()));
  }
}
