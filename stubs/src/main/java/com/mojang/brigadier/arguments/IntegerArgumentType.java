// Stand-in for brigadier's IntegerArgumentType (not the real class).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

public final class IntegerArgumentType {
  public static ArgumentType<Integer> integer(int min) {
    return word -> {
      try {
        int value = Integer.parseInt(word);
        if (value >= min) return value;
      } catch (NumberFormatException ignored) {
      }
      throw new CommandSyntaxException("Expected an integer of at least " + min + ", found " + word);
    };
  }
  public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
