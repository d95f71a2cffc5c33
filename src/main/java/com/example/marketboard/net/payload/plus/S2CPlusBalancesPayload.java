/*
 * Server-to-client plus-board balances, one long per currency id. The encoder writes the entry
 * count as an int, then each id and amount in the map's iteration order.
 */
package com.example.marketboard.net.payload.plus;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record S2CPlusBalancesPayload(Map<String, Long> balances) {
  public static final StreamCodec<FriendlyByteBuf, S2CPlusBalancesPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> {
        buf.writeInt(p.balances().size());
        p.balances().forEach((currency, amount) -> {
          buf.writeUtf(currency);
          buf.writeLong(amount);
        });
      },
      buf -> {
        Map<String, Long> balances = new LinkedHashMap<>();
        // The count is read once and counted down; a count of 0 or less yields an empty map, and
        // LinkedHashMap keeps the received order.
        for (int i = buf.readInt(); i > 0; i--) balances.put(buf.readUtf(), buf.readLong());
        return new S2CPlusBalancesPayload(balances);
      });
}
