/*
 * Drives the market board mod end to end through the Example host, which runs a server with one
 * client and reports what that client saw. Tests either type game lines through run or push raw
 * client payloads through send, then look for substrings of the report: screen lines, chat
 * messages and sounds. A new host on a fresh temporary world starts before each test, and
 * classic() and plus() reach the two board states directly, both for setup and for checks that no
 * screen shows.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import com.example.marketboard.block.*;
import com.example.marketboard.client.net.ClientMarketBoardPlusData.*;
import com.example.marketboard.hv.*;
import com.example.marketboard.net.*;
import com.example.marketboard.net.payload.*;
import com.example.marketboard.net.payload.plus.*;

import host.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

/** Each test starts the example host on a new world, where Dev (op level 4) plays. */
class MarketBoardTest {
  @TempDir Path world;
  Example host;

  @BeforeEach
  void start() { host = new Example(world); }

  /**
   * Each line also runs one tick, and a line that throws becomes an "error:" entry in the text
   * rather than failing the test.
   */
  String run(String... lines) {
    StringBuilder out = new StringBuilder();
    for (String line : lines) out.append(host.line(line));
    return out.toString();
  }

  /**
   * Skips the screens and runs no tick, so the report is taken right after the send.
   */
  String send(Object payload) {
    Networking.sendToServer(payload);
    return host.report();
  }

  /**
   * These are substring checks, so a part may sit anywhere in the output, and a failure prints the
   * whole output.
   */
  static void has(String out, String... parts) {
    for (String part : parts) assertTrue(out.contains(part), () -> "no \"" + part + "\" in:\n" + out);
  }

  int count(Item item) {
    int n = 0;
    for (int i = 0; i < 41; i++) n += host.player.getInventory().getItem(i).is(item) ? host.player.getInventory().getItem(i).getCount() : 0;
    return n;
  }

  MarketBoardState classic() { return MarketBoardState.getAnyOverworld(host.server); }

  MarketBoardPlusState plus() { return MarketBoardPlusState.getAnyOverworld(host.server); }

  /** Dev lists 4 of 10 dirt for 3 diamonds from the manage view, which stays open. */
  String sellDirt() {
    // Sneaking makes the use open the manage view; boxes 1 to 3 take slot 0, where the dirt lands,
    // then quantity 4 and price 3.
    return run("give minecraft:dirt 10", "place marketboard:market_board_3 0 0 0", "sneak on", "use 0 0 0", "type 1 0", "type 2 4", "type 3 3", "press Sell");
  }

  @Test
  void loadingRegistersEverythingAndSetsUp() {
    // Example.load does its work once per JVM and afterwards returns the same text, so this holds
    // whichever test ran first.
    has(Example.load(), "blocks: 28 [", "items: 2 [marketboard:market_board, marketboard:market_board_plus]", "sounds: 4 [",
        "tab functional_blocks: [1 Market Board, 1 Market Board Plus]", "render layers: [cutout]", "messages: 38");
  }

  @Test
  void classicScreenJobs() {
    has(run("place marketboard:market_board 5 0 0", "use 5 0 0", "close"), "| Market Board\n| Search:", "hv_hi\nsound: marketboard:market_board_loop", "hv_bye");
    has(sellDirt(), "| Market Board - Manage", "| 4x Dirt for 3 Diamond\n| Listing posted.");
    has(run("type 3 7", "press Reprice"), "| 4x Dirt for 7 Diamond\n| Price updated.");
    has(run("press Remove"), "Listing removed: item returned.");
    // Relists at the 7 still in box 3, then Buyer gets 9 diamonds and first searches for "stone".
    run("press Sell", "close", "join Buyer", "give minecraft:diamond 9", "use 0 0 0", "type 1 stone");
    assertFalse(run("press Search").contains("4x Dirt"));
    // Search ignores case: "DIR" finds the Dirt listing that "stone" missed.
    has(run("type 1 DIR", "press Search"), "| 4x Dirt for 7 Diamond from Dev");
    has(run("press Buy"), "Purchase completed.", "sound: marketboard:hv_buy");
    // Buyer paid 7 of its 9 diamonds and got the 4 dirt.
    assertEquals("4 2", count(Items.DIRT) + " " + count(Items.DIAMOND));
    // The rejoined Dev has the same name-derived UUID, so the balance of 7 from the sale is found;
    // "x" fails the whole-number check.
    has(run("close", "join Dev 4", "use 0 0 0", "type 2 x", "press Withdraw"), "| Balance: 7 Diamond", "Enter a whole number");
    has(run("type 2 5", "press Withdraw"), "| Balance: 2 Diamond\n| Withdrew 5.");
    assertEquals(5, count(Items.DIAMOND));
    assertFalse(run("/marketboard sound false", "close", "use 0 0 0").contains("sound:"));
  }

