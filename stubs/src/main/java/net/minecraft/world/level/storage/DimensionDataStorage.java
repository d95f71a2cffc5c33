// Stand-in, not the real class.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
  private final Path dataFolder;
  private final HolderLookup.Provider registries;
  private final Map<String, SavedData> cache = new HashMap<>();
  public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
    this.dataFolder = dataFolder;
    this.registries = registries;
  }
  @SuppressWarnings("unchecked")
  public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
    return (T) cache.computeIfAbsent(name, n -> {
      Path file = dataFolder.resolve(n + ".dat");
      if (!Files.exists(file)) return factory.constructor().get();
      try {
        return factory.deserializer().apply(NbtIo.readCompressed(file).getCompound("data"), registries);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
  }
}
