package com.example.marketboard.block;

import net.minecraft.world.level.block.Block;

/** The Market Board's host block; a right-click opens its screen (CommonEvents). */
public class HvTerminalBlock extends Block {
  public HvTerminalBlock(Properties properties) { super(properties); }
}
