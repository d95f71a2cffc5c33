// Stand-in, not the real class.
package net.minecraft.world.item;

import net.minecraft.resources.*;
import net.minecraftforge.registries.*;

public final class Items {
  public static final Item AIR = register("air", 64);
  public static final Item DIAMOND = register("diamond", 64);
  public static final Item EMERALD = register("emerald", 64);
  public static final Item GOLD_INGOT = register("gold_ingot", 64);
  public static final Item DIRT = register("dirt", 64);
  public static final Item STONE = register("stone", 64);
  public static final Item ENDER_PEARL = register("ender_pearl", 16);
  private static Item register(String id, int maxStackSize) {
    Item item = new Item(new Item.Properties().stacksTo(maxStackSize));
    ForgeRegistries.ITEMS.register(ResourceLocation.withDefaultNamespace(id), item);
    return item;
  }
}
