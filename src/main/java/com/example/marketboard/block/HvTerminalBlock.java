/*
 * A plain block with no behaviour beyond the base Block.
 */
package com.example.marketboard.block;

import net.minecraft.world.level.block.Block;

public class HvTerminalBlock extends Block {
  public HvTerminalBlock(Properties properties) { super(properties); }
}
