/*
 * Empty client request for the player's own plus-board listings; its unit codec adds nothing to
 * the buffer.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SPlusRequestMyListingsPayload() {
  public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestMyListingsPayload> STREAM_CODEC = StreamCodec.unit(new C2SPlusRequestMyListingsPayload());
}
