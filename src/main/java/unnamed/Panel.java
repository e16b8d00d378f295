package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * A box of buttons laid out in a grid, painted on its host.
 */
public class Panel {
  protected Mode mode;
  protected int left = 0;
  protected int top = 0;
  protected int width = 0;
  protected int height = 0;
  /* horizontal inset of the buttons */
  protected int offset = 0;
  protected Vector buttons = new Vector();
  /* the index of the selected button */
  protected int index = 0;
  protected CalcButton selected = null;
  protected ScreenHost host = null;
  public Panel(Mode mode) {
    this.mode = mode;
  } // Panel
  /**
   * Adds a button of the given type in the next cell of the grid: the panel's size over the
   * button's size gives the columns, for example 124 / 31 = 4.
   */
  public void addButton(int type) {
    CalcButton button = new CalcButton(mode, type);
    button.setScreen(this);
    int columns = Math.max(1, (width - offset) / button.width);
    int cell = buttons.size();
    button.setLeft(left + offset + (cell % columns) * button.width);
    button.setTop(top + (cell / columns) * button.height);
    buttons.addElement(button);
  } // addButton
  public CalcButton getButton(int type) {
    for (int i = 0; i < buttons.size(); i++) {
      CalcButton button = (CalcButton) buttons.elementAt(i);
      if (button.getType() == type) {
        return button;
      } // if
    } // for
    return null;
  } // getButton
  /**
   * Moves the selection to the next button, wrapping at the end.
   */
  public void advance() {
    index = (index + 1) % buttons.size();
  } // advance
  public void paint(Graphics graphics) {
    graphics.setColor(0x404040);
    graphics.fillRect(left, top, width, height);
  } // paint
  public void commandAction(Command command, Displayable displayable) {
  } // commandAction
  public void setHost(ScreenHost host) {
    this.host = host;
  } // setHost
  public void setHandler(KeyHandler handler) {
    for (int i = 0; i < buttons.size(); i++) {
      ((CalcButton) buttons.elementAt(i)).setHandler(handler);
    } // for
  } // setHandler
  /**
   * Repaints the host, if there is one yet.
   */
  public void refresh() {
    if (host != null) {
      host.repaint();
    } // if
  } // refresh
} // Panel
