/*
 * Client request naming one plus-board listing to buy, written as its UUID alone, the same wire
 * form as the classic buy request.
 */
package com.example.marketboard.net.payload.plus;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SPlusBuyPayload(UUID listingId) {
  public static final StreamCodec<FriendlyByteBuf, C2SPlusBuyPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeUUID(p.listingId()),
      buf -> new C2SPlusBuyPayload(buf.readUUID()));
}
