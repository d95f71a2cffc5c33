// Stand-in for Minecraft's HolderLookup (not the real interface): the provider carries nothing here.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
