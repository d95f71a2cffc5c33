// Stand-in.
package net.minecraft.world.item;

import net.minecraft.resources.*;
import net.minecraftforge.registries.*;

public final class Items {
  public static final Item AIR = register("air");
  public static final Item DIAMOND = register("diamond");
  public static final Item EMERALD = register("emerald");
  public static final Item GOLD_INGOT = register("gold_ingot");
  public static final Item DIRT = register("dirt");
  public static final Item STONE = register("stone");
  private static Item register(String id) {
    Item item = new Item(new Item.Properties());
    ForgeRegistries.ITEMS.register(ResourceLocation.withDefaultNamespace(id), item);
    return item;
  }
}
