// Stand-in.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.*;

public abstract class BlockBehaviour {
  protected BlockBehaviour(Properties properties) {}
  public static class Properties {
    public static Properties of() { return new Properties(); }
    /**
     * Each setter here ignores its arguments and returns this.
     */
    public Properties strength(float destroyTime, float explosionResistance) { return this; }
    public Properties noOcclusion() { return this; }
    public Properties pushReaction(PushReaction reaction) { return this; }
  }
}
