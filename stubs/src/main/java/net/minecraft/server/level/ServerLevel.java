// Stand-in for Minecraft's ServerLevel (not the real class): block states by position and the data storage.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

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

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return blocks.remove(pos) != null; }
}
