// Stand-in.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;

public abstract class Screen {
  protected final Component title;
  protected Minecraft minecraft;
  protected Font font;
  private final List<AbstractWidget> widgets = new ArrayList<>();
  protected Screen(Component title) { this.title = title; }
  /**
   * Width and height are ignored, so screens get no size fields.
   */
  public final void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    rebuildWidgets();
  }
  protected void init() {}
  protected void rebuildWidgets() {
    widgets.clear();
    init();
  }
  protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
    widgets.add(widget);
    return widget;
  }
  public List<AbstractWidget> children() { return widgets; }
  /**
   * Draws nothing, not even the widgets.
   */
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
  public void onClose() { minecraft.setScreen(null); }
  public void removed() {}
}
