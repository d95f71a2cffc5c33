/*
 * Wires client-only setup into Forge. init registers a mod-bus listener that, when client setup
 * runs, gives every market board block the cutout render layer. It also registers a game-bus
 * listener that calls ClientPacketHandlers.clientTick once per client tick. init must be handed
 * the mod event bus before client setup fires, or the render layers are never set.
 */
package com.example.marketboard.client;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.net.ClientPacketHandlers;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Installs client-only rendering and packet client tick hooks. */
public final class MarketBoardClient {
  private MarketBoardClient() {}

  public static void init(IEventBus modBus) {
    modBus.addListener(MarketBoardClient::onClientSetup);
    MinecraftForge.EVENT_BUS.addListener(MarketBoardClient::onClientTick);
  }

  private static void onClientSetup(FMLClientSetupEvent event) {
    // enqueueWork defers the loop to the main client thread, because setup events may run in
    // parallel.
    event.enqueueWork(
        () -> {
          for (Block b : ModBlocks.allAnyMarketBoardBlocks()) {
            ItemBlockRenderTypes.setRenderLayer(b, RenderType.cutout());
          }
        });
  }

  private static void onClientTick(TickEvent.ClientTickEvent event) {
    // Client tick events fire in both the START and END phases, so filtering to END makes
    // clientTick run once per tick instead of twice.
    if (event.phase != TickEvent.Phase.END) return;
    ClientPacketHandlers.clientTick();
  }
}
