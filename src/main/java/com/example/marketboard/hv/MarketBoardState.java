/*
 * Extends the shared board state with a single currency item and integer prices, and carries out
 * the board's trades on that state. Buying takes the price in currency items from the buyer's
 * inventory, gives the buyer a copy of the stack and credits the seller's stored balance. Removing
 * gives the stack back to the caller or queues it as a pending item. Reprice and remove check
 * access through MarketBoardUtil.mayEdit first, and the currency id is saved beside the shared
 * data in the overworld's storage.
 */
package com.example.marketboard.hv;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public final class MarketBoardState extends BoardState<MarketBoardState.ListingData> {
  public record ListingData(UUID id, UUID seller, ItemStack stack, int price, long createdAtMs) implements Listing {}

  /**
   * The result of a removal: refused, put into the inventory, or queued as a pending item.
   */
  public enum RemoveOutcome { FAIL, RETURNED, QUEUED }

  public enum PriceUpdateOutcome { OK, INVALID_PRICE, NOT_OWNER, NOT_FOUND }

  /** The one balance of a player lives under this key of the shared per-currency balances. */
  private static final String BALANCE = "";
  private static final SavedData.Factory<MarketBoardState> FACTORY =
      new SavedData.Factory<>(MarketBoardState::new, (tag, registries) -> load(new MarketBoardState(), tag, registries), null);

  /**
   * The item registry id used as currency; an unknown id resolves to air through itemById.
   */
  private String currencyItemId = "minecraft:diamond";

  public static MarketBoardState get(ServerLevel level) {
    // Uses the overworld storage whatever level is passed.
    return level.getServer().overworld().getDataStorage().computeIfAbsent(FACTORY, "marketboard_state");
  }

  public static MarketBoardState getAnyOverworld(MinecraftServer server) { return get(server.overworld()); }

  public Item getCurrencyItem() { return itemById(currencyItemId); }

  public String getCurrencyItemIdString() { return currencyItemId; }

  /**
   * Stored as given; the command checks the id against the item registry first.
   */
  public void setCurrencyItemId(String id) {
    currencyItemId = id;
    setDirty();
  }

  public long getBalance(UUID player) { return getBalance(player, BALANCE); }

  public void addBalance(UUID player, long amount) { addBalance(player, BALANCE, amount); }

  public boolean tryWithdrawCurrency(UUID player, long amount) { return tryWithdraw(player, BALANCE, amount); }

  public boolean createListing(ServerPlayer seller, ItemStack stack, int price) {
    // Refuses once the seller's open listings reach the cap, for example 10 of 10.
    if (countListings(seller.getUUID()) >= getMaxListingsPerPlayer()) return false;
    // The creation time is wall-clock milliseconds, which pruneExpired compares against.
    putListing(new ListingData(UUID.randomUUID(), seller.getUUID(), stack, price, System.currentTimeMillis()));
    return true;
  }

  /** Takes the price, gives the stack, credits the seller and tells them, now or at their next login. */
  public boolean buyListing(ServerPlayer buyer, UUID id) {
    ListingData l = listings.get(id);
    // When the listing is gone or removeItems returns false, the method stops before touching the
    // listing or the seller.
    if (l == null || !MarketBoardUtil.removeItems(buyer, getCurrencyItem(), l.price())) return false;
    removeListing(id);
    // A copy, so the stack handed out is not the stored one.
    MarketBoardUtil.giveOrDrop(buyer, l.stack().copy());
    // The seller is paid into the stored balance, not in items.
    addBalance(l.seller(), l.price());
    String msg = "Market Board: sold " + MarketBoardUtil.describe(l.stack()) + " for " + l.price() + " "
        + new ItemStack(getCurrencyItem()).getHoverName().getString() + ".";
    ServerPlayer seller = buyer.server.getPlayerList().getPlayer(l.seller());
    // An offline seller gets the message as a pending message.
    if (seller != null) seller.sendSystemMessage(Component.literal(msg));
    else addPendingMsg(l.seller(), msg);
    return true;
  }

  /**
   * Checks run in the order not found, not owner, invalid price, and only the last step writes,
   * keeping the listing's place and creation time; prices from 1 to 999999 pass, so 0 or 1000000
   * give INVALID_PRICE.
   */
  public PriceUpdateOutcome tryUpdateListingPriceAtomic(ServerPlayer player, UUID id, int newPrice) {
    ListingData l = listings.get(id);
    if (l == null) return PriceUpdateOutcome.NOT_FOUND;
    if (!MarketBoardUtil.mayEdit(player, l.seller())) return PriceUpdateOutcome.NOT_OWNER;
    if (newPrice < 1 || newPrice > 999999) return PriceUpdateOutcome.INVALID_PRICE;
    putListing(new ListingData(l.id(), l.seller(), l.stack(), newPrice, l.createdAtMs()));
    return PriceUpdateOutcome.OK;
  }

  public RemoveOutcome removeListingToPlayerOrPending(ServerPlayer player, UUID id, long now) {
    ListingData l = listings.get(id);
    if (l == null || !MarketBoardUtil.mayEdit(player, l.seller())) return RemoveOutcome.FAIL;
    // The listing is gone in both outcomes below.
    removeListing(id);
    ItemStack stack = l.stack().copy();
    // Only a full fit goes into the inventory; otherwise the whole stack is queued for the calling
    // player, who may differ from the seller.
    if (MarketBoardUtil.canFullyInsertInventory(player, stack)) {
      MarketBoardUtil.insertIntoInventory(player, stack);
      return RemoveOutcome.RETURNED;
    }
    addPendingItem(player.getUUID(), stack, now);
    return RemoveOutcome.QUEUED;
  }

  @Override
  protected void writePrice(ListingData listing, CompoundTag tag) { tag.putInt("price", listing.price()); }

  @Override
  protected ListingData readListing(UUID id, UUID seller, ItemStack stack, long createdAtMs, CompoundTag tag) {
    return new ListingData(id, seller, stack, tag.getInt("price"), createdAtMs);
  }

  @Override
  public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
    // Written beside the shared keys in the same tag.
    tag.putString("currency", currencyItemId);
    return super.save(tag, registries);
  }

  @Override
  protected void readFrom(CompoundTag tag, HolderLookup.Provider registries) {
    super.readFrom(tag, registries);
    // Read after the shared data.
    currencyItemId = tag.getString("currency");
  }
}
