// Stand-in for Minecraft's NbtIo (not the real class): a gzip-compressed Java serialization of the tag.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (var out = new ObjectOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeObject(tag);
        }
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (var in = new ObjectInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            return (CompoundTag) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
