// Stand-in, not the real interface.
package net.minecraft.core;

public interface HolderLookup {
  interface Provider {}
}
