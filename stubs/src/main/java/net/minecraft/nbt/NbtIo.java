// Stand-in, not the real class. A gzip-compressed Java serialization of the tag.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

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
