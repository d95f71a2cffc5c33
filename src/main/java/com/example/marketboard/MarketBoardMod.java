/*
 * Mod entry point that wires registries and listeners when Forge builds the mod. Block, item and
 * sound registers, common setup and creative-tab filling go on the mod bus. Commands, login,
 * break, right-click, tick and stop handlers go on the global Forge bus. Client-only setup runs
 * only when the client game class exists.
 */
package com.example.marketboard;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.client.MarketBoardClient;
import com.example.marketboard.hv.MarketBoardAutoSave;
import com.example.marketboard.net.Networking;
import com.example.marketboard.sound.ModSounds;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("marketboard")
public class MarketBoardMod {
    public static final String MODID = "marketboard";
    public static final Logger LOGGER = LoggerFactory.getLogger("MarketBoard");

    public MarketBoardMod() {
        // Registry and lifecycle events arrive on this mod-specific bus, while gameplay events use
        // MinecraftForge.EVENT_BUS below.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.ITEMS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);

        // Networking.init goes through enqueueWork, so it runs on the main thread after the
        // parallel setup phase rather than on a worker thread.
        modBus.addListener(this::commonSetup);

        // Creative tab injection
        modBus.addListener(CommonEvents::onBuildCreativeTab);

        // Event wiring
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onRegisterCommands);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onPlayerLoggedIn);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onBlockBreak);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onBlockBrokenCleanup);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onRightClickBlock);

        // Server ticks fire in both START and END phases; filtering on END means the auto-save
        // check runs once per tick.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent e) -> {
            if (e.phase == TickEvent.Phase.END) MarketBoardAutoSave.tick(e.getServer());
        });
        // Saves on shutdown so data changed since the last auto-save is written before the server
        // stops.
        MinecraftForge.EVENT_BUS.addListener((ServerStoppingEvent e) ->
                MarketBoardAutoSave.save(e.getServer()));

        if (isClient()) MarketBoardClient.init(modBus);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(Networking::init);
    }

    /**
     * Passing false to Class.forName loads the class without initializing it. On a dedicated
     * server the class is absent, any Throwable counts as not-client, and the client init is
     * skipped.
     */
    private static boolean isClient() {
        try {
            Class.forName("net.minecraft.client.Minecraft", false, MarketBoardMod.class.getClassLoader());
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
