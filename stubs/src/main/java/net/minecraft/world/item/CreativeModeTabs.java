// Stand-in for Minecraft's CreativeModeTabs (not the real class).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS =
            new ResourceKey<>(ResourceLocation.withDefaultNamespace("functional_blocks"));
}
