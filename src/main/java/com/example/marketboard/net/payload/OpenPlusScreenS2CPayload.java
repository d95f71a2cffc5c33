/*
 * Server-to-client order to open the plus board, carrying the manage flag as one boolean, the
 * parameter handleOpenPlus takes.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record OpenPlusScreenS2CPayload(boolean manage) {
  public static final StreamCodec<FriendlyByteBuf, OpenPlusScreenS2CPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeBoolean(p.manage()),
      buf -> new OpenPlusScreenS2CPayload(buf.readBoolean()));
}
