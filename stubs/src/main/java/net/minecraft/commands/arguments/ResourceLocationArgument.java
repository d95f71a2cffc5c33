// Stand-in.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.*;
import net.minecraft.resources.*;

public final class ResourceLocationArgument {
  public static ArgumentType<ResourceLocation> id() { return ResourceLocation::tryParse; }
}
