package com.example.marketboard.command;

import java.util.function.Consumer;
import java.util.function.Function;

import com.example.marketboard.hv.BoardState;
import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.net.Networking;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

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
    dispatcher.register(settings("marketboard", MarketBoardState::getAnyOverworld, Networking::broadcastConfigToAll)
        .then(Commands.literal("currency").then(Commands.argument("item", ResourceLocationArgument.id()).executes(ctx -> {
          String id = itemId(ctx);
          if (id == null) return 0;
          MinecraftServer server = ctx.getSource().getServer();
          MarketBoardState.getAnyOverworld(server).setCurrencyItemId(id);
          Networking.broadcastConfigToAll(server);
          return done(ctx, "marketboard: currency set to " + id + ".");
        }))));
  }

  /** A board's command root for level 2, with the settings that both boards share. */
  static LiteralArgumentBuilder<CommandSourceStack> settings(
      String root, Function<MinecraftServer, BoardState<?>> state, Consumer<MinecraftServer> broadcast) {
    return Commands.literal(root).requires(source -> source.hasPermission(2))
        .then(Commands.literal("maxlistings").then(Commands.argument("n", IntegerArgumentType.integer(1)).executes(ctx -> {
          int n = IntegerArgumentType.getInteger(ctx, "n");
          state.apply(ctx.getSource().getServer()).setMaxListingsPerPlayer(n);
          return done(ctx, root + ": max listings per player set to " + n + ".");
        })))
        .then(Commands.literal("selfbuy").then(Commands.argument("value", BoolArgumentType.bool()).executes(ctx -> {
          boolean allowed = BoolArgumentType.getBool(ctx, "value");
          state.apply(ctx.getSource().getServer()).setSelfBuyAllowed(allowed);
          return done(ctx, root + ": self-buy " + (allowed ? "allowed." : "disabled."));
        })))
        .then(Commands.literal("sound").then(Commands.argument("value", BoolArgumentType.bool()).executes(ctx -> {
          boolean on = BoolArgumentType.getBool(ctx, "value");
          MinecraftServer server = ctx.getSource().getServer();
          state.apply(server).setBlockSoundEnabled(on);
          broadcast.accept(server);
          return done(ctx, root + ": block sound " + (on ? "on." : "off."));
        })));
  }

  static String itemId(CommandContext<CommandSourceStack> ctx) {
    ResourceLocation id = ResourceLocationArgument.getId(ctx, "item");
    if (ForgeRegistries.ITEMS.containsKey(id)) return id.toString();
    ctx.getSource().sendFailure(Component.literal("Unknown item: " + id));
    return null;
  }

  static int done(CommandContext<CommandSourceStack> ctx, String msg) {
    ctx.getSource().sendSuccess(() -> Component.literal(msg), true);
    return Command.SINGLE_SUCCESS;
  }
}
