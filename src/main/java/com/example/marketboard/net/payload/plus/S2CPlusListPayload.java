/*
 * Server-to-client list of plus-board listings, each holding an id, a stack, a multi-currency
 * price and the seller's name. writeCollection prefixes the entry count, and each entry goes
 * through Entry's codec in that field order.
 */
package com.example.marketboard.net.payload.plus;

import java.util.List;
import java.util.UUID;

import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record S2CPlusListPayload(List<Entry> entries) {
  /**
   * Same byte layout as C2SPlusSellPayload.PRICE, a count and then an id and an int amount per
   * entry, but it decodes into MarketBoardPlusState.PriceEntry; S2CPlusMyListingsPayload reuses
   * it.
   */
  public static final StreamCodec<FriendlyByteBuf, List<MarketBoardPlusState.PriceEntry>> PRICE = MBNetTypes.list(StreamCodec.of(
      (buf, e) -> {
        buf.writeUtf(e.currencyId());
        buf.writeInt(e.amount());
      },
      buf -> new MarketBoardPlusState.PriceEntry(buf.readUtf(), buf.readInt())));

  /**
   * Fields go in the order id, stack, price, seller name, and the decoder reads them in the same
   * order.
   */
  public record Entry(UUID id, ItemStack stack, List<MarketBoardPlusState.PriceEntry> price, String sellerName) {
    public static final StreamCodec<FriendlyByteBuf, Entry> STREAM_CODEC = StreamCodec.of(
        (buf, e) -> {
          buf.writeUUID(e.id());
          MBNetTypes.ITEM_STACK.encode(buf, e.stack());
          PRICE.encode(buf, e.price());
          buf.writeUtf(e.sellerName());
        },
        buf -> new Entry(buf.readUUID(), MBNetTypes.ITEM_STACK.decode(buf), PRICE.decode(buf), buf.readUtf()));
  }

  public static final StreamCodec<FriendlyByteBuf, S2CPlusListPayload> STREAM_CODEC =
      StreamCodec.of((buf, p) -> buf.writeCollection(p.entries(), Entry.STREAM_CODEC), buf -> new S2CPlusListPayload(buf.readList(Entry.STREAM_CODEC)));
}
