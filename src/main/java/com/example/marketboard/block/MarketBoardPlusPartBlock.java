/*
 * A plain block with no behaviour beyond the base Block.
 */
package com.example.marketboard.block;

import net.minecraft.world.level.block.Block;

public class MarketBoardPlusPartBlock extends Block {
  public MarketBoardPlusPartBlock(Properties properties) { super(properties); }
}
