/*
 * Server-to-client list of the player's own plus-board listings. Each entry holds an id, a stack,
 * a multi-currency price encoded with S2CPlusListPayload.PRICE, and the creation time as a long of
 * milliseconds, in that order on the wire.
 */
package com.example.marketboard.net.payload.plus;

import java.util.List;
import java.util.UUID;

import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record S2CPlusMyListingsPayload(List<Entry> entries) {
  /**
   * Unlike S2CPlusListPayload.Entry, it carries the creation time instead of a seller name.
   */
  public record Entry(UUID id, ItemStack stack, List<MarketBoardPlusState.PriceEntry> price, long createdAtMs) {
    public static final StreamCodec<FriendlyByteBuf, Entry> STREAM_CODEC = StreamCodec.of(
        (buf, e) -> {
          buf.writeUUID(e.id());
          MBNetTypes.ITEM_STACK.encode(buf, e.stack());
          S2CPlusListPayload.PRICE.encode(buf, e.price());
          buf.writeLong(e.createdAtMs());
        },
        buf -> new Entry(buf.readUUID(), MBNetTypes.ITEM_STACK.decode(buf), S2CPlusListPayload.PRICE.decode(buf), buf.readLong()));
  }

  public static final StreamCodec<FriendlyByteBuf, S2CPlusMyListingsPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeCollection(p.entries(), Entry.STREAM_CODEC), buf -> new S2CPlusMyListingsPayload(buf.readList(Entry.STREAM_CODEC)));
}
