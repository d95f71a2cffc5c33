// Stand-in. The tag is written as a gzip-compressed Java serialization.
package net.minecraft.world.level.saveddata;

import java.io.*;
import java.nio.file.*;
import java.util.function.*;
import java.util.zip.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.util.datafix.*;

public abstract class SavedData {
  private boolean dirty;
  public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);
  public void setDirty() { setDirty(true); }
  public void setDirty(boolean dirty) { this.dirty = dirty; }
  public boolean isDirty() { return dirty; }
  /**
   * Writes even when clean and leaves the flag set; Minecraft skips clean data and clears the
   * flag.
   */
  public void save(File file, HolderLookup.Provider registries) {
    CompoundTag root = new CompoundTag();
    root.put("data", save(new CompoundTag(), registries));
    try (var out = new ObjectOutputStream(new GZIPOutputStream(Files.newOutputStream(file.toPath())))) {
      out.writeObject(root);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  public record Factory<T extends SavedData>(
      Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, DataFixTypes type) {}
}
