// Stand-in.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
  private final Map<String, Object> values = new LinkedHashMap<>();
  public void put(String key, Tag value) { values.put(key, value); }
  public void putString(String key, String value) { values.put(key, value); }
  public void putInt(String key, int value) { values.put(key, value); }
  public void putLong(String key, long value) { values.put(key, value); }
  public void putBoolean(String key, boolean value) { values.put(key, value); }
  public void putUUID(String key, UUID value) { values.put(key, value); }
  public String getString(String key) { return (String) values.getOrDefault(key, ""); }
  /**
   * A key holding another type throws ClassCastException in this stub, unlike Minecraft, which
   * returns 0.
   */
  public int getInt(String key) { return (Integer) values.getOrDefault(key, 0); }
  public long getLong(String key) { return (Long) values.getOrDefault(key, 0L); }
  public boolean getBoolean(String key) { return (Boolean) values.getOrDefault(key, false); }
  public UUID getUUID(String key) { return (UUID) values.get(key); }
  public CompoundTag getCompound(String key) { return (CompoundTag) values.getOrDefault(key, new CompoundTag()); }
  /**
   * The type argument is ignored here; Minecraft returns an empty list when the element type
   * differs.
   */
  public ListTag getList(String key, int type) { return (ListTag) values.getOrDefault(key, new ListTag()); }
}
