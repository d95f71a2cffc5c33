package com.example.marketboard.net.payload.plus;

import java.util.Map;

import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record S2CPlusBalancesPayload(Map<String, Long> balances) {
  public static final StreamCodec<FriendlyByteBuf, S2CPlusBalancesPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeMap(p.balances(), MBNetTypes.STRING, MBNetTypes.LONG),
      buf -> new S2CPlusBalancesPayload(buf.readMap(MBNetTypes.STRING, MBNetTypes.LONG)));
}
