/*
 * Server answer to a classic reprice, built on MBNetTypes.ack, so it writes ok as a boolean and
 * then the message string.
 */
package com.example.marketboard.net.payload;

import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record S2CRepriceAckPayload(boolean ok, String msg) implements MBNetTypes.Ack {
  public static final StreamCodec<FriendlyByteBuf, S2CRepriceAckPayload> STREAM_CODEC = MBNetTypes.ack(S2CRepriceAckPayload::new);
}
