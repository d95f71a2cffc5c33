/*
 * Registers the operator command for the single-currency board, built from helpers that the other
 * board's commands reuse. settings makes a root that needs permission level 2 and adds the shared
 * maxlistings, selfbuy and sound subcommands. set turns a setter into a literal with one value
 * argument that either reports success or returns 0. Settings are written to the overworld's saved
 * state, and the currency and sound changes are followed by a config broadcast.
 */
package com.example.marketboard.command;

import java.util.function.Consumer;
import java.util.function.Function;

import com.example.marketboard.hv.BoardState;
import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.net.Networking;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.registries.ForgeRegistries;

public final class MarketBoardCommands {
  private MarketBoardCommands() {}

  public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
    // The state getter and the broadcaster passed in make the shared settings act on this board.
    dispatcher.register(settings("marketboard", MarketBoardState::getAnyOverworld, Networking::broadcastConfigToAll)
        .then(set("currency", ResourceLocationArgument.id(), ResourceLocation.class, (source, item) -> {
          String id = itemId(source, item);
          // itemId has already told the source why, so returning null only ends the command with
          // result 0.
          if (id == null) return null;
          MarketBoardState.getAnyOverworld(source.getServer()).setCurrencyItemId(id);
          // Broadcast at once, because the clients label amounts with the currency item.
          Networking.broadcastConfigToAll(source.getServer());
          return "marketboard: currency set to " + id + ".";
        })));
  }

  /** Applies a value to the server, and says what it did, or null when it refused and told the source why. */
  interface Setter<T> {
    String apply(CommandSourceStack source, T value);
  }

  /** "name value": the value, of the argument type, goes to the setter. */
  static <T> LiteralArgumentBuilder<CommandSourceStack> set(String name, ArgumentType<T> type, Class<T> valueType, Setter<T> setter) {
    return Commands.literal(name).then(Commands.argument("value", type).executes(ctx -> {
      String done = setter.apply(ctx.getSource(), ctx.getArgument("value", valueType));
      // A refused change counts as a failed command with result 0 and no success message.
      if (done == null) return 0;
      // The true flag also shows the change to other operators.
      ctx.getSource().sendSuccess(() -> Component.literal(done), true);
      return Command.SINGLE_SUCCESS;
    }));
  }

  /** A board's command root for level 2, with the settings that both boards share. */
  static LiteralArgumentBuilder<CommandSourceStack> settings(
      String root, Function<MinecraftServer, BoardState<?>> state, Consumer<MinecraftServer> broadcast) {
    // Only level 2 sources see or run any subcommand under this root.
    return Commands.literal(root).requires(source -> source.hasPermission(2))
        .then(set("maxlistings", IntegerArgumentType.integer(1), Integer.class, (source, n) -> {
          state.apply(source.getServer()).setMaxListingsPerPlayer(n);
          return root + ": max listings per player set to " + n + ".";
        }))
        .then(set("selfbuy", BoolArgumentType.bool(), Boolean.class, (source, allowed) -> {
          state.apply(source.getServer()).setSelfBuyAllowed(allowed);
          return root + ": self-buy " + (allowed ? "allowed." : "disabled.");
        }))
        .then(set("sound", BoolArgumentType.bool(), Boolean.class, (source, on) -> {
          state.apply(source.getServer()).setBlockSoundEnabled(on);
          // Only the sound setting triggers a broadcast here; maxlistings and selfbuy change
          // server state alone.
          broadcast.accept(source.getServer());
          return root + ": block sound " + (on ? "on." : "off.");
        }));
  }

  /** The item's id, or null (and the source told) when it names no item. */
  static String itemId(CommandSourceStack source, ResourceLocation item) {
    // Checks the item registry only, and returns the id in its parsed namespace:path form.
    if (ForgeRegistries.ITEMS.containsKey(item)) return item.toString();
    source.sendFailure(Component.literal("Unknown item: " + item));
    return null;
  }
}
