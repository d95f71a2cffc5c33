// Stand-in.
package net.minecraft.world.item;

import net.minecraft.resources.*;

public final class CreativeModeTabs {
  public static final ResourceLocation FUNCTIONAL_BLOCKS = ResourceLocation.withDefaultNamespace("functional_blocks");
}
