// Stand-in.
package net.minecraft.server;

import java.nio.file.*;

import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.level.storage.*;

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
