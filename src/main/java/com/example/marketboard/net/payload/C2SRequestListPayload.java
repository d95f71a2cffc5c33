/*
 * Client request for the classic listings carrying a query string; handleOpen sends it with an
 * empty query when the screen opens.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SRequestListPayload(String query) {
  public static final StreamCodec<FriendlyByteBuf, C2SRequestListPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeUtf(p.query()),
      buf -> new C2SRequestListPayload(buf.readUtf()));
}
