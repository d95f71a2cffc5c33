/*
 * Client request naming one plus-board listing to remove; the codec writes only its UUID and reads
 * the same single UUID back.
 */
package com.example.marketboard.net.payload.plus;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SPlusRemovePayload(UUID listingId) {
  public static final StreamCodec<FriendlyByteBuf, C2SPlusRemovePayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeUUID(p.listingId()),
      buf -> new C2SPlusRemovePayload(buf.readUUID()));
}