  @Test
  void listingsArePaged() {
    for (int i = 1; i <= 6; i++) classic().createListing(host.player, new ItemStack(Items.DIRT, i), 1);
    // Page 1 ends with the 5-dirt listing and page 2 shows the 6-dirt one.
    has(run("place marketboard:market_board 0 0 0", "use 0 0 0"), "| 5x Dirt for 1 Diamond from Dev\n| Page 1/2");
    has(run("press >"), "| 6x Dirt for 1 Diamond from Dev\n| Page 2/2");
  }

  @Test
  void classicSellRefusals() {
    // Dirt lands in slot 0 and the diamond in slot 1; the limit of one listing sets up the last
    // refusal.
    run("give minecraft:dirt 10", "give minecraft:diamond 1", "/marketboard maxlistings 1", "place marketboard:market_board 0 0 0", "use 0 0 0");
    // The fields are slot, quantity and price; quantity 0 gets only the generic refusal, and so
    // does slot 36 next.
    has(send(new C2SSellPayload(0, 0, 5)), "| Listing failed.");
    has(send(new C2SSellPayload(36, 1, 5)), "| Listing failed.");
    has(send(new C2SSellPayload(0, 1, 1000000)), "| Max price: 999999.");
    has(send(new C2SSellPayload(5, 1, 5)), "| Empty slot.");
    has(send(new C2SSellPayload(1, 1, 5)), "| You cannot sell the current currency item.");
    // 11 is more than the 10 dirt held.
    has(send(new C2SSellPayload(0, 11, 5)), "| Invalid quantity.");
    send(new C2SSellPayload(0, 1, 5));
    has(send(new C2SSellPayload(0, 1, 5)), "| Listing limit reached (1).");
    assertEquals(9, count(Items.DIRT));
  }

  @Test
  void classicBuyWithdrawRemoveAndRepriceRefusals() {
    sellDirt();
    UUID id = classic().getListingsSnapshot().get(0).id();
    has(send(new C2SBuyPayload(UUID.randomUUID())), "| Listing not found.");
    has(send(new C2SBuyPayload(id)), "| Self-buy disabled.");
    run("/marketboard selfbuy true", "give minecraft:diamond 2");
    // Self-buy is now on, but 2 diamonds fall short of the price of 3.
    has(send(new C2SBuyPayload(id)), "| Not enough Diamond.");
    // This is false with only 2 diamonds held, and the later count of 2 shows that neither this
    // call nor the failed buy took any.
    assertFalse(MarketBoardUtil.removeItems(host.player, Items.DIAMOND, 3));
    has(send(new C2SRepricePayload(id, 0)), "| Invalid price (max: 999999).");
    has(send(new C2SRepricePayload(UUID.randomUUID(), 5)), "| Listing not found.");
    classic().addBalance(host.player.getUUID(), 100);
    // 2304 is 36 stacks of 64, which leaves no room for withdrawn diamonds or returned dirt.
    run("give minecraft:dirt 2304");
    has(send(new C2SWithdrawPayload(100)), "| Nothing withdrawn.");
    has(send(new C2SRemovePayload(id)), "| Inventory full: item placed in queue.");
    // Nothing left the balance or reached the inventory.
    assertEquals("100 2", classic().getBalance(host.player.getUUID()) + " " + count(Items.DIAMOND));
    send(new C2SSellPayload(0, 1, 2));
    id = classic().getListingsSnapshot().get(0).id();
    run("join Guest", "use 0 0 0");
    has(send(new C2SRepricePayload(id, 5)), "| Unable to edit this listing.");
    has(send(new C2SRemovePayload(id)), "| Unable to remove this listing.");
  }

