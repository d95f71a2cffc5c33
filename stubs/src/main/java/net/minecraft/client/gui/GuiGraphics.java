// Stand-in.
package net.minecraft.client.gui;

import java.util.*;

public class GuiGraphics {
  public final List<String> drawn = new ArrayList<>();
  /**
   * Records the text only, ignoring position and colour.
   */
  public int drawString(Font font, String text, int x, int y, int color) {
    drawn.add(text);
    return x + font.width(text);
  }
}
