// Stand-in.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.resources.*;

public final class ResourceLocationArgument {
  public static ArgumentType<ResourceLocation> id() {
    return word -> {
      ResourceLocation id = ResourceLocation.tryParse(word);
      if (id == null) throw new CommandSyntaxException("Invalid id: " + word);
      return id;
    };
  }
}
