// Stand-in. The builders are the command tree here.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.exceptions.*;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
  public final String name;
  private final ArgumentType<?> type;
  public Command<S> command;
  public Predicate<S> requirement = source -> true;
  /** A literal when the type is null. */
  ArgumentBuilder(String name, ArgumentType<?> type) {
    this.name = name;
    this.type = type;
  }
  protected abstract T getThis();
  /** The value this node takes from the word, or null when the word is not for it. */
  public Object match(String word) throws CommandSyntaxException {
    return type != null ? type.parse(word) : word.equals(name) ? word : null;
  }
  public T then(ArgumentBuilder<S, ?> argument) {
    children.add(argument);
    return getThis();
  }
  public T requires(Predicate<S> requirement) {
    this.requirement = requirement;
    return getThis();
  }
  public T executes(Command<S> command) {
    this.command = command;
    return getThis();
  }
}
