/*
 * Empty client request for the classic board's config; its unit codec sends no bytes and always
 * decodes the same instance.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SRequestConfigPayload() {
  public static final StreamCodec<FriendlyByteBuf, C2SRequestConfigPayload> STREAM_CODEC = StreamCodec.unit(new C2SRequestConfigPayload());
}
