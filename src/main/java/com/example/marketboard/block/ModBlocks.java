/*
 * Declares every block and block item of the mod through deferred registers under the
 * "marketboard" namespace. There are two board families, regular and Plus. Each has one terminal
 * host block with a placeable item and thirteen part blocks with no item. The set methods resolve
 * those registry entries into immutable sets that event handlers use to test membership. The
 * registers must be attached to the mod bus before any RegistryObject is read, and the set methods
 * work only after registration has finished.
 */
package com.example.marketboard.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    private ModBlocks() {}

    /**
     * Both registers use the same namespace, so a block and an item can share a path, as the two
     * terminals do.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "marketboard");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "marketboard");

    /**
     * One properties instance is shared by every block: hardness 2.0, blast resistance 1200, no
     * occlusion so non-full shapes render and light correctly, and PushReaction.BLOCK so pistons
     * cannot move the blocks.
     */
    private static final BlockBehaviour.Properties SETTINGS =
            BlockBehaviour.Properties.of()
                    .strength(2.0f, 1200.0f)
                    .noOcclusion()
                    .pushReaction(PushReaction.BLOCK);

    // Host blocks
    public static final RegistryObject<Block> HV_TERMINAL =
            BLOCKS.register("market_board", () -> new HvTerminalBlock(SETTINGS));

    // Regular Market Board
    public static final RegistryObject<Block> MARKET_BOARD_A  = part("market_board_a", false);
    /**
     * Parts are registered with no BlockItem, so only the terminal items appear in inventories and
     * the creative tab.
     */
    public static final RegistryObject<Block> MARKET_BOARD_1  = part("market_board_1", false);
    public static final RegistryObject<Block> MARKET_BOARD_2  = part("market_board_2", false);
    public static final RegistryObject<Block> MARKET_BOARD_3  = part("market_board_3", false);
    public static final RegistryObject<Block> MARKET_BOARD_4  = part("market_board_4", false);
    public static final RegistryObject<Block> MARKET_BOARD_5  = part("market_board_5", false);
    public static final RegistryObject<Block> MARKET_BOARD_6  = part("market_board_6", false);
    public static final RegistryObject<Block> MARKET_BOARD_7  = part("market_board_7", false);
    public static final RegistryObject<Block> MARKET_BOARD_8  = part("market_board_8", false);
    public static final RegistryObject<Block> MARKET_BOARD_9  = part("market_board_9", false);
    public static final RegistryObject<Block> MARKET_BOARD_10 = part("market_board_10", false);
    public static final RegistryObject<Block> MARKET_BOARD_11 = part("market_board_11", false);
    public static final RegistryObject<Block> MARKET_BOARD_12 = part("market_board_12", false);

    /**
     * Declared after HV_TERMINAL, and the supplier runs during item registration, which Forge
     * performs after blocks, so HV_TERMINAL.get() already resolves.
     */
    public static final RegistryObject<Item> HV_TERMINAL_ITEM =
            ITEMS.register("market_board", () -> new BlockItem(HV_TERMINAL.get(), new Item.Properties()));

    // Market Board Plus
    public static final RegistryObject<Block> HV_TERMINAL_PLUS =
            BLOCKS.register("market_board_plus", () -> new HvTerminalPlusBlock(SETTINGS));

    /**
     * The true flag makes part() build MarketBoardPlusPartBlock, which keeps these out of the
     * regular family.
     */
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_A  = part("market_board_plus_a", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_1  = part("market_board_plus_1", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_2  = part("market_board_plus_2", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_3  = part("market_board_plus_3", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_4  = part("market_board_plus_4", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_5  = part("market_board_plus_5", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_6  = part("market_board_plus_6", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_7  = part("market_board_plus_7", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_8  = part("market_board_plus_8", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_9  = part("market_board_plus_9", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_10 = part("market_board_plus_10", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_11 = part("market_board_plus_11", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_12 = part("market_board_plus_12", true);

    /**
     * Shares the "market_board_plus" path with its block, which is allowed because blocks and
     * items are separate registries.
     */
    public static final RegistryObject<Item> HV_TERMINAL_PLUS_ITEM =
            ITEMS.register("market_board_plus", () -> new BlockItem(HV_TERMINAL_PLUS.get(), new Item.Properties()));

    /**
     * For example, part("market_board_plus_3", true) registers a MarketBoardPlusPartBlock, and
     * false gives a MarketBoardPartBlock. The supplier is deferred, so the block object is created
     * only when the register fires.
     */
    private static RegistryObject<Block> part(String id, boolean plus) {
        if (plus) {
            return BLOCKS.register(id, () -> new MarketBoardPlusPartBlock(SETTINGS));
        }
        return BLOCKS.register(id, () -> new MarketBoardPartBlock(SETTINGS));
    }

    /**
     * Builds a new immutable set on every call from the terminal plus thirteen parts, 14 entries.
     * Set.of rejects duplicates, which holds because each RegistryObject resolves to a distinct
     * instance. Each get() needs the registry to be filled already.
     */
    public static Set<Block> allMarketBoardBlocks() {
        return Set.of(
                HV_TERMINAL.get(),
                MARKET_BOARD_A.get(),
                MARKET_BOARD_1.get(),
                MARKET_BOARD_2.get(),
                MARKET_BOARD_3.get(),
                MARKET_BOARD_4.get(),
                MARKET_BOARD_5.get(),
                MARKET_BOARD_6.get(),
                MARKET_BOARD_7.get(),
                MARKET_BOARD_8.get(),
                MARKET_BOARD_9.get(),
                MARKET_BOARD_10.get(),
                MARKET_BOARD_11.get(),
                MARKET_BOARD_12.get()
        );
    }

    /**
     * Mirrors the regular set for the Plus family, again 14 entries, and is rebuilt on every
     * right-click check.
     */
    public static Set<Block> allMarketBoardPlusBlocks() {
        return Set.of(
                HV_TERMINAL_PLUS.get(),
                MARKET_BOARD_PLUS_A.get(),
                MARKET_BOARD_PLUS_1.get(),
                MARKET_BOARD_PLUS_2.get(),
                MARKET_BOARD_PLUS_3.get(),
                MARKET_BOARD_PLUS_4.get(),
                MARKET_BOARD_PLUS_5.get(),
                MARKET_BOARD_PLUS_6.get(),
                MARKET_BOARD_PLUS_7.get(),
                MARKET_BOARD_PLUS_8.get(),
                MARKET_BOARD_PLUS_9.get(),
                MARKET_BOARD_PLUS_10.get(),
                MARKET_BOARD_PLUS_11.get(),
                MARKET_BOARD_PLUS_12.get()
        );
    }

    /**
     * Set.of cannot merge two sets, so a HashSet collects both 14-entry families (28 blocks, since
     * none is shared), and Set.copyOf turns the result back into an immutable set.
     */
    public static Set<Block> allAnyMarketBoardBlocks() {
        // Union of both sets
        var out = new HashSet<Block>(allMarketBoardBlocks());
        out.addAll(allMarketBoardPlusBlocks());
        return Set.copyOf(out);
    }
}
