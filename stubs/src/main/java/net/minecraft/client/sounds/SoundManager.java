// Stand-in.
package net.minecraft.client.sounds;

import java.util.*;

import net.minecraft.client.resources.sounds.*;

public class SoundManager {
  public final List<SoundInstance> played = new ArrayList<>();
  private final List<SoundInstance> active = new ArrayList<>();
  public void play(SoundInstance sound) {
    played.add(sound);
    active.add(sound);
  }
  public void stop(SoundInstance sound) { active.remove(sound); }
  /**
   * Sounds never finish by themselves here, so a sound stays active until it is stopped.
   */
  public boolean isActive(SoundInstance sound) { return active.contains(sound); }
}
