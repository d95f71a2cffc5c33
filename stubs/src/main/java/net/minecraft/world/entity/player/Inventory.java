// Stand-in.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.item.*;

public class Inventory {
  public static final int INVENTORY_SIZE = 36;
  private final ItemStack[] slots = new ItemStack[INVENTORY_SIZE + 5];
  public Inventory() { Arrays.fill(slots, ItemStack.EMPTY); }
  public int getContainerSize() { return slots.length; }
  public ItemStack getItem(int slot) { return slots[slot]; }
  public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }
  /** Tops up stacks of the item, then fills empty main slots; the rest stays in the stack. */
  public boolean add(ItemStack stack) {
    int before = stack.getCount();
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
        ItemStack slot = slots[i];
        // Matching is by item alone, and the selected and offhand slots, which Minecraft tops up
        // first, are skipped.
        if (pass == 0 ? !slot.is(stack.getItem()) : !slot.isEmpty()) continue;
        int move = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
        if (pass == 1) slots[i] = new ItemStack(stack.getItem(), 0);
        slots[i].grow(move);
        stack.shrink(move);
      }
    }
    return stack.getCount() < before;
  }
}
