/*
 * Server-to-client list of classic listings: writeCollection puts the count first, each entry goes
 * through ListingEntry's codec, and readList rebuilds them in the same order.
 */
package com.example.marketboard.net.payload;

import java.util.List;

import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record S2CListPayload(List<MBNetTypes.ListingEntry> entries) {
  public static final StreamCodec<FriendlyByteBuf, S2CListPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> buf.writeCollection(p.entries(), MBNetTypes.ListingEntry.STREAM_CODEC),
      buf -> new S2CListPayload(buf.readList(MBNetTypes.ListingEntry.STREAM_CODEC)));
}
