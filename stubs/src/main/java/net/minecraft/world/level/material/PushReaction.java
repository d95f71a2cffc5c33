// Stand-in for Minecraft's PushReaction (not the real enum).
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, BLOCK }
