// Stand-in.
package net.minecraft.server.players;

import java.util.*;

import com.mojang.authlib.*;

public class GameProfileCache {
  private final Map<UUID, GameProfile> profiles = new HashMap<>();
  public void add(GameProfile profile) { profiles.put(profile.getId(), profile); }
  public Optional<GameProfile> get(UUID id) { return Optional.ofNullable(profiles.get(id)); }
}
