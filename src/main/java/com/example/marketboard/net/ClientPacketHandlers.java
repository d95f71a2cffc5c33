/*
 * Client side of both boards' networking: opening a board sets its screen and sends the requests
 * that fill it, and each server reply stores its data in the static ClientMarketBoardData or
 * ClientMarketBoardPlusData fields, then calls show so an open board screen can react. Acks pass
 * their message to the screen, buy acks can also play a sound, and clientTick keeps the loop sound
 * in step with whichever screen is open.
 */
package com.example.marketboard.net;

import java.util.List;
import java.util.Map;

import com.example.marketboard.client.BoardScreen;
import com.example.marketboard.client.MarketBoardPlusScreen;
import com.example.marketboard.client.MarketBoardScreen;
import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.net.payload.C2SRequestBalancePayload;
import com.example.marketboard.net.payload.C2SRequestConfigPayload;
import com.example.marketboard.net.payload.C2SRequestListPayload;
import com.example.marketboard.net.payload.C2SRequestMyListingsPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestBalancesPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestConfigPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestListPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestMyListingsPayload;
import com.example.marketboard.net.payload.plus.S2CPlusListPayload;
import com.example.marketboard.net.payload.plus.S2CPlusMyListingsPayload;
import com.example.marketboard.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.item.ItemStack;

/** Networking.invokeClient finds each method by its name and exact parameter types. */
public final class ClientPacketHandlers {
  private ClientPacketHandlers() {}

  /**
   * The loop sound currently started, or null; only clientTick sets and clears it.
   */
  private static SoundInstance loop;

  public static void handleOpen(boolean manage) {
    open(new MarketBoardScreen(manage), new C2SRequestListPayload(""), new C2SRequestBalancePayload(),
        new C2SRequestMyListingsPayload(), new C2SRequestConfigPayload());
  }

  public static void handleOpenPlus(boolean manage) {
    open(new MarketBoardPlusScreen(manage), new C2SPlusRequestListPayload(""), new C2SPlusRequestBalancesPayload(),
        new C2SPlusRequestMyListingsPayload(), new C2SPlusRequestConfigPayload());
  }

  /**
   * The screen is set before the requests go out, so replies arriving afterwards find a
   * BoardScreen to show to.
   */
  private static void open(BoardScreen screen, Object... requests) {
    Minecraft.getInstance().setScreen(screen);
    for (Object request : requests) Networking.sendToServer(request);
  }

  public static void handleList(List<MBNetTypes.ListingEntry> entries) {
    // The data is stored even when no board screen is open; show(null) then only prompts a screen
    // that is open, with no message.
    ClientMarketBoardData.listings = entries;
    show(null);
  }

  public static void handleBalance(long balance) {
    ClientMarketBoardData.balance = balance;
    show(null);
  }

  public static void handleMyListings(List<MBNetTypes.MyListingEntry> entries) {
    ClientMarketBoardData.myListings = entries;
    show(null);
  }

  public static void handleBuyAck(boolean ok, String msg) {
    // The buy sound plays only for a successful purchase when the last classic config turned sound
    // on; the message is shown either way.
    if (ok && ClientMarketBoardData.soundEnabled) BoardScreen.play(ModSounds.HV_BUY.get());
    show(msg);
  }

  public static void handleSellAck(boolean ok, String msg) { show(msg); }

  public static void handleRemoveAck(boolean ok, String msg) { show(msg); }

  public static void handleRepriceAck(boolean ok, String msg) { show(msg); }

  public static void handleConfig(ItemStack currencyStack, String currencyId, boolean soundEnabled) {
    ClientMarketBoardData.currencyStack = currencyStack;
    ClientMarketBoardData.soundEnabled = soundEnabled;
    // configured is called only when the classic screen is open; the stack and sound flag are
    // stored either way.
    if (Minecraft.getInstance().screen instanceof MarketBoardScreen s) s.configured();
  }

  public static void handleWithdraw(long moved) {
    // A moved of 5 shows "Withdrew 5."; zero or a negative value shows "Nothing withdrawn.".
    show(moved > 0 ? "Withdrew " + moved + "." : "Nothing withdrawn.");
  }

  public static void handlePlusList(List<S2CPlusListPayload.Entry> entries) {
    ClientMarketBoardPlusData.listings = entries;
    show(null);
  }

  public static void handlePlusBalances(Map<String, Long> balances) {
    ClientMarketBoardPlusData.balances = balances;
    show(null);
  }

  public static void handlePlusMyListings(List<S2CPlusMyListingsPayload.Entry> entries) {
    ClientMarketBoardPlusData.myListings = entries;
    show(null);
  }

  public static void handlePlusConfig(List<ItemStack> icons, List<String> ids, boolean soundEnabled) {
    ClientMarketBoardPlusData.currencyIcons = icons;
    ClientMarketBoardPlusData.currencyIds = ids;
    ClientMarketBoardPlusData.soundEnabled = soundEnabled;
    // As with the classic config, only an open plus screen is told it is configured.
    if (Minecraft.getInstance().screen instanceof MarketBoardPlusScreen s) s.configured();
  }

  public static void handlePlusBuyAck(boolean ok, String msg) {
    // Uses the plus board's own sound flag, not the classic one.
    if (ok && ClientMarketBoardPlusData.soundEnabled) BoardScreen.play(ModSounds.HV_BUY.get());
    show(msg);
  }

  public static void handlePlusSellAck(boolean ok, String msg) { show(msg); }

  public static void handlePlusRemoveAck(boolean ok, String msg) { show(msg); }

  public static void handlePlusRepriceAck(boolean ok, String msg) { show(msg); }

  public static void handlePlusWithdraw(String currencyId, long moved) {
    // With moved 3 the text is "Withdrew 3 " followed by the currency id and a full stop.
    show(moved > 0 ? "Withdrew " + moved + " " + currencyId + "." : "Nothing withdrawn.");
  }

  private static void show(String msg) {
    // Any message, including null, is dropped when the open screen is not a BoardScreen.
    if (Minecraft.getInstance().screen instanceof BoardScreen s) s.show(msg);
  }

  /** Keeps the loop playing while a board screen with its sound on is open, and stops it after. */
  public static void clientTick() {
    SoundManager sounds = Minecraft.getInstance().getSoundManager();
    // Sound is wanted only while a BoardScreen is open and that screen reports its sound on.
    boolean wanted = Minecraft.getInstance().screen instanceof BoardScreen s && s.soundEnabled();
    // A new instance is started when none exists or the sound manager no longer reports the old
    // one active, so a loop that ended or was cut off restarts on the next tick.
    if (wanted && (loop == null || !sounds.isActive(loop))) {
      loop = SimpleSoundInstance.forUI(ModSounds.MARKET_BOARD_LOOP.get(), 1.0f);
      sounds.play(loop);
    } else if (!wanted && loop != null) {
      // Stopping only when loop is set means stop runs once per closing, and clearing it lets the
      // next opening start fresh.
      sounds.stop(loop);
      loop = null;
    }
  }
}
