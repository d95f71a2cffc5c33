// Stand-in. Every item stacks to 64.
package net.minecraft.world.item;

import net.minecraft.world.level.*;

public class Item implements ItemLike {
  public Item(Properties properties) {}
  public Item asItem() { return this; }
  public static class Properties {}
}
