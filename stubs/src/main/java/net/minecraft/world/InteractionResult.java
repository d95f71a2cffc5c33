// Stand-in, not the real enum.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, PASS }
