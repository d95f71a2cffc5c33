// Stand-in for Minecraft's Component (not the real interface): plain text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) { return () -> text; }
}
