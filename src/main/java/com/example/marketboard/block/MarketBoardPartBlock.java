package com.example.marketboard.block;

import net.minecraft.world.level.block.Block;

/** A part of the Market Board; a right-click opens its screen (CommonEvents). */
public class MarketBoardPartBlock extends Block {
  public MarketBoardPartBlock(Properties properties) { super(properties); }
}
