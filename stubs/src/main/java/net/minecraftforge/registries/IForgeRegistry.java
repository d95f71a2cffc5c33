// Stand-in for Forge's IForgeRegistry (a class here, not the real interface): ids to values, in registration order.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.*;

public class IForgeRegistry<V> {
  private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
  public void register(ResourceLocation key, V value) { entries.put(key, value); }
  public V getValue(ResourceLocation key) { return entries.get(key); }
  public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }
  public ResourceLocation getKey(V value) {
    for (var e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
    return null;
  }
  public Set<ResourceLocation> getKeys() { return entries.keySet(); }
}
