// Stand-in for Minecraft's Item (not the real class).
package net.minecraft.world.item;

import net.minecraft.world.level.*;

public class Item implements ItemLike {
  final int maxStackSize;
  public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }
  @Override
  public Item asItem() { return this; }
  public static class Properties {
    private int maxStackSize = 64;
    public Properties stacksTo(int maxStackSize) {
      this.maxStackSize = maxStackSize;
      return this;
    }
  }
}
