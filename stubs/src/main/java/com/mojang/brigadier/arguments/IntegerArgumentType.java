// Stand-in.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.*;

public final class IntegerArgumentType {
  public static ArgumentType<Integer> integer(int min) {
    return word -> {
      // A non-number throws NumberFormatException here, not Brigadier's CommandSyntaxException.
      int value = Integer.parseInt(word);
      if (value < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
      return value;
    };
  }
}
