// Stand-in for brigadier's ArgumentType (not the real interface): it parses one whitespace-free word here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
