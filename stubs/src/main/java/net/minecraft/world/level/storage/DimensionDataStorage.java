// Stand-in for Minecraft's DimensionDataStorage (not the real class): reads data/<name>.dat once, then keeps the object.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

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
