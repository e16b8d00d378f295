package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import common.control.AppConfig;

/**
 * Implements the scientific calculator widget interface.
 */
public final class CalcScreen extends Panel {
  /* the vertical limits of the screen position, and the step and
  period used when animating the screen */
  private int lowLimit = 0;
  private int highLimit = 0;
    /**
     * Read once per screen, so later configuration changes do not affect this instance.
     */
    private int step = AppConfig.getInstance().getVerticalMoveDelta();
    private int period = AppConfig.getInstance().getVerticalMovePeriod();
  public CalcScreen(Mode mode) {
    super(mode);
    /* determine the screen size */
    if (mode == Mode.SMALL) {
      width = 124;
      height = 28;
      left = 2;
      lowLimit = 87;
      highLimit = 115;
      offset = 0;
    } else if (mode == Mode.LARGE) {
      width = 238;
      height = 50;
      left = 4;
      lowLimit = 187;
      highLimit = 250;
      offset = 0;
    } // if
    /* set the initial position of the screen */
    top = highLimit;
    /* add the function buttons of the calculator */
    addButton(8);  /* 1/x */
    addButton(5);  /* % */
    addButton(6);  /* x squared */
    addButton(7);  /* square root */
    addButton(21); /* change sign */
    addButton(25); /* MS */
    addButton(26); /* MR */
    addButton(24); /* C */
    /* disable the percent button */
    CalcButton percent = getButton(5);
    // State -1 draws the button as disabled, and paint skips it when choosing the selection.
    percent.setState(-1);
  } // CalcScreen
  /**
   * Repaints the screen when required by the user interface, including
   * all the buttons on the canvas.
   * @param graphics the canvas
   */
  public final void paint(Graphics graphics) {
    /* paint the background */
    super.paint(graphics);
    /* step through the button list, and find the first enabled button
       we cycle through only once */
    int c = 0;
    // The count caps the tries at one pass. If every button is disabled the loop still ends, with
    // selected left on a disabled button.
    while (c++ < buttons.size()) {
      selected = (CalcButton) buttons.elementAt(index);
      if (selected == null) {
        break;
      } else if (selected.getState() == -1) {
        advance();
      } else {
        break;
      } // if
    } // while
    /* paint all the buttons on the canvas */
    for (int i = 0; i < buttons.size(); i++) {
      CalcButton calcButton = (CalcButton) buttons.elementAt(i);
      calcButton.paint(graphics);
    } // for
  } // paint
  /**
   * Handles the user's command selections.  Described in the superclass.
   */
  public final void commandAction(Command command, Displayable displayable) {
    super.commandAction(command, displayable);
    // Runs after the superclass has handled the command.
    if (command == Commands.back) {
      /* exit the calculator */
      if (host instanceof MenuScreen) {
        ((MenuScreen)host).select(3);
      } // if
    } // if
  } // commandAction
  /**
   * Starts the user interface animation.
   * @param up whether the screen moves up
   */
  public final synchronized void animate(boolean up) {
    // Every call starts a separate thread. The lock covers only starting it, so two calls can move
    // the screen at the same time.
    ShiftThread shifter = new ShiftThread(this, up);
    shifter.start();
  } // animate
  /**
   * Up stops at lowLimit and down at highLimit, for example 87 and 115 in small mode.
   */
  static boolean canMove(CalcScreen screen, boolean up) {
    if (up) {
      if (screen.top <= screen.lowLimit) {
        return false;
      } else {
        return true;
      } // if
    } else {
      if (screen.top >= screen.highLimit) {
        return false;
      } else {
        return true;
      } // if
    } // if
  } // canMove
  static void shift(CalcScreen screen, boolean up) {
    /* adjust the top offset of the screen */
    if (up) {
      // The limit is checked before the step, so top can pass it by less than one step. For
      // example, with step 10, top goes 115, 105, 95, 85 when moving up to 87.
      screen.top -= screen.step;
    } else {
      screen.top += screen.step;
    } // if
    /* adjust the positions of the buttons on the screen */
    for (int i = 0; i < screen.buttons.size(); i++) {
      CalcButton button = (CalcButton) screen.buttons.elementAt(i);
      if (up) {
        button.setTop(button.getTop() - screen.step);
      } else {
        button.setTop(button.getTop() + screen.step);
      } // if
    } // for
  } // shift
  static int getPeriod(CalcScreen screen) {
    return screen.period;
  } // getPeriod
  static ScreenHost getHost(CalcScreen screen) {
    return screen.host;
  } // getHost
  static ScreenHost hostOf(CalcScreen screen) {
    return screen.host;
  } // hostOf
} // CalcScreen
