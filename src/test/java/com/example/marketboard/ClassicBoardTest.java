package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.UUID;

import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.payload.C2SBuyPayload;
import com.example.marketboard.net.payload.C2SRemovePayload;
import com.example.marketboard.net.payload.C2SRepricePayload;
import com.example.marketboard.net.payload.C2SSellPayload;
import com.example.marketboard.net.payload.C2SWithdrawPayload;

import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ClassicBoardTest extends HostTest {
  /** Dev lists 4 of 10 dirt for 3 diamonds from the manage view, which stays open. */
  String sellDirt() {
    return run("give minecraft:dirt 10", "place marketboard:market_board_3 0 0 0", "sneak on", "use 0 0 0",
        "type 1 0", "type 2 4", "type 3 3", "press Sell");
  }

  MarketBoardState state() { return MarketBoardState.getAnyOverworld(host.server); }

  @Test
  void opensBothViewsWithTheirSounds() {
    String out = run("place marketboard:market_board 0 0 0", "use 0 0 0", "close", "sneak on", "use 0 0 0");
    has(out, "| Market Board\n| Search:", "| Market Board - Manage\n| Sell:", "hv_hi\nsound: marketboard:market_board_loop", "hv_bye");
    assertFalse(run("/marketboard sound false", "close", "use 0 0 0").contains("sound:"));
  }

  @Test
  void sellsSearchesAndBuys() {
    has(sellDirt(), "| 4x Dirt for 3 Diamond\n| Listing posted.");
    run("close", "join Buyer", "give minecraft:diamond 5", "use 0 0 0", "type 1 stone");
    assertFalse(run("press Search").contains("4x Dirt"));
    has(run("type 1 DIR", "press Search"), "| 4x Dirt for 3 Diamond from Dev");
    has(run("press Buy"), "Purchase completed.", "sound: marketboard:hv_buy");
    assertEquals("4 2", count(Items.DIRT) + " " + count(Items.DIAMOND));
  }

  @Test
  void withdrawsRemovesAndReprices() {
    has(sellDirt(), "| 4x Dirt for 3 Diamond");
    has(run("type 3 7", "press Reprice"), "| 4x Dirt for 7 Diamond\n| Price updated.");
    has(run("press Remove"), "Listing removed: item returned.");
    state().addBalance(host.player.getUUID(), 100);
    has(run("sneak off", "close", "use 0 0 0", "type 2 x", "press Withdraw"), "Enter a whole number");
    has(run("type 2 70", "press Withdraw"), "| Balance: 30 Diamond\n| Withdrew 70.");
    assertEquals("10 70", count(Items.DIRT) + " " + count(Items.DIAMOND));
  }

  @Test
  void sellRefusals() {
    run("give minecraft:dirt 10", "give minecraft:diamond 1", "/marketboard maxlistings 1", "place marketboard:market_board 0 0 0", "use 0 0 0");
    has(send(new C2SSellPayload(0, 0, 5)), "| Listing failed.");
    has(send(new C2SSellPayload(36, 1, 5)), "| Listing failed.");
    has(send(new C2SSellPayload(0, 1, 1000000)), "| Max price: 999999.");
    has(send(new C2SSellPayload(5, 1, 5)), "| Empty slot.");
    has(send(new C2SSellPayload(1, 1, 5)), "| You cannot sell the current currency item.");
    has(send(new C2SSellPayload(0, 11, 5)), "| Invalid quantity.");
    send(new C2SSellPayload(0, 1, 5));
    has(send(new C2SSellPayload(0, 1, 5)), "| Listing limit reached (1).");
    assertEquals(9, count(Items.DIRT));
  }

  @Test
  void buyRefusals() {
    sellDirt();
    UUID id = state().getListingsSnapshot().get(0).id();
    has(send(new C2SBuyPayload(UUID.randomUUID())), "| Listing not found.");
    has(send(new C2SBuyPayload(id)), "| Self-buy disabled.");
    run("/marketboard selfbuy true", "give minecraft:diamond 2");
    has(send(new C2SBuyPayload(id)), "| Not enough Diamond.");
    assertFalse(MarketBoardUtil.removeItems(host.player, Items.DIAMOND, 3));
    assertEquals(2, count(Items.DIAMOND));
  }

  @Test
  void withdrawRemoveAndRepriceRefusals() {
    sellDirt();
    UUID id = state().getListingsSnapshot().get(0).id();
    has(send(new C2SRepricePayload(id, 0)), "| Invalid price (max: 999999).");
    has(send(new C2SRepricePayload(UUID.randomUUID(), 5)), "| Listing not found.");
    state().addBalance(host.player.getUUID(), 5);
    run("give minecraft:dirt 2304");
    has(send(new C2SWithdrawPayload(5)), "| Nothing withdrawn.");
    assertEquals(5, state().getBalance(host.player.getUUID()));
    has(send(new C2SRemovePayload(id)), "| Inventory full: item placed in queue.");
    send(new C2SSellPayload(0, 1, 2));
    id = state().getListingsSnapshot().get(0).id();
    run("join Guest", "use 0 0 0");
    has(send(new C2SRepricePayload(id, 5)), "| Unable to edit this listing.");
    has(send(new C2SRemovePayload(id)), "| Unable to remove this listing.");
  }

  @Test
  void everyFieldSurvivesSaveAndReload() {
    sellDirt();
    run("/marketboard currency minecraft:emerald", "/marketboard maxlistings 3", "/marketboard selfbuy true", "/marketboard sound false");
    state().addBalance(host.player.getUUID(), 9);
    state().addPendingMsg(host.player.getUUID(), "hello");
    String before = state().getListingsSnapshot().toString();
    host.stop();
    start();
    MarketBoardState st = state();
    has(host.report(), "message: hello");
    assertEquals(before, st.getListingsSnapshot().toString());
    assertEquals("minecraft:emerald 3 true false 9", st.getCurrencyItemIdString() + " " + st.getMaxListingsPerPlayer() + " "
        + st.isSelfBuyAllowed() + " " + st.isBlockSoundEnabled() + " " + st.getBalance(host.player.getUUID()));
  }
}
