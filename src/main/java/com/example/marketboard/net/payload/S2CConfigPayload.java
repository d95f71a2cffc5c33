/*
 * Server-to-client classic board config: the currency as an item stack, its id string and whether
 * sound is on. The stack uses the shared id-and-count codec, so only those two reach the client,
 * and fields are written and read in declaration order.
 */
package com.example.marketboard.net.payload;

import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record S2CConfigPayload(ItemStack currencyStack, String currencyId, boolean soundEnabled) {
  public static final StreamCodec<FriendlyByteBuf, S2CConfigPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> {
        MBNetTypes.ITEM_STACK.encode(buf, p.currencyStack());
        buf.writeUtf(p.currencyId());
        buf.writeBoolean(p.soundEnabled());
      },
      buf -> new S2CConfigPayload(MBNetTypes.ITEM_STACK.decode(buf), buf.readUtf(), buf.readBoolean()));
}
