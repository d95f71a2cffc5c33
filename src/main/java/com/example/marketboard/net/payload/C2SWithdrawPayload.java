/*
 * Client request to withdraw an amount from the classic balance; the amount goes over the wire as
 * a single long.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SWithdrawPayload(long amount) {
  public static final StreamCodec<FriendlyByteBuf, C2SWithdrawPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeLong(p.amount()),
      buf -> new C2SWithdrawPayload(buf.readLong()));
}
