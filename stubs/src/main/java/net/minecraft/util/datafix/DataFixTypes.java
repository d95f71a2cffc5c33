// Stand-in for Minecraft's DataFixTypes (not the real enum): no data is ever upgraded here.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL }
