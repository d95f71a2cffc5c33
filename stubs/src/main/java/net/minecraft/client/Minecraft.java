// Stand-in. Its screen, font, sounds, and the server player it plays.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.sounds.*;
import net.minecraft.server.level.*;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  public Screen screen;
  public final Font font = new Font();
  public ServerPlayer player; // a LocalPlayer in the real client
  private final SoundManager soundManager = new SoundManager();
  public static Minecraft getInstance() { return INSTANCE; }
  public SoundManager getSoundManager() { return soundManager; }
  public void setScreen(Screen next) {
    if (screen != null) screen.removed();
    screen = next;
    if (next != null) next.init(this, 400, 300);
  }
}
