/*
 * Registers the operator command for the multi-currency board: the shared settings plus currency
 * add and remove, which edit the allowed currency list and broadcast the new config whenever the
 * list changes.
 */
package com.example.marketboard.command;

import java.util.function.BiPredicate;

import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.net.Networking;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class MarketBoardPlusCommands {
  private MarketBoardPlusCommands() {}

  public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
    dispatcher.register(MarketBoardCommands.settings("marketboardplus", MarketBoardPlusState::getAnyOverworld, Networking::broadcastPlusConfigToAll)
        .then(Commands.literal("currency")
            .then(currency("add", MarketBoardPlusState::addAllowedCurrency, "is already allowed"))
            .then(currency("remove", MarketBoardPlusState::removeAllowedCurrency, "is not allowed, or is the last one"))));
  }

  private static LiteralArgumentBuilder<CommandSourceStack> currency(
      String verb, BiPredicate<MarketBoardPlusState, String> change, String refused) {
    return MarketBoardCommands.set(verb, ResourceLocationArgument.id(), ResourceLocation.class, (source, item) -> {
      String id = MarketBoardCommands.itemId(source, item);
      if (id == null) return null;
      // The state method returns false when it changed nothing, and the failure text then uses the
      // refused phrase.
      if (!change.test(MarketBoardPlusState.getAnyOverworld(source.getServer()), id)) {
        source.sendFailure(Component.literal("Currency " + id + " " + refused + "."));
        return null;
      }
      Networking.broadcastPlusConfigToAll(source.getServer());
      // Builds the past tense from the verb: add gives added, remove gives removed.
      return "marketboardplus: currency " + id + " " + verb + (verb.equals("add") ? "ed." : "d.");
    });
  }
}
