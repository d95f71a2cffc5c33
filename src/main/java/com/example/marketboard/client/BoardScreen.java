/*
 * Lays out a board screen as rows of text, each followed by its edit boxes and buttons placed left
 * to right, and lays the whole screen out again from scratch on every init. Subclasses add their
 * rows in build, and the screen then appends the status message as the last row. Typed box text is
 * kept in a map keyed by box name, so it survives the rebuilds that configured, show and page
 * turns trigger.
 */
package com.example.marketboard.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.example.marketboard.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

/** Rows of text with their boxes and buttons, built again from the client data whenever it changes. */
public abstract class BoardScreen extends Screen {
  /**
   * Entries shown per page by paged.
   */
  private static final int ROWS = 5;
  private static final int WHITE = 0xFFFFFF;

  /**
   * True for the manage view, which also adds " - Manage" to the title.
   */
  protected final boolean manage;
  /**
   * Box text by key, updated on each keystroke by the box responder and never cleared, so values
   * outlive rebuilds.
   */
  private final Map<String, String> values = new HashMap<>();
  /** Row i stands at y = 32 + 22 * i. */
  private final List<String> lines = new ArrayList<>();
  private String message = "";
  private int page;
  /**
   * Set after the first configured call, so the greeting sound plays once per screen instance.
   */
  private boolean greeted;
  /**
   * Left edge for the next widget in the current row; row resets it and each widget moves it right
   * by its width plus 4.
   */
  private int x;

  protected BoardScreen(String title, boolean manage) {
    super(Component.literal(manage ? title + " - Manage" : title));
    this.manage = manage;
  }

  public abstract boolean soundEnabled();

  /** Adds the rows of the normal or the manage view. */
  protected abstract void build();

  public static void play(SoundEvent sound) {
    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0f));
  }

  @Override
  protected void init() {
    // Cleared first because init runs again on every rebuild and would otherwise stack duplicate
    // rows.
    lines.clear();
    build();
    // The status message always ends the layout, even when it is empty.
    row(message);
  }

  /**
   * Plays the greeting only on the first call with sound on, then rebuilds to pick up the current
   * client data.
   */
  public void configured() {
    if (!greeted && soundEnabled()) play(ModSounds.HV_HI.get());
    greeted = true;
    rebuildWidgets();
  }

  public void show(String msg) {
    // A null message keeps the old one, so show(null) only rebuilds.
    if (msg != null) message = msg;
    rebuildWidgets();
  }

  @Override
  public void removed() {
    if (soundEnabled()) play(ModSounds.HV_BYE.get());
  }

  @Override
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    super.render(graphics, mouseX, mouseY, partialTick);
    graphics.drawString(font, title.getString(), 10, 2, WHITE);
    // The text of row i is drawn six pixels below its widgets: the first row's text sits at 38 and
    // its boxes at 32.
    for (int i = 0; i < lines.size(); i++) graphics.drawString(font, lines.get(i), 10, 38 + 22 * i, WHITE);
  }

  /** Starts a row with the text; the boxes and buttons added next stand after it. */
  protected void row(String text) {
    // This row's widgets start 16 pixels right of the text's rendered width.
    x = 16 + font.width(text);
    lines.add(text);
  }

  /**
   * Called after the row's text was added, so row i gets 10 + 22 * (i + 1).
   */
  private int y() { return 10 + 22 * lines.size(); }

  protected void box(String key, int width) {
    EditBox box = addRenderableWidget(new EditBox(font, x, y(), width, 18, Component.literal(key)));
    box.setValue(values.getOrDefault(key, ""));
    box.setResponder(v -> values.put(key, v));
    x += width + 4;
  }

  protected void button(String label, Runnable action) {
    int width = font.width(label) + 12;
    addRenderableWidget(Button.builder(Component.literal(label), b -> action.run()).bounds(x, y(), width, 20).build());
    x += width + 4;
  }

  protected String value(String key) { return values.getOrDefault(key, "").trim(); }

  /**
   * Parses every key in order; any blank or non-integer box aborts the whole set, shows a hint and
   * returns null, so callers must check for null.
   */
  protected int[] numbers(String... keys) {
    int[] out = new int[keys.length];
    try {
      for (int i = 0; i < keys.length; i++) out[i] = Integer.parseInt(value(keys[i]));
      return out;
    } catch (NumberFormatException e) {
      show("Enter a whole number in each box.");
      return null;
    }
  }

  protected <T> void paged(List<T> entries, Consumer<T> row) {
    // Ceiling division with at least one page: 12 entries give (12 + 4) / 5 = 3 pages, and 0
    // entries give 1.
    int pages = Math.max(1, (entries.size() + ROWS - 1) / ROWS);
    // Pulls a page left past the end, for example after the list shrank, back to the last page.
    page = Math.min(page, pages - 1);
    entries.stream().skip((long) page * ROWS).limit(ROWS).forEach(row);
    if (pages < 2) return;
    row("Page " + (page + 1) + "/" + pages);
    button("<", () -> turn(-1));
    button(">", () -> turn(1));
  }

  private void turn(int by) {
    // Only the lower bound is kept here; paged clamps the upper one on the rebuild.
    page = Math.max(0, page + by);
    rebuildWidgets();
  }
}
