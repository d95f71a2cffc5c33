/*
 * Writes the market board stores to the world's data folder, every 100 server ticks via tick or at
 * once via save. Each store is fetched from the overworld and written only when dirty. It goes to
 * a temporary file, is read back through gzip to confirm it decodes, and is then moved over
 * id.dat, atomically where the filesystem allows. Success clears the dirty flag, while any failure
 * keeps it set so the next pass retries. The temporary file is removed in every case.
 */
package com.example.marketboard.hv;

import com.example.marketboard.MarketBoardMod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.HolderLookup;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.LevelResource;

/** Periodically persists dirty MarketBoard SavedData objects. */
public final class MarketBoardAutoSave {
  private static final int INTERVAL_TICKS = 100;
  /**
   * Static and shared by every caller, so tick must be called exactly once per server tick to keep
   * the 100-tick spacing.
   */
  private static int ticks = 0;

  private MarketBoardAutoSave() {}

  public static void tick(MinecraftServer server) {
    // The pre-increment makes the 100th call save: ticks runs 1 to 99 returning early, then
    // reaches 100, resets to 0 and saves.
    if (++ticks < INTERVAL_TICKS) return;
    ticks = 0;
    save(server);
  }

  /** Persists all dirty MarketBoard SavedData objects immediately. */
  public static void save(MinecraftServer server) {
    if (server == null) return;
    ServerLevel world = server.overworld();
    if (world == null) return;
    Path folder = server.getWorldPath(LevelResource.ROOT).resolve("data");
    HolderLookup.Provider registry = world.registryAccess();
    writeIfDirty(MarketBoardState.get(world), "marketboard_state", folder, registry);
    writeIfDirty(MarketBoardPlusState.get(world), "marketboard_plus_state", folder, registry);
  }

  private static void writeIfDirty(
      SavedData state, String id, Path folder, HolderLookup.Provider registry) {
    if (!state.isDirty()) return;
    Path temporary = null;
    try {
      Files.createDirectories(folder);
      // Creating the temporary file inside the destination folder keeps it on the same filesystem,
      // which an atomic move needs.
      temporary = Files.createTempFile(folder, id + '-', ".tmp");
      state.save(temporary.toFile(), registry);
      // Read the written file back to make sure the gzip stream is complete before replacing.
      try (InputStream in = new GZIPInputStream(Files.newInputStream(temporary))) {
        in.transferTo(OutputStream.nullOutputStream());
      }
      Path destination = folder.resolve(id + ".dat");
      try {
        Files.move(
            temporary,
            destination,
            StandardCopyOption.ATOMIC_MOVE,
            StandardCopyOption.REPLACE_EXISTING);
      } catch (AtomicMoveNotSupportedException noAtomicMove) {
        // Fallback that still replaces the old file, though not atomically.
        Files.move(temporary, destination, StandardCopyOption.REPLACE_EXISTING);
      }
      state.setDirty(false);
    } catch (Exception e) {
      // Keeping the store dirty means a failed write or a failed gzip check is retried on the next
      // pass.
      state.setDirty(true);
      MarketBoardMod.LOGGER.error("Failed to persist Market Board file {}", id, e);
    } finally {
      if (temporary != null) {
        try {
          // After a successful move this finds nothing to delete, so it only cleans up after
          // failures.
          Files.deleteIfExists(temporary);
        } catch (IOException ignored) {
        }
      }
    }
  }
}
