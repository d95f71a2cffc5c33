// Stand-in.
package net.minecraft.world.item;

import java.util.*;
import java.util.stream.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraftforge.registries.*;

public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
  private final Item item;
  private int count;
  public ItemStack(ItemLike item) { this(item, 1); }
  public ItemStack(ItemLike item, int count) {
    this.item = item.asItem();
    this.count = count;
  }
  public boolean isEmpty() { return item == Items.AIR || count <= 0; }
  public Item getItem() { return isEmpty() ? Items.AIR : item; }
  public boolean is(Item other) { return getItem() == other; }
  public int getCount() { return isEmpty() ? 0 : count; }
  public void setCount(int count) { this.count = count; }
  public void grow(int amount) { count += amount; }
  public void shrink(int amount) { count -= amount; }
  public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
  /**
   * Fixed at 64 here; Minecraft uses each item's own limit, such as 16 or 1.
   */
  public int getMaxStackSize() { return 64; }
  public Component getHoverName() {
    // The name comes from the registry path, so gold_ingot gives Gold Ingot, not a translated
    // name.
    String path = ForgeRegistries.ITEMS.getKey(getItem()).path();
    return Component.literal(Arrays.stream(path.split("_"))
        .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1))
        .collect(Collectors.joining(" ")));
  }
  public Tag save(HolderLookup.Provider registries) {
    CompoundTag tag = new CompoundTag();
    tag.putString("id", ForgeRegistries.ITEMS.getKey(item).toString());
    tag.putInt("count", count);
    return tag;
  }
  public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
    Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.tryParse(tag.getString("id")));
    return item == null ? EMPTY : new ItemStack(item, tag.getInt("count"));
  }
  @Override
  public String toString() { return getCount() + " " + getHoverName().getString(); }
}
