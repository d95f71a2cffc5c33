/*
 * Client request naming one classic listing to buy, which the codec writes as the payload's only
 * field, a UUID.
 */
package com.example.marketboard.net.payload;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SBuyPayload(UUID listingId) {
  public static final StreamCodec<FriendlyByteBuf, C2SBuyPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeUUID(p.listingId()),
      buf -> new C2SBuyPayload(buf.readUUID()));
}
