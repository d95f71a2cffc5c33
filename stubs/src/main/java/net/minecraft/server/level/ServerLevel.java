// Stand-in.
package net.minecraft.server.level;

import java.nio.file.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;

public class ServerLevel {
  private final MinecraftServer server;
  private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
  private final DimensionDataStorage dataStorage;
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  public ServerLevel(MinecraftServer server, Path dataFolder) {
    this.server = server;
    this.dataStorage = new DimensionDataStorage(dataFolder, registries);
  }
  public MinecraftServer getServer() { return server; }
  public DimensionDataStorage getDataStorage() { return dataStorage; }
  public HolderLookup.Provider registryAccess() { return registries; }
  public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
  /**
   * Flags are ignored and the result is always true; Minecraft returns false when the block does
   * not change.
   */
  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    blocks.put(pos, state);
    return true;
  }
  public boolean removeBlock(BlockPos pos, boolean isMoving) { return blocks.remove(pos) != null; }
}
