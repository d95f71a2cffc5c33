// Stand-in.
package net.minecraft.client.gui.components;

import java.util.function.*;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;

public class EditBox extends AbstractWidget {
  private String value = "";
  private Consumer<String> responder = v -> {};
  public EditBox(Font font, int x, int y, int width, int height, Component message) { super(message); }
  public String getValue() { return value; }
  /**
   * No filter or length limit trims the value, unlike the real box.
   */
  public void setValue(String value) {
    this.value = value;
    responder.accept(value);
  }
  public void setResponder(Consumer<String> responder) { this.responder = responder; }
}
