// Stand-in.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.*;

public final class BoolArgumentType {
  public static ArgumentType<Boolean> bool() {
    return word -> {
      if (word.equals("true") || word.equals("false")) return Boolean.parseBoolean(word);
      throw new CommandSyntaxException("Expected true or false, found " + word);
    };
  }
}
