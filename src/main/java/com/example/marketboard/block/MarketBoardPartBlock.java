/*
 * A plain block with no behaviour beyond the base Block.
 */
package com.example.marketboard.block;

import net.minecraft.world.level.block.Block;

public class MarketBoardPartBlock extends Block {
  public MarketBoardPartBlock(Properties properties) { super(properties); }
}
