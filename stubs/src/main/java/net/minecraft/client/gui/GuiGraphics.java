// Stand-in for Minecraft's GuiGraphics (not the real class): records the text drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(text);
        return x + font.width(text);
    }
}
