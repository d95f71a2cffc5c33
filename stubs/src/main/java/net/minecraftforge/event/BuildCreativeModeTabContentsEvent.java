// Stand-in.
package net.minecraftforge.event;

import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraftforge.eventbus.api.*;

public class BuildCreativeModeTabContentsEvent extends Event {
  private final ResourceLocation tabKey;
  private final List<ItemStack> entries = new ArrayList<>();
  public BuildCreativeModeTabContentsEvent(ResourceLocation tabKey) { this.tabKey = tabKey; }
  public ResourceLocation getTabKey() { return tabKey; }
  public void accept(ItemLike item) { entries.add(new ItemStack(item)); }
  public List<ItemStack> getEntries() { return entries; }
}
