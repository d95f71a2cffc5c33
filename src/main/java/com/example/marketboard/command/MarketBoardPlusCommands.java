package com.example.marketboard.command;

import java.util.function.BiPredicate;

import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.net.Networking;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public final class MarketBoardPlusCommands {
  private MarketBoardPlusCommands() {}

  public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
    dispatcher.register(MarketBoardCommands.settings("marketboardplus", MarketBoardPlusState::getAnyOverworld, Networking::broadcastPlusConfigToAll)
        .then(Commands.literal("currency")
            .then(Commands.literal("add").then(currency(MarketBoardPlusState::addAllowedCurrency, "added", "is already allowed")))
            .then(Commands.literal("remove").then(currency(MarketBoardPlusState::removeAllowedCurrency, "removed",
                "is not allowed, or is the last one")))));
  }

  private static RequiredArgumentBuilder<CommandSourceStack, ResourceLocation> currency(
      BiPredicate<MarketBoardPlusState, String> change, String done, String refused) {
    return Commands.argument("item", ResourceLocationArgument.id()).executes(ctx -> {
      String id = MarketBoardCommands.itemId(ctx);
      if (id == null) return 0;
      MinecraftServer server = ctx.getSource().getServer();
      if (!change.test(MarketBoardPlusState.getAnyOverworld(server), id)) {
        ctx.getSource().sendFailure(Component.literal("Currency " + id + " " + refused + "."));
        return 0;
      }
      Networking.broadcastPlusConfigToAll(server);
      return MarketBoardCommands.done(ctx, "marketboardplus: currency " + id + " " + done + ".");
    });
  }
}
