// Stand-in. It parses one whitespace-free word here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.*;

@FunctionalInterface
public interface ArgumentType<T> {
  T parse(String word) throws CommandSyntaxException;
}
