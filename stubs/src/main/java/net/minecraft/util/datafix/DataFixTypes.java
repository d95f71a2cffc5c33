// Stand-in, not the real enum.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL }
