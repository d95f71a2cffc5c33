// Stand-in.
package net.minecraftforge.event.level;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.state.*;
import net.minecraftforge.eventbus.api.*;

public class BlockEvent extends Event {
  private final BlockState state;
  public BlockEvent(BlockState state) { this.state = state; }
  public BlockState getState() { return state; }
  public static class BreakEvent extends BlockEvent {
    private final Player player;
    public BreakEvent(ServerLevel level, BlockPos pos, BlockState state, Player player) {
      super(state);
      // Level and position are dropped here; Forge's BreakEvent exposes them.
      this.player = player;
    }
    public Player getPlayer() { return player; }
  }
}
