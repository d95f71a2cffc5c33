// Stand-in, not the real enum.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, BLOCK }
