package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The base of the calculator's widgets: a box with an image, a label and a font.
 */
public class Widget {
  protected Mode mode;
  protected Image image = null;
  protected String label = null;
  /* the small and large layouts replace this default */
  protected Font font = Font.getDefaultFont();
  protected int left = 0;
  protected int top = 0;
  protected int width = 0;
  protected int height = 0;
  private boolean selected = false;
  public Widget(Mode mode) {
    this.mode = mode;
  } // Widget
  /**
   * Painted before the subclass paints itself.
   */
  public void paint(Graphics graphics) {
    graphics.setFont(font);
  } // paint
  public void setLeft(int x) {
    left = x;
  } // setLeft
  public void setTop(int y) {
    top = y;
  } // setTop
  public int getTop() {
    return top;
  } // getTop
  public void setSelected(boolean selected) {
    this.selected = selected;
  } // setSelected
  boolean isSelected() {
    return selected;
  } // isSelected
} // Widget
