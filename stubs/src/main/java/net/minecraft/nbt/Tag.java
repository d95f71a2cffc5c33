// Stand-in for Minecraft's Tag (not the real interface): tags are Java-serializable here.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    int TAG_COMPOUND = 10;
}
