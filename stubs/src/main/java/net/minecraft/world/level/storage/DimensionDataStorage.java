// Stand-in. Reads data/<name>.dat, as SavedData wrote it, once; then keeps the object.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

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
      try (var in = new ObjectInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
        return factory.deserializer().apply(((CompoundTag) in.readObject()).getCompound("data"), registries);
      } catch (IOException | ClassNotFoundException e) {
        // A read failure throws here; Minecraft logs it and starts from a fresh object.
        throw new IllegalStateException(e);
      }
    });
  }
}
