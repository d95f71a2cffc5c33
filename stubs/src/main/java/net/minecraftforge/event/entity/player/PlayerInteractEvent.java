// Stand-in.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;

public class PlayerInteractEvent extends PlayerEvent {
  private final InteractionHand hand;
  private final BlockPos pos;
  protected PlayerInteractEvent(ServerPlayer player, InteractionHand hand, BlockPos pos) {
    super(player);
    this.hand = hand;
    this.pos = pos;
  }
  public InteractionHand getHand() { return hand; }
  public BlockPos getPos() { return pos; }
  public ServerLevel getLevel() { return ((ServerPlayer) getEntity()).serverLevel(); }
  public static class RightClickBlock extends PlayerInteractEvent {
    private InteractionResult cancellationResult = InteractionResult.PASS;
    public RightClickBlock(ServerPlayer player, InteractionHand hand, BlockPos pos) { super(player, hand, pos); }
    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }
  }
}
