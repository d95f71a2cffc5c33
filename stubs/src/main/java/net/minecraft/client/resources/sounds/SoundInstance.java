// Stand-in for Minecraft's SoundInstance (not the real interface).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.*;

public interface SoundInstance {
  ResourceLocation getLocation();
}
