package com.example.marketboard.block;

import net.minecraft.world.level.block.Block;

/** The Market Board Plus's host block; a right-click opens its screen (CommonEvents). */
public class HvTerminalPlusBlock extends Block {
  public HvTerminalPlusBlock(Properties properties) { super(properties); }
}
