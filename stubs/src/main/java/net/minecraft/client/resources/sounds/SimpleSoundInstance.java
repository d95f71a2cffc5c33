// Stand-in.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.*;
import net.minecraft.sounds.*;

public class SimpleSoundInstance implements SoundInstance {
  private final ResourceLocation location;
  private SimpleSoundInstance(ResourceLocation location) { this.location = location; }
  /**
   * The pitch is dropped and only the sound's location is kept.
   */
  public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound.location()); }
  @Override
  public ResourceLocation getLocation() { return location; }
}
