/*
 * Holds the saved data that both boards share: listings in insertion order, per-player balances by
 * currency, items and messages waiting for a player, and three settings. Subclasses supply the
 * price part of a listing through writePrice and readListing, and add their own fields by
 * overriding save and readFrom and calling super. Listings are replaced whole rather than changed
 * in place. Loading goes through load, which reads the tag and then clears the dirty flag.
 */
package com.example.marketboard.hv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.registries.ForgeRegistries;

/** What both boards keep. Every change marks the state dirty, so the autosave writes it. */
public abstract class BoardState<L extends BoardState.Listing> extends SavedData {
  /** Listings live seven days, then go back to their seller as pending items. */
  public static final long LISTING_LIFETIME_MS = 7L * 24 * 60 * 60 * 1000;

  /**
   * The common view of a listing that save and pruneExpired rely on; prices live in the subclass
   * records.
   */
  public interface Listing {
    UUID id();
    UUID seller();
    ItemStack stack();
    long createdAtMs();
  }

  /**
   * Keeps insertion order, and putting an existing id replaces the value in its old position, so
   * repricing does not move a listing.
   */
  protected final Map<UUID, L> listings = new LinkedHashMap<>();
  /**
   * Player to currency id to amount; the inner maps keep the order of first credit for snapshots.
   */
  private final Map<UUID, Map<String, Long>> balances = new HashMap<>();
  /**
   * Items owed to a player, such as expired listings, handed out once through takePendingItems.
   */
  private final Map<UUID, List<ItemStack>> pendingItems = new HashMap<>();
  private final Map<UUID, List<String>> pendingMsgs = new HashMap<>();
  /**
   * The cap on open listings per player until a command or a saved value changes it.
   */
  private int maxListingsPerPlayer = 10;
  private boolean selfBuyAllowed = false;
  private boolean blockSoundEnabled = true;

  protected abstract void writePrice(L listing, CompoundTag tag);

  protected abstract L readListing(UUID id, UUID seller, ItemStack stack, long createdAtMs, CompoundTag tag);

