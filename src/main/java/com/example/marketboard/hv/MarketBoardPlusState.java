/*
 * Extends the shared board state with multi-currency prices, where a listing's price is a list of
 * currency and amount pairs, and with the list of allowed currency ids. The state is stored once
 * per server in the overworld's data storage under its own name. Saving writes the allowed
 * currencies before the shared data, while loading reads the shared data first and then replaces
 * the allowed list.
 */
package com.example.marketboard.hv;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public final class MarketBoardPlusState extends BoardState<MarketBoardPlusState.ListingData> {
  public record PriceEntry(String currencyId, int amount) {}

  /**
   * The record is replaced whole on a reprice, and price holds a copied list.
   */
  public record ListingData(UUID id, UUID seller, ItemStack stack, List<PriceEntry> price, long createdAtMs) implements Listing {}

  /**
   * Creates a new empty state, or one loaded through the shared load path.
   */
  private static final SavedData.Factory<MarketBoardPlusState> FACTORY =
      new SavedData.Factory<>(MarketBoardPlusState::new, (tag, registries) -> load(new MarketBoardPlusState(), tag, registries), null);

  /** Never empty: a listing sold without a price takes the first. */
  private final List<String> allowedCurrencyIds =
      new ArrayList<>(List.of("minecraft:diamond", "minecraft:emerald", "minecraft:gold_ingot"));

  public static MarketBoardPlusState get(ServerLevel level) {
    // Always uses the overworld's storage, whatever level is passed, so every dimension shares one
    // state.
    return level.getServer().overworld().getDataStorage().computeIfAbsent(FACTORY, "marketboard_plus_state");
  }

  public static MarketBoardPlusState getAnyOverworld(MinecraftServer server) { return get(server.overworld()); }

  /**
   * A copy, so callers cannot change the allowed list.
   */
  public List<String> getAllowedCurrencyIds() { return List.copyOf(allowedCurrencyIds); }

  public boolean addAllowedCurrency(String id) {
    // A duplicate is refused with false and no change.
    if (allowedCurrencyIds.contains(id)) return false;
    allowedCurrencyIds.add(id);
    setDirty();
    return true;
  }

  public boolean removeAllowedCurrency(String id) {
    // Refuses when only one id is left, even if it is the one asked for, and when the id is
    // absent.
    if (allowedCurrencyIds.size() <= 1 || !allowedCurrencyIds.remove(id)) return false;
    setDirty();
    return true;
  }

  public Item getCurrencyItem(String id) { return itemById(id); }

  public void addListing(UUID seller, ItemStack stack, List<PriceEntry> price, long now) {
    // Takes a fresh random id and copies the price list, so later changes to the caller's list do
    // not reach the listing.
    putListing(new ListingData(UUID.randomUUID(), seller, stack, List.copyOf(price), now));
  }

  public boolean updatePrice(UUID id, List<PriceEntry> price) {
    ListingData l = listings.get(id);
    if (l == null) return false;
    // Keeps the id, seller, stack and creation time, so a reprice does not restart the listing's
    // lifetime.
    putListing(new ListingData(l.id(), l.seller(), l.stack(), List.copyOf(price), l.createdAtMs()));
    return true;
  }

  @Override
  protected void writePrice(ListingData listing, CompoundTag tag) {
    ListTag price = new ListTag();
    for (PriceEntry pe : listing.price()) {
      CompoundTag t = new CompoundTag();
      t.putString("currency", pe.currencyId());
      t.putInt("amount", pe.amount());
      price.add(t);
    }
    tag.put("price", price);
  }

  @Override
  protected ListingData readListing(UUID id, UUID seller, ItemStack stack, long createdAtMs, CompoundTag tag) {
    List<PriceEntry> price = new ArrayList<>();
    // Price entries are read back in the order they were written.
    each(tag, "price", t -> price.add(new PriceEntry(t.getString("currency"), t.getInt("amount"))));
    return new ListingData(id, seller, stack, List.copyOf(price), createdAtMs);
  }

  @Override
  public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
    ListTag ids = new ListTag();
    for (String id : allowedCurrencyIds) {
      CompoundTag t = new CompoundTag();
      t.putString("id", id);
      ids.add(t);
    }
    tag.put("allowedCurrencies", ids);
    return super.save(tag, registries);
  }

  @Override
  protected void readFrom(CompoundTag tag, HolderLookup.Provider registries) {
    super.readFrom(tag, registries);
    // Cleared so the saved list replaces the three defaults instead of adding to them.
    allowedCurrencyIds.clear();
    each(tag, "allowedCurrencies", t -> allowedCurrencyIds.add(t.getString("id")));
  }
}
