// Stand-in, not the real interface.
package net.minecraft.world.level;

import net.minecraft.world.item.*;

public interface ItemLike {
  Item asItem();
}
