package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.hv.BoardState;
import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.net.payload.C2SSellPayload;

import host.Example;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ServerJobsTest extends HostTest {
  @Test
  void loadingRegistersEverythingAndSetsUp() {
    has(Example.load(), "blocks: 28 [marketboard:market_board, ", "items: 2 [marketboard:market_board, marketboard:market_board_plus]",
        "sounds: 4 [marketboard:hv_hi, marketboard:hv_buy, marketboard:hv_bye, marketboard:market_board_loop]",
        "tab functional_blocks: [1 Market Board, 1 Market Board Plus]", "render layers: [cutout]", "messages: 38");
  }

  @Test
  void onlyLevelTwoBreaksABoard() {
    run("place marketboard:market_board_plus_12 1 2 3", "join Guest");
    has(run("break 1 2 3"), "message: [action bar] Only OP2+ can break the Market Board.");
    assertEquals(ModBlocks.MARKET_BOARD_PLUS_12.get(), host.server.overworld().getBlockState(new BlockPos(1, 2, 3)).getBlock());
    run("join Mod 2", "break 1 2 3");
    assertEquals(Blocks.AIR, host.server.overworld().getBlockState(new BlockPos(1, 2, 3)).getBlock());
  }

  @Test
  void commandsChangeSettingsAndPushConfig() {
    has(run("place marketboard:market_board 0 0 0", "use 0 0 0", "/marketboard currency minecraft:emerald"),
        "message: marketboard: currency set to minecraft:emerald.", "| Balance: 0 Emerald");
    has(run("/marketboard currency minecraft:nothing"), "message: Unknown item: minecraft:nothing");
    has(run("/marketboard maxlistings 0"), "error: Expected an integer of at least 1");
    has(run("/marketboard selfbuy true", "/marketboardplus sound false", "/marketboardplus currency add minecraft:dirt"),
        "self-buy allowed.", "marketboardplus: block sound off.", "currency minecraft:dirt added.");
    assertTrue(MarketBoardState.getAnyOverworld(host.server).isSelfBuyAllowed());
    has(run("join Guest", "/marketboard sound false"), "error: Unknown or incomplete command");
  }

  @Test
  void expiredListingsAndQueuedMessagesReachTheSellerAtLogin() {
    MarketBoardPlusState plus = MarketBoardPlusState.getAnyOverworld(host.server);
    run("give minecraft:dirt 3", "place marketboard:market_board 0 0 0", "use 0 0 0");
    send(new C2SSellPayload(0, 3, 5));
    plus.addPendingMsg(host.player.getUUID(), "Sale completed.");
    MarketBoardState.getAnyOverworld(host.server).pruneExpired(System.currentTimeMillis() + BoardState.LISTING_LIFETIME_MS);
    has(run("join Dev 4"), "message: Sale completed.");
    assertEquals(3, count(Items.DIRT));
    assertFalse(run("join Dev 4").contains("message:"));
  }

  @Test
  void autosaveWritesEveryHundredTicksAndAtStop() throws Exception {
    run("/marketboard maxlistings 7");
    run("tick 100");
    assertTrue(Files.exists(world.resolve("data/marketboard_state.dat")));
    MarketBoardPlusState.getAnyOverworld(host.server).setMaxListingsPerPlayer(8);
    host.stop();
    start();
    assertEquals(7, MarketBoardState.getAnyOverworld(host.server).getMaxListingsPerPlayer());
    assertEquals(8, MarketBoardPlusState.getAnyOverworld(host.server).getMaxListingsPerPlayer());
  }
}