  @Test
  void plusScreenJobs() {
    run("give minecraft:dirt 20", "place marketboard:market_board_plus_7 0 0 0", "sneak on", "use 0 0 0", "type 1 0", "type 2 5");
    // Boxes 3 and 4 hold the diamond and emerald amounts of the price.
    has(run("type 3 2", "type 4 1", "press Sell"), "| Market Board Plus - Manage", "| 5x Dirt for 2 Diamond + 1 Emerald\n| Listing created.");
    // Clearing box 3 drops diamond from the price, and box 5 adds 9 gold.
    has(run("type 3", "type 5 9", "press Reprice"), "| 5x Dirt for 1 Emerald + 9 Gold Ingot\n| Price updated.");
    has(run("press Remove"), "| Listing removed.");
    run("press Sell", "close", "join Buyer", "give minecraft:emerald 1", "give minecraft:gold_ingot 9", "use 0 0 0", "type 1 dirt");
    has(run("press Search"), "| Market Board Plus\n", "| 5x Dirt for 1 Emerald + 9 Gold Ingot from Dev");
    has(run("press Buy"), "Purchase successful.", "sound: marketboard:hv_buy");
    assertEquals("5 0 0", count(Items.DIRT) + " " + count(Items.EMERALD) + " " + count(Items.GOLD_INGOT));
    has(run("close", "join Dev 4", "use 0 0 0"), "| Emerald balance: 1", "| Gold Ingot balance: 9");
    // The third Withdraw button pays out gold, taking the amount from box 4: 9 - 4 = 5.
    has(run("type 4 4", "press Withdraw 3"), "| Gold Ingot balance: 5", "| Withdrew 4 minecraft:gold_ingot.");
    assertEquals(4, count(Items.GOLD_INGOT));
  }

  @Test
  void plusPricesAreSanitisedAndChecked() {
    run("give minecraft:dirt 20", "place marketboard:market_board_plus 0 0 0", "use 0 0 0");
    List<PriceEntry> price = List.of(new PriceEntry("minecraft:diamond", 20000), new PriceEntry(" ", 5), new PriceEntry("minecraft:emerald", 0),
        new PriceEntry("minecraft:emerald", 1), new PriceEntry("minecraft:gold_ingot", 2), new PriceEntry("minecraft:dirt", 3));
    // 20000 is capped at 9999, and the blank id, the zero emerald and the dirt entry vanish, so
    // the emerald of 1 is not a duplicate; dirt on its own is refused next.
    has(send(new C2SPlusSellPayload(0, 5, price)), "| 5x Dirt for 9999 Diamond + 1 Emerald + 2 Gold Ingot from Dev");
    has(send(new C2SPlusSellPayload(0, 1, List.of(new PriceEntry("minecraft:dirt", 1)))), "| Unauthorized currency: minecraft:dirt");
    has(send(new C2SPlusSellPayload(0, 1, List.of(new PriceEntry("minecraft:emerald", 1), new PriceEntry("minecraft:emerald", 2)))),
        "| Duplicate currency: minecraft:emerald");
    has(send(new C2SPlusSellPayload(0, 1, List.of())), "| 1x Dirt for 1 Diamond from Dev");
  }

  @Test
  void plusBuyRefusalsAndTheAllowedList() {
    run("give minecraft:dirt 1", "place marketboard:market_board_plus 0 0 0", "use 0 0 0");
    send(new C2SPlusSellPayload(0, 1, List.of(new PriceEntry("minecraft:diamond", 2), new PriceEntry("minecraft:emerald", 1))));
    UUID id = plus().getListingsSnapshot().get(0).id();
    run("join Buyer", "use 0 0 0", "give minecraft:diamond 2");
    has(send(new C2SPlusBuyPayload(id)), "| Purchase failed: insufficient funds.");
    // 2240 is 35 stacks of 64, which leaves no slot for the bought dirt.
    run("give minecraft:emerald 1", "give minecraft:stone 2240");
    has(send(new C2SPlusBuyPayload(id)), "| Purchase failed: inventory full.");
    assertEquals(2, count(Items.DIAMOND));
    // Level 2 is enough for the currency commands, and diamond goes first.
    run("join Op 2", "use 0 0 0", "/marketboardplus currency remove minecraft:diamond");
    // The report now shows Op's gold balance of 0 on the open screen.
    has(run("/marketboardplus currency remove minecraft:emerald"), "currency minecraft:emerald removed.", "| Gold Ingot balance: 0\n|");
    has(run("/marketboardplus currency remove minecraft:gold_ingot"), "Currency minecraft:gold_ingot is not allowed, or is the last one.");
  }

