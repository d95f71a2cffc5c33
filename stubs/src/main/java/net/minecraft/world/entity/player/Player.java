// Stand-in for Minecraft's Player (not the real class): ServerPlayer holds the members used here.
package net.minecraft.world.entity.player;

public abstract class Player {}
