/*
 * Client request to withdraw from one plus-board currency balance: the currency id as a UTF
 * string, then the amount as a long, read back in that order.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SPlusWithdrawPayload(String currencyId, long amount) {
  public static final StreamCodec<FriendlyByteBuf, C2SPlusWithdrawPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> {
        buf.writeUtf(p.currencyId());
        buf.writeLong(p.amount());
      },
      buf -> new C2SPlusWithdrawPayload(buf.readUtf(), buf.readLong()));
}
