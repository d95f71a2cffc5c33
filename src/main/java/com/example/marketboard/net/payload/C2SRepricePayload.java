/*
 * Client request to give a classic listing a new single int price; the codec writes the UUID
 * first, then the price, and reads them back in that order.
 */
package com.example.marketboard.net.payload;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SRepricePayload(UUID listingId, int newPrice) {
  public static final StreamCodec<FriendlyByteBuf, C2SRepricePayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> {
        buf.writeUUID(p.listingId());
        buf.writeInt(p.newPrice());
      },
      buf -> new C2SRepricePayload(buf.readUUID(), buf.readInt()));
}
