/*
 * Client request for plus-board listings with a query string; handleOpenPlus sends it with an
 * empty query when the screen opens.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SPlusRequestListPayload(String query) {
  public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestListPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeUtf(p.query()),
      buf -> new C2SPlusRequestListPayload(buf.readUtf()));
}
