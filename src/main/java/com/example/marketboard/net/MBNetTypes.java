/*
 * Shared wire building blocks: an item-stack codec, a generic ack codec, a string codec and a list
 * combinator, plus the two listing records of the classic board. Each codec writes fields in the
 * order its decoder reads them, and the two must stay in step.
 */
package com.example.marketboard.net;

import java.util.List;
import java.util.UUID;
import java.util.function.BiFunction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Wire types of the classic board, and the codecs that both boards' payloads share. */
public final class MBNetTypes {
  private MBNetTypes() {}

  /** An ItemStack crosses the wire as its item id and count. */
  public static final StreamCodec<FriendlyByteBuf, ItemStack> ITEM_STACK = StreamCodec.of(
      (buf, s) -> {
        // The item goes as its registry key and is looked up again with getValue on decode; the
        // count is a plain int.
        buf.writeResourceLocation(ForgeRegistries.ITEMS.getKey(s.getItem()));
        buf.writeInt(s.getCount());
      },
      buf -> new ItemStack(ForgeRegistries.ITEMS.getValue(buf.readResourceLocation()), buf.readInt()));

  /** An (ok, msg) answer to an action. */
  public interface Ack {
    boolean ok();
    String msg();
  }

  /**
   * Builds one codec per ack record from its constructor: ok as a boolean, then msg as a UTF
   * string.
   */
  public static <T extends Ack> StreamCodec<FriendlyByteBuf, T> ack(BiFunction<Boolean, String, T> make) {
    return StreamCodec.of(
        (buf, p) -> {
          buf.writeBoolean(p.ok());
          buf.writeUtf(p.msg());
        },
        buf -> make.apply(buf.readBoolean(), buf.readUtf()));
  }

  public static final StreamCodec<FriendlyByteBuf, String> STRING = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);

  /**
   * Classic listings carry a single int price and the seller's display name, in the order id,
   * stack, price, name.
   */
  public record ListingEntry(UUID id, ItemStack stack, int price, String sellerName) {
    public static final StreamCodec<FriendlyByteBuf, ListingEntry> STREAM_CODEC = StreamCodec.of(
        (buf, e) -> {
          buf.writeUUID(e.id());
          ITEM_STACK.encode(buf, e.stack());
          buf.writeInt(e.price());
          buf.writeUtf(e.sellerName());
        },
        buf -> new ListingEntry(buf.readUUID(), ITEM_STACK.decode(buf), buf.readInt(), buf.readUtf()));
  }

  /**
   * Like ListingEntry, but with the creation time as a long of milliseconds in place of the seller
   * name.
   */
  public record MyListingEntry(UUID id, ItemStack stack, int price, long createdAtMs) {
    public static final StreamCodec<FriendlyByteBuf, MyListingEntry> STREAM_CODEC = StreamCodec.of(
        (buf, e) -> {
          buf.writeUUID(e.id());
          ITEM_STACK.encode(buf, e.stack());
          buf.writeInt(e.price());
          buf.writeLong(e.createdAtMs());
        },
        buf -> new MyListingEntry(buf.readUUID(), ITEM_STACK.decode(buf), buf.readInt(), buf.readLong()));
  }

  public static <T> StreamCodec<FriendlyByteBuf, List<T>> list(StreamCodec<FriendlyByteBuf, T> element) {
    // writeCollection puts the element count first and readList reads it back, so an empty list
    // costs only the count.
    return StreamCodec.of((buf, l) -> buf.writeCollection(l, element), buf -> buf.readList(element));
  }
}
