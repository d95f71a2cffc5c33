// Stand-in for Minecraft's FriendlyByteBuf (not the real class): the used members, over a netty buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;
import net.minecraft.resources.ResourceLocation;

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
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String readUtf() { return source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString(); }

    public void writeUUID(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
    }

    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }

    public void writeResourceLocation(ResourceLocation id) { writeUtf(id.toString()); }

    public ResourceLocation readResourceLocation() { return ResourceLocation.tryParse(readUtf()); }

    public <T> void writeCollection(Collection<T> values, StreamEncoder<? super FriendlyByteBuf, T> encoder) {
        writeInt(values.size());
        for (T value : values) encoder.encode(this, value);
    }

    public <T> List<T> readList(StreamDecoder<? super FriendlyByteBuf, T> decoder) {
        int size = readInt();
        List<T> out = new ArrayList<>(size);
        for (int i = 0; i < size; i++) out.add(decoder.decode(this));
        return out;
    }

    public <K, V> void writeMap(Map<K, V> map, StreamEncoder<? super FriendlyByteBuf, K> keys,
                                StreamEncoder<? super FriendlyByteBuf, V> values) {
        writeInt(map.size());
        map.forEach((k, v) -> {
            keys.encode(this, k);
            values.encode(this, v);
        });
    }

    public <K, V> Map<K, V> readMap(StreamDecoder<? super FriendlyByteBuf, K> keys,
                                    StreamDecoder<? super FriendlyByteBuf, V> values) {
        int size = readInt();
        Map<K, V> out = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) out.put(keys.decode(this), values.decode(this));
        return out;
    }
}
