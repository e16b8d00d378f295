/*
 * Runs a four-function calculator on a canvas. Digit keys write the display string directly, while
 * press receives the type codes sent to this KeyHandler by the pads and the panel's buttons. The
 * state lives in display, accumulator, pending and fresh: an operator stores its type in pending,
 * and the next operator or = applies it through compute, whose value result writes back into
 * display. While the panel is up, left, right and fire move over and activate its buttons instead
 * of reaching the middle pad.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import common.control.AppConfig;
import common.control.CalculatorMIDlet;
import common.control.ScreenStack;

/**
 * The calculator: a display line, the *, # and middle pads and the sliding function panel.
 * It computes in doubles, left to right.
 */
public final class MainScreen extends Canvas implements ScreenHost, KeyHandler, CommandListener {
  private final CalcScreen panel;
  private final OperatorPad starPad;
  private final OperatorPad poundPad;
  private final OperatorPad middlePad;
  /* the number shown, as typed or as computed */
  private String display = "0";
  /**
   * The left operand, and after each compute the running result of the chain.
   */
  private double accumulator = 0;
  /**
   * Written by type 25 and recalled by 26; clear leaves it as it is.
   */
  private double memory = 0;
  /* the binary operator waiting for its second operand, -1 for none */
  private int pending = -1;
  /* whether the next digit starts a new number */
  private boolean fresh = true;
  private boolean panelUp = false;
  public MainScreen(CalculatorMIDlet midlet) {
    // The layout is fixed from the canvas width at construction time.
    Mode mode = Mode.forWidth(getWidth());
    panel = new CalcScreen(mode);
    panel.setHost(this);
    panel.setHandler(this);
    // The pads get types 29, 30 and 31; press has cases for 29 and 30 only.
    starPad = pad(mode, 29);
    poundPad = pad(mode, 30);
    middlePad = pad(mode, 31);
    addCommand(Commands.back);
    setCommandListener(this);
  } // MainScreen
  private OperatorPad pad(Mode mode, int type) {
    OperatorPad pad = new OperatorPad(mode, type);
    pad.setHandler(this);
    pad.setListener(this);
    return pad;
  } // pad
  protected void paint(Graphics graphics) {
    int background = AppConfig.getInstance().getBackgroundColor();
    // -1 from the config means no colour is set, so black is used.
    graphics.setColor(background != -1 ? background : 0x000000);
    graphics.fillRect(0, 0, getWidth(), getHeight());
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(2, 2, getWidth() - 4, font.getHeight() + 4);
    graphics.setColor(0x000000);
    graphics.setFont(font);
    graphics.drawString(display, getWidth() - 5, 4, Graphics.TOP | Graphics.RIGHT);
    starPad.paint(graphics);
    poundPad.paint(graphics);
    middlePad.paint(graphics);
    // The panel is painted last, so it lies over the pads wherever they overlap.
    panel.paint(graphics);
  } // paint
  protected void keyPressed(int keyCode) {
    // Digits go straight to the display, even while the panel is up.
    if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
      digit(keyCode - KEY_NUM0);
    } else if (keyCode == KEY_POUND) {
      poundPad.activate();
    } else if (keyCode == KEY_STAR) {
      starPad.activate();
    } else if (panelUp) {
      int action = getGameAction(keyCode);
      if (action == LEFT) {
        /* going back one is going round all but one */
        moveSelection(panel.buttons.size() - 1);
      } else if (action == RIGHT) {
        moveSelection(1);
      } else if (action == FIRE) {
        ((CalcButton) panel.buttons.elementAt(panel.index)).activate();
      } // if
    } else {
      /* top, bottom, left, right and centre of the middle pad: + - x / = */
      switch (getGameAction(keyCode)) {
        case UP :
          middlePad.press(0);
          break;
        case DOWN :
          middlePad.press(1);
          break;
        case LEFT :
          middlePad.press(2);
          break;
        case RIGHT :
          middlePad.press(3);
          break;
        case FIRE :
          middlePad.press(4);
          break;
      } // switch
    } // if
    // Repaints after every key, also after keys that changed nothing.
    repaint();
  } // keyPressed
  /**
   * Moves the panel's selection by the given number of steps, skipping disabled buttons.
   */
  private void moveSelection(int steps) {
    ((CalcButton) panel.buttons.elementAt(panel.index)).setSelected(false);
    // Disabled buttons report state -1; the whole move repeats past them, so with 4 buttons a left
    // move of 3 steps goes back one button each round.
    do {
      for (int i = 0; i < steps; i++) {
        panel.advance();
      } // for
    } while (((CalcButton) panel.buttons.elementAt(panel.index)).getState() == -1);
    ((CalcButton) panel.buttons.elementAt(panel.index)).setSelected(true);
  } // moveSelection
  public void commandAction(Command command, Displayable displayable) {
    // The panel sees every command first; back then also pops this screen.
    panel.commandAction(command, displayable);
    if (command == Commands.back) {
      ScreenStack.getInstance().popScreen();
    } // if
  } // commandAction
  public void press(int type) {
    switch (type) {
      case 0 :
      case 1 :
      case 2 :
      case 3 :
        if (pending == -1) {
          // With no operator waiting, the number shown becomes the left operand.
          accumulator = number();
        } else if (!fresh && !compute()) {
          return;
        } // if
        pending = type;
        fresh = true;
        break;
      case 4 :
        // The number shown serves as right operand even if nothing new was typed, so 2 + = gives
        // 4; = with no operator waiting keeps the display.
        if (pending != -1 && compute()) {
          pending = -1;
        } // if
        fresh = true;
        break;
      case 6 :
        // These functions act on the number shown only and leave the pending operator in place.
        result(number() * number());
        break;
      case 7 :
        if (number() < 0) {
          error(7);
        } else {
          result(Math.sqrt(number()));
        } // if
        break;
      case 8 :
        if (number() == 0) {
          error(6);
        } else {
          result(1 / number());
        } // if
        break;
      case 21 :
        // Toggles the sign on the text itself; "0" stays unsigned.
        if (display.startsWith("-")) {
          display = display.substring(1);
        } else if (!display.equals("0")) {
          display = "-" + display;
        } // if
        break;
      case 24 :
        clear();
        break;
      case 25 :
        // Stores the number shown; fresh makes the next digit start a new number.
        memory = number();
        fresh = true;
        break;
      case 26 :
        result(memory);
        break;
      case 29 :
        panelUp = !panelUp;
        ((CalcButton) panel.buttons.elementAt(panel.index)).setSelected(panelUp);
        panel.animate(panelUp);
        break;
      case 30 :
        // After an operator or result, the separator starts a new number from 0, so # then 5 shows
        // 0, the separator and 5.
        if (fresh) {
          display = "0";
          fresh = false;
        } // if
        if (display.indexOf(Strings.get(Strings.DECIMAL_SEPARATOR)) < 0) {
          display += Strings.get(Strings.DECIMAL_SEPARATOR);
        } // if
        break;
    } // switch
    repaint();
  } // press
  private void digit(int d) {
    // A lone "0" is replaced, so 0 then 7 shows "7", not "07".
    if (fresh || display.equals("0")) {
      display = "";
      fresh = false;
    } // if
    display += d;
  } // digit
  /**
   * Applies the pending operator to the accumulator and the number shown.
   */
  private boolean compute() {
    double x = number();
    switch (pending) {
      case 0 :
        accumulator += x;
        break;
      case 1 :
        accumulator -= x;
        break;
      case 2 :
        accumulator *= x;
        break;
      case 3 :
        // The accumulator is left untouched; error clears the whole calculation anyway.
        if (x == 0) {
          error(6);
          return false;
        } // if
        accumulator /= x;
        break;
    } // switch
    result(accumulator);
    return true;
  } // compute
  private void result(double value) {
    // Whole values below 1e15 in size show without a fraction, so 6.0 shows "6"; others use
    // Double.toString with '.' swapped for the separator, so 1e20 shows as 1, separator, 0E20.
    if (value == Math.floor(value) && Math.abs(value) < 1e15) {
      display = Long.toString((long) value);
    } else {
      display = Double.toString(value).replace('.', Strings.get(Strings.DECIMAL_SEPARATOR).charAt(0));
    } // if
    fresh = true;
  } // result
  private double number() {
    // Reverses result's swap, turning the separator back into '.' for parseDouble.
    return Double.parseDouble(display.replace(Strings.get(Strings.DECIMAL_SEPARATOR).charAt(0), '.'));
  } // number
  private void clear() {
    display = "0";
    accumulator = 0;
    pending = -1;
    // Memory is kept; only the display and the operator chain start over.
    fresh = true;
  } // clear
  /**
   * Shows the error over the calculator and starts again from zero.
   */
  private void error(int message) {
    // The state is cleared before the alert, so after it the calculator starts again from 0.
    clear();
    ScreenStack.getInstance().showAlert(new Alert(Strings.get(5), Strings.get(message), null, AlertType.ERROR));
  } // error
} // MainScreen
