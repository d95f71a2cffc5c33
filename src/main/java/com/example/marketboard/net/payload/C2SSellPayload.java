/*
 * Client request to list items from one inventory slot on the classic board, as three ints written
 * in the order slot, quantity, price and read back the same way.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record C2SSellPayload(int slot, int quantity, int price) {
  public static final StreamCodec<FriendlyByteBuf, C2SSellPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> {
        buf.writeInt(p.slot());
        buf.writeInt(p.quantity());
        buf.writeInt(p.price());
      },
      buf -> new C2SSellPayload(buf.readInt(), buf.readInt(), buf.readInt()));
}
