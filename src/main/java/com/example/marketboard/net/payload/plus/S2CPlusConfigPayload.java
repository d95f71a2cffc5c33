/*
 * Server-to-client plus-board config: the currency ids, their icon stacks and the sound flag. Each
 * list is written with its own count, ids first and icons second, then the boolean, all decoded in
 * that same order.
 */
package com.example.marketboard.net.payload.plus;

import java.util.List;

import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record S2CPlusConfigPayload(List<String> currencyIds, List<ItemStack> currencyIcons, boolean soundEnabled) {
  public static final StreamCodec<FriendlyByteBuf, S2CPlusConfigPayload> STREAM_CODEC = StreamCodec.of(
      (buf, p) -> {
        buf.writeCollection(p.currencyIds(), MBNetTypes.STRING);
        buf.writeCollection(p.currencyIcons(), MBNetTypes.ITEM_STACK);
        buf.writeBoolean(p.soundEnabled());
      },
      buf -> new S2CPlusConfigPayload(buf.readList(MBNetTypes.STRING), buf.readList(MBNetTypes.ITEM_STACK), buf.readBoolean()));
}
