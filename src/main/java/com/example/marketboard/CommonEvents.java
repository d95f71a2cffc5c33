/*
 * Server-side Forge event handlers that add the two terminal items to a creative tab, register the
 * chat commands, hand pending deliveries to players as they log in, stop non-operators from
 * breaking board blocks, and turn right-clicks on board blocks into a screen-open packet. Block
 * checks use the sets built by ModBlocks, and the Plus set is tested before the regular one. The
 * handlers keep no state, and each one first checks that the player is a ServerPlayer.
 */
package com.example.marketboard;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.command.MarketBoardCommands;
import com.example.marketboard.command.MarketBoardPlusCommands;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.OpenPlusScreenS2CPayload;
import com.example.marketboard.net.payload.OpenScreenS2CPayload;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class CommonEvents {

    private CommonEvents() {}

    /**
     * Only the functional-blocks tab gets the two items; the event fires once per tab, so every
     * other tab passes through unchanged.
     */
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModBlocks.HV_TERMINAL_ITEM.get());
            event.accept(ModBlocks.HV_TERMINAL_PLUS_ITEM.get());
        }
    }

    public static void onRegisterCommands(RegisterCommandsEvent event) {
        MarketBoardCommands.register(event.getDispatcher());
        MarketBoardPlusCommands.register(event.getDispatcher());
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            MarketBoardUtil.deliverPendingOnLogin(sp);
        }
    }

    /**
     * Covers terminals and parts of both board kinds, because the union set is used. Cancelling
     * stops the break, and the true flag shows the refusal in the action bar instead of chat.
     */
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer sp)) return;

        BlockState state = event.getState();
        if (!ModBlocks.allAnyMarketBoardBlocks().contains(state.getBlock())) return;

        if (MarketBoardUtil.isOp2(sp)) {
            return;
        }

        event.setCanceled(true);
        sp.displayClientMessage(Component.literal("Only OP2+ can break the Market Board."), true);
    }

    public static void onBlockBrokenCleanup(BlockEvent.BreakEvent event) {
    }

    /**
     * Off-hand clicks return early, so one click sends at most one packet. Sneaking picks manage
     * mode. Setting SUCCESS and cancelling stops vanilla block and item use from also running.
     */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        BlockState state = event.getLevel().getBlockState(event.getPos());

        if (ModBlocks.allMarketBoardPlusBlocks().contains(state.getBlock())) {
            boolean manage = sp.isShiftKeyDown();
            Networking.sendToPlayer(sp, new OpenPlusScreenS2CPayload(manage));

            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        // Reached only when the block is not a Plus block, so the regular screen opens only for
        // regular-board blocks.
        if (!ModBlocks.allMarketBoardBlocks().contains(state.getBlock())) return;

        boolean manage = sp.isShiftKeyDown();
        Networking.sendToPlayer(sp, new OpenScreenS2CPayload(manage));

        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
