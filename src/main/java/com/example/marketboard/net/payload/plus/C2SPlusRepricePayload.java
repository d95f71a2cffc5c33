/*
 * Client request to replace a plus listing's price, a list of currency-and-amount entries. It
 * writes the UUID, then reuses C2SPlusSellPayload.PRICE, so sell and reprice prices share one wire
 * form and must change together.
 */
package com.example.marketboard.net.payload.plus;

import java.util.List;
import java.util.UUID;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SPlusRepricePayload(UUID listingId, List<ClientMarketBoardPlusData.PriceEntry> price) {
  public static final StreamCodec<FriendlyByteBuf, C2SPlusRepricePayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> {
        buf.writeUUID(p.listingId());
        C2SPlusSellPayload.PRICE.encode(buf, p.price());
      },
      buf -> new C2SPlusRepricePayload(buf.readUUID(), C2SPlusSellPayload.PRICE.decode(buf)));
}
