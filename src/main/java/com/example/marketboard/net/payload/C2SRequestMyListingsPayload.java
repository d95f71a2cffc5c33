/*
 * Empty client request for the player's own classic listings; the unit codec puts no bytes on the
 * wire.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SRequestMyListingsPayload() {
  public static final StreamCodec<FriendlyByteBuf, C2SRequestMyListingsPayload> STREAM_CODEC = StreamCodec.unit(new C2SRequestMyListingsPayload());
}
