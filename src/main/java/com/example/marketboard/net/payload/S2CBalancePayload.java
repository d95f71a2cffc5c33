/*
 * Server-to-client classic balance as a single long, matching handleBalance, which stores it in
 * ClientMarketBoardData.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record S2CBalancePayload(long balance) {
  public static final StreamCodec<FriendlyByteBuf, S2CBalancePayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeLong(p.balance()),
      buf -> new S2CBalancePayload(buf.readLong()));
}