  @Test
  void onlyLevelTwoBreaksABoard() {
    run("place marketboard:market_board_plus_12 1 2 3", "join Guest");
    // Guest has op level 0, so the break is cancelled and the block stays.
    has(run("break 1 2 3"), "message: [action bar] Only OP2+ can break the Market Board.");
    BlockPos pos = new BlockPos(1, 2, 3);
    assertEquals(ModBlocks.MARKET_BOARD_PLUS_12.get(), host.server.overworld().getBlockState(pos).getBlock());
    run("join Mod 2", "break 1 2 3");
    assertEquals(Blocks.AIR, host.server.overworld().getBlockState(pos).getBlock());
  }

  @Test
  void commandsChangeSettingsAndPushConfig() {
    has(run("place marketboard:market_board 0 0 0", "use 0 0 0", "/marketboard currency minecraft:emerald"),
        "message: marketboard: currency set to minecraft:emerald.", "| Balance: 0 Emerald");
    has(run("/marketboard currency minecraft:nothing"), "message: Unknown item: minecraft:nothing");
    // The argument's minimum of 1 rejects 0, and the host prints the exception as an error line.
    has(run("/marketboard maxlistings 0"), "error: Integer must not be less than 1");
    has(run("/marketboard selfbuy true", "/marketboardplus sound false", "/marketboardplus currency add minecraft:dirt"),
        "self-buy allowed.", "marketboardplus: block sound off.", "currency minecraft:dirt added.");
    // A level-0 player gets an unknown command rather than a refusal, because the dispatcher skips
    // roots whose requirement fails.
    has(run("join Guest", "/marketboard sound false"), "error: Unknown or incomplete command");
  }

  @Test
  void expiredListingsAndQueuedMessagesReachTheSellerAtLogin() {
    run("give minecraft:dirt 3", "place marketboard:market_board 0 0 0", "use 0 0 0");
    send(new C2SSellPayload(0, 3, 5));
    plus().addPendingMsg(host.player.getUUID(), "Sale completed.");
    // Pruning one full lifetime ahead expires the listing.
    classic().pruneExpired(System.currentTimeMillis() + BoardState.LISTING_LIFETIME_MS);
    // Rejoining delivers the queued message and hands back the expired dirt, and it does so once
    // only.
    has(run("join Dev 4"), "message: Sale completed.");
    assertEquals(3, count(Items.DIRT));
    assertFalse(run("join Dev 4").contains("message:"));
  }

  @Test
  void autosaveEveryHundredTicksAndAtStopKeepsEveryField() {
    sellDirt();
    // The 100 ticks trigger the autosave that writes the file checked next.
    run("/marketboard currency minecraft:emerald", "/marketboard selfbuy true", "/marketboard sound false", "tick 100");
    assertTrue(Files.exists(world.resolve("data/marketboard_state.dat")));
    UUID dev = host.player.getUUID();
    // This Plus data is set after the autosave and no tick follows it, so only the save at stop
    // can keep it.
    plus().addListing(dev, new ItemStack(Items.DIRT, 3), List.of(new MarketBoardPlusState.PriceEntry("minecraft:dirt", 2)), 7);
    plus().addBalance(dev, "minecraft:dirt", 6);
    plus().setMaxListingsPerPlayer(4);
    plus().addAllowedCurrency("minecraft:dirt");
    classic().addPendingMsg(dev, "hello");
    String before = classic().getListingsSnapshot() + " " + plus().getListingsSnapshot() + plus().getAllowedCurrencyIds();
    host.stop();
    start();
    has(host.report(), "message: hello");
    assertEquals(before, classic().getListingsSnapshot() + " " + plus().getListingsSnapshot() + plus().getAllowedCurrencyIds());
    // The classic settings, the Plus listing cap and Dev's Plus balance survive the restart.
    assertEquals("minecraft:emerald true false 4 {minecraft:dirt=6}", classic().getCurrencyItemIdString() + " " + classic().isSelfBuyAllowed()
        + " " + classic().isBlockSoundEnabled() + " " + plus().getMaxListingsPerPlayer() + " " + plus().getBalancesSnapshot(dev));
  }
}
