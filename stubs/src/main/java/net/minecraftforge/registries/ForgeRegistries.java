// Stand-in.
package net.minecraftforge.registries;

import net.minecraft.sounds.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class ForgeRegistries {
  public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>();
  public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();
  public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>();
}
