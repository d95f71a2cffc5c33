/*
 * Server reply to a classic withdraw, carrying the amount moved as a long; handleWithdraw treats
 * only amounts above zero as withdrawn.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record S2CWithdrawPayload(long moved) {
  public static final StreamCodec<FriendlyByteBuf, S2CWithdrawPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeLong(p.moved()),
      buf -> new S2CWithdrawPayload(buf.readLong()));
}
