// Stand-in for Minecraft's MinecraftServer (not the real class): one world folder, its overworld, its players.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache = new GameProfileCache();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        this.overworld = new ServerLevel(this, worldFolder.resolve("data"));
    }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public GameProfileCache getProfileCache() { return profileCache; }

    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.id()).normalize(); }
}
