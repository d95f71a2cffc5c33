// Stand-in, not the real class.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
  public Command<S> command;
  public Predicate<S> requirement = source -> true;
  protected abstract T getThis();
  public abstract String getName();
  public abstract Object match(String word) throws CommandSyntaxException;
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