  protected static Item itemById(String id) {
    Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.tryParse(id));
    // An id that names no registered item yields air.
    return item == null ? Items.AIR : item;
  }

  public Optional<L> findListing(UUID id) { return Optional.ofNullable(listings.get(id)); }

  /**
   * A copy, so callers may remove listings while iterating over it.
   */
  public List<L> getListingsSnapshot() { return new ArrayList<>(listings.values()); }

  /**
   * Filters the live listings on each call, so counting is linear in the number of listings.
   */
  public List<L> getListingsFor(UUID seller) { return listings.values().stream().filter(l -> l.seller().equals(seller)).toList(); }

  public int countListings(UUID seller) { return getListingsFor(seller).size(); }

  /**
   * A listing with the same id replaces the earlier one.
   */
  protected void putListing(L listing) {
    listings.put(listing.id(), listing);
    setDirty();
  }

  public void removeListing(UUID id) {
    // Marks the state dirty only when something was actually removed.
    if (listings.remove(id) != null) setDirty();
  }

  /** Moves each listing that has outlived its lifetime to its seller's pending items. */
  public void pruneExpired(long now) {
    // Iterates a snapshot because removeListing changes the map.
    for (L l : getListingsSnapshot()) {
      // A listing expires once its age reaches the lifetime, 7 * 24 * 60 * 60 * 1000 = 604,800,000
      // ms, so one created at 0 is moved at now = 604,800,000.
      if (now - l.createdAtMs() < LISTING_LIFETIME_MS) continue;
      removeListing(l.id());
      addPendingItem(l.seller(), l.stack(), now);
    }
  }

  /**
   * An unknown player or currency reads as 0.
   */
  public long getBalance(UUID player, String currencyId) { return balances.getOrDefault(player, Map.of()).getOrDefault(currencyId, 0L); }

  /**
   * A copy in credit order, empty for a player with no balances.
   */
  public Map<String, Long> getBalancesSnapshot(UUID player) { return new LinkedHashMap<>(balances.getOrDefault(player, Map.of())); }

  public void addBalance(UUID player, String currencyId, long amount) {
    // Adds to any existing amount and creates the player's map on first use; a negative amount
    // debits.
    balances.computeIfAbsent(player, k -> new LinkedHashMap<>()).merge(currencyId, amount, Long::sum);
    setDirty();
  }

  public boolean tryWithdraw(UUID player, String currencyId, long amount) {
    // Rejects zero or negative amounts and any amount above the balance: a balance of 5 allows 5,
    // leaving 0, but not 6.
    if (amount <= 0 || getBalance(player, currencyId) < amount) return false;
    addBalance(player, currencyId, -amount);
    return true;
  }

  public void addPendingItem(UUID player, ItemStack stack, long now) {
    // Appends, so several items for one player keep their arrival order.
    pendingItems.computeIfAbsent(player, k -> new ArrayList<>()).add(stack);
    setDirty();
  }

  public void addPendingMsg(UUID player, String msg) {
    pendingMsgs.computeIfAbsent(player, k -> new ArrayList<>()).add(msg);
    setDirty();
  }

  /** Removes and returns what is pending for the player, so each is delivered once. */
  public List<ItemStack> takePendingItems(UUID player) { return take(pendingItems, player); }

  public List<String> takePendingMsgs(UUID player) { return take(pendingMsgs, player); }

  private <T> List<T> take(Map<UUID, List<T>> pending, UUID player) {
    // Removing the list hands it over whole, and nothing is marked dirty when nothing was pending.
    List<T> out = pending.remove(player);
    if (out == null) return List.of();
    setDirty();
    return out;
  }

  public int getMaxListingsPerPlayer() { return maxListingsPerPlayer; }

  public void setMaxListingsPerPlayer(int max) {
    maxListingsPerPlayer = max;
    setDirty();
  }

  public boolean isSelfBuyAllowed() { return selfBuyAllowed; }

  public void setSelfBuyAllowed(boolean allowed) {
    selfBuyAllowed = allowed;
    setDirty();
  }

  public boolean isBlockSoundEnabled() { return blockSoundEnabled; }

  public void setBlockSoundEnabled(boolean enabled) {
    blockSoundEnabled = enabled;
    setDirty();
  }

  @Override
  public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
    ListTag list = new ListTag();
    for (L l : listings.values()) {
      CompoundTag t = entry(list, "seller", l.seller());
      t.putUUID("id", l.id());
      t.put("stack", l.stack().save(registries));
      t.putLong("createdAtMs", l.createdAtMs());
      // The subclass adds its price fields to the same compound.
      writePrice(l, t);
    }
    ListTag bal = new ListTag();
    ListTag items = new ListTag();
    ListTag msgs = new ListTag();
    balances.forEach((p, map) -> map.forEach((currency, amount) -> {
      CompoundTag t = entry(bal, "player", p);
      t.putString("currency", currency);
      t.putLong("amount", amount);
    }));
    pendingItems.forEach((p, stacks) -> stacks.forEach(s -> entry(items, "player", p).put("stack", s.save(registries))));
    pendingMsgs.forEach((p, texts) -> texts.forEach(m -> entry(msgs, "player", p).putString("msg", m)));
    tag.put("listings", list);
    tag.put("balances", bal);
    tag.put("pendingItems", items);
    tag.put("pendingMsgs", msgs);
    tag.putInt("maxListingsPerPlayer", maxListingsPerPlayer);
    tag.putBoolean("selfBuyAllowed", selfBuyAllowed);
    tag.putBoolean("blockSoundEnabled", blockSoundEnabled);
    return tag;
  }

  /**
   * Creates the compound, adds it to the list and returns it, so the caller fills in the rest.
   */
  private static CompoundTag entry(ListTag list, String key, UUID player) {
    CompoundTag t = new CompoundTag();
    t.putUUID(key, player);
    list.add(t);
    return t;
  }

  protected static <S extends BoardState<?>> S load(S st, CompoundTag tag, HolderLookup.Provider registries) {
    // readFrom goes through the mutators, which mark the state dirty, so the flag is cleared
    // afterwards.
    st.readFrom(tag, registries);
    st.setDirty(false);
    return st;
  }

  /**
   * Rebuilds every map through the same methods used at run time; balance entries with the same
   * player and currency add up.
   */
  protected void readFrom(CompoundTag tag, HolderLookup.Provider registries) {
    each(tag, "listings", t -> putListing(readListing(t.getUUID("id"), t.getUUID("seller"),
        ItemStack.parseOptional(registries, t.getCompound("stack")), t.getLong("createdAtMs"), t)));
    each(tag, "balances", t -> addBalance(t.getUUID("player"), t.getString("currency"), t.getLong("amount")));
    each(tag, "pendingItems", t -> addPendingItem(t.getUUID("player"), ItemStack.parseOptional(registries, t.getCompound("stack")), 0));
    each(tag, "pendingMsgs", t -> addPendingMsg(t.getUUID("player"), t.getString("msg")));
    // A missing key reads as 0 or false, not as the field defaults.
    maxListingsPerPlayer = tag.getInt("maxListingsPerPlayer");
    selfBuyAllowed = tag.getBoolean("selfBuyAllowed");
    blockSoundEnabled = tag.getBoolean("blockSoundEnabled");
  }

  protected static void each(CompoundTag tag, String key, Consumer<CompoundTag> read) {
    // A missing key, or a list of another element type, yields no entries.
    for (Tag t : tag.getList(key, Tag.TAG_COMPOUND)) read.accept((CompoundTag) t);
  }
}
