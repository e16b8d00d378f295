/*
 * Draws the four menu entries, texts 0 to 3 of Strings, as rows on a canvas and moves a highlight
 * over them with up and down. Fire passes the highlighted index to select, which SecondScreen also
 * calls with its list choice. Entries 1 and 2 save the start-screen mode in SettingsStore before
 * showing that screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import common.control.AppConfig;
import common.control.CalculatorMIDlet;
import common.control.ScreenStack;
import common.control.SettingsStore;

/**
 * Option 1: the menu painted on a canvas. Its entries open the calculator, choose the start
 * screen or exit.
 */
public final class MenuScreen extends Canvas implements ScreenHost {
  private static final int ENTRIES = 4;
  private final CalculatorMIDlet midlet;
  /* the highlighted entry */
  private int index = 0;
  public MenuScreen(CalculatorMIDlet midlet) {
    this.midlet = midlet;
  } // MenuScreen
  protected void paint(Graphics graphics) {
    int background = AppConfig.getInstance().getBackgroundColor();
    graphics.setColor(background != -1 ? background : 0x000000);
    graphics.fillRect(0, 0, getWidth(), getHeight());
    Font font = Font.getDefaultFont();
    graphics.setFont(font);
    // Each row is the font height plus 4; the highlight starts at 4 + i * rowHeight and the text 2
    // px lower.
    int rowHeight = font.getHeight() + 4;
    for (int i = 0; i < ENTRIES; i++) {
      if (i == index) {
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 4 + i * rowHeight, getWidth(), rowHeight);
        graphics.setColor(0x000000);
      } else {
        graphics.setColor(0xFFFFFF);
      } // if
      graphics.drawString(Strings.get(i), 6, 6 + i * rowHeight, Graphics.TOP | Graphics.LEFT);
    } // for
  } // paint
  protected void keyPressed(int keyCode) {
    int action = getGameAction(keyCode);
    // The highlight stops at the first and last entry and does not wrap.
    if (action == UP && index > 0) {
      index--;
    } else if (action == DOWN && index < ENTRIES - 1) {
      index++;
    } else if (action == FIRE) {
      select(index);
    } // if
    repaint();
  } // keyPressed
  /**
   * 0 opens the calculator, 1 and 2 make option 1 or option 2 the start screen and show it, 3
   * exits.
   */
  public void select(int entry) {
    switch (entry) {
      case 0 :
        ScreenStack.getInstance().pushScreen(midlet.getMainScreen());
        break;
      case 1 :
        SettingsStore.getInstance().setScreenMode(SettingsStore.MODE_OPTION_1);
        show(midlet.getFirstScreen());
        break;
      case 2 :
        SettingsStore.getInstance().setScreenMode(SettingsStore.MODE_OPTION_2);
        show(midlet.getSecondScreen());
        break;
      case 3 :
        midlet.shutdown();
        break;
    } // switch
  } // select
  private void show(Displayable screen) {
    // A screen already shown is not pushed again, so choosing it only saves the mode.
    if (Display.getDisplay(midlet).getCurrent() != screen) {
      ScreenStack.getInstance().pushScreen(screen);
    } // if
  } // show
} // MenuScreen
