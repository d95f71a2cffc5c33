// Stand-in.
package net.minecraft.nbt;

import java.io.*;

public interface Tag extends Serializable {
  int TAG_COMPOUND = 10;
}
