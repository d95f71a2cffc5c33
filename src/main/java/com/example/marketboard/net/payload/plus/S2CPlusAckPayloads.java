/*
 * Server answers for plus-board actions, gathered in one holder class. The four acks reuse
 * MBNetTypes.ack, writing ok and then the message, while WithdrawResult carries a currency id and
 * the amount moved, the same parameters handlePlusWithdraw takes.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.MBNetTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class S2CPlusAckPayloads {
  private S2CPlusAckPayloads() {}

  public record BuyAck(boolean ok, String msg) implements MBNetTypes.Ack {
    public static final StreamCodec<FriendlyByteBuf, BuyAck> STREAM_CODEC = MBNetTypes.ack(BuyAck::new);
  }

  public record SellAck(boolean ok, String msg) implements MBNetTypes.Ack {
    public static final StreamCodec<FriendlyByteBuf, SellAck> STREAM_CODEC = MBNetTypes.ack(SellAck::new);
  }

  public record RemoveAck(boolean ok, String msg) implements MBNetTypes.Ack {
    public static final StreamCodec<FriendlyByteBuf, RemoveAck> STREAM_CODEC = MBNetTypes.ack(RemoveAck::new);
  }

  public record RepriceAck(boolean ok, String msg) implements MBNetTypes.Ack {
    public static final StreamCodec<FriendlyByteBuf, RepriceAck> STREAM_CODEC = MBNetTypes.ack(RepriceAck::new);
  }

  /**
   * The id is written before the long, and the decoder reads them in that order;
   * handlePlusWithdraw shows only a moved above zero as a withdrawal.
   */
  public record WithdrawResult(String currencyId, long moved) {
    public static final StreamCodec<FriendlyByteBuf, WithdrawResult> STREAM_CODEC = StreamCodec.of(
        (buf, p) -> {
          buf.writeUtf(p.currencyId());
          buf.writeLong(p.moved());
        },
        buf -> new WithdrawResult(buf.readUtf(), buf.readLong()));
  }
}
