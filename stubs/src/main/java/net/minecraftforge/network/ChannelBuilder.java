// Stand-in for Forge's ChannelBuilder (not the real class): the one client and the server share a version.
package net.minecraftforge.network;

import java.util.function.BiPredicate;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
    private final ResourceLocation name;

    private ChannelBuilder(ResourceLocation name) { this.name = name; }

    public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

    public ChannelBuilder clientAcceptedVersions(BiPredicate<Object, Integer> test) { return this; }

    public ChannelBuilder serverAcceptedVersions(BiPredicate<Object, Integer> test) { return this; }

    public ChannelBuilder networkProtocolVersion(int version) { return this; }

    public SimpleChannel simpleChannel() { return new SimpleChannel(name); }
}
