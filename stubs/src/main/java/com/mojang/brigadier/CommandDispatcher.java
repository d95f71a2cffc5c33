// Stand-in.
package com.mojang.brigadier;

import java.util.*;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

public class CommandDispatcher<S> {
  private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();
  public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }
  public int execute(String input, S source) throws CommandSyntaxException {
    List<ArgumentBuilder<S, ?>> candidates = roots;
    ArgumentBuilder<S, ?> node = null;
    Map<String, Object> arguments = new HashMap<>();
    for (String word : input.trim().split("\\s+")) {
      ArgumentBuilder<S, ?> next = null;
      // The first child in registration order whose requirement holds and whose match succeeds
      // wins; real Brigadier weighs every matching branch.
      for (ArgumentBuilder<S, ?> child : candidates) {
        if (!child.requirement.test(source)) continue;
        Object value = child.match(word);
        if (value != null) {
          arguments.put(child.name, value);
          next = child;
          break;
        }
      }
      if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
      node = next;
      candidates = next.children;
    }
    if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    return node.command.run(new CommandContext<>(source, arguments));
  }
}
