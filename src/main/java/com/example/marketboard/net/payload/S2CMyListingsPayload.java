/*
 * Server-to-client list of the player's own classic listings: writeCollection writes the count,
 * then each entry with MyListingEntry's codec, and readList restores them in order.
 */
package com.example.marketboard.net.payload;

import java.util.List;

import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record S2CMyListingsPayload(List<MBNetTypes.MyListingEntry> entries) {
  public static final StreamCodec<FriendlyByteBuf, S2CMyListingsPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeCollection(p.entries(), MBNetTypes.MyListingEntry.STREAM_CODEC),
      buf -> new S2CMyListingsPayload(buf.readList(MBNetTypes.MyListingEntry.STREAM_CODEC)));
}
