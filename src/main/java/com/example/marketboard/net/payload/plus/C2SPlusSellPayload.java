/*
 * Client request to list items from one inventory slot on the plus board at a price made of
 * several currency amounts. The slot and quantity go as ints, then the price through PRICE, and
 * the decoder reads them in that order.
 */
package com.example.marketboard.net.payload.plus;

import java.util.List;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SPlusSellPayload(int slot, int quantity, List<ClientMarketBoardPlusData.PriceEntry> price) {
  /**
   * PRICE writes the entry count, then each entry's currency id and int amount; an empty price
   * list is sent as a count of zero.
   */
  public static final StreamCodec<FriendlyByteBuf, List<ClientMarketBoardPlusData.PriceEntry>> PRICE = MBNetTypes.list(StreamCodec.of(
      (buf, e) -> {
        buf.writeUtf(e.currencyId());
        buf.writeInt(e.amount());
      },
      buf -> new ClientMarketBoardPlusData.PriceEntry(buf.readUtf(), buf.readInt())));

  public static final StreamCodec<FriendlyByteBuf, C2SPlusSellPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> {
        buf.writeInt(p.slot());
        buf.writeInt(p.quantity());
        PRICE.encode(buf, p.price());
      },
      buf -> new C2SPlusSellPayload(buf.readInt(), buf.readInt(), PRICE.decode(buf)));
}
