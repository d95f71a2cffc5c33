// Stand-in.
package net.minecraftforge.network;

import java.util.function.*;

import net.minecraft.resources.*;

public class ChannelBuilder {
  public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(); }
  /**
   * Version settings are ignored and never checked here.
   */
  public ChannelBuilder clientAcceptedVersions(BiPredicate<Object, Integer> test) { return this; }
  public ChannelBuilder serverAcceptedVersions(BiPredicate<Object, Integer> test) { return this; }
  public ChannelBuilder networkProtocolVersion(int version) { return this; }
  public SimpleChannel simpleChannel() { return new SimpleChannel(); }
}
