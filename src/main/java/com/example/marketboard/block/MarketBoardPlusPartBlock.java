package com.example.marketboard.block;

import net.minecraft.world.level.block.Block;

/** A part of the Market Board Plus; a right-click opens its screen (CommonEvents). */
public class MarketBoardPlusPartBlock extends Block {
  public MarketBoardPlusPartBlock(Properties properties) { super(properties); }
}
