// Stand-in.
package net.minecraft.network;

import java.nio.charset.*;
import java.util.*;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;

public class FriendlyByteBuf {
  private final ByteBuf source;
  public FriendlyByteBuf(ByteBuf source) { this.source = source; }
  public void writeBoolean(boolean value) { source.writeBoolean(value); }
  public boolean readBoolean() { return source.readBoolean(); }
  public void writeInt(int value) { source.writeInt(value); }
  public int readInt() { return source.readInt(); }
  public void writeLong(long value) { source.writeLong(value); }
  public long readLong() { return source.readLong(); }
  public void writeUtf(String value) {
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    // The length is a four-byte int here; Minecraft writes a VarInt and caps the string length.
    source.writeInt(bytes.length).writeBytes(bytes);
  }
  public String readUtf() { return source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString(); }
  public void writeUUID(UUID id) { source.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }
  public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }
  public void writeResourceLocation(ResourceLocation id) { writeUtf(id.toString()); }
  public ResourceLocation readResourceLocation() { return ResourceLocation.tryParse(readUtf()); }
  public <T> void writeCollection(Collection<T> values, StreamCodec<? super FriendlyByteBuf, T> codec) {
    // The size is a plain int here, not the VarInt Minecraft writes.
    writeInt(values.size());
    values.forEach(v -> codec.encode(this, v));
  }
  public <T> List<T> readList(StreamCodec<? super FriendlyByteBuf, T> codec) {
    List<T> out = new ArrayList<>();
    for (int i = readInt(); i > 0; i--) out.add(codec.decode(this));
    return out;
  }
}
