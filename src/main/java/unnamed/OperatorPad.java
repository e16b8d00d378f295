package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Implements the floating calculator operator pad
 */
public final class OperatorPad extends CalcButton {
  private ScreenHost listener = null;
  private int plusX = 0;
  private int plusY = 0;
  private int equalsX = 0;
  private int equalsY = 0;
  private int minusX = 0;
  private int minusY = 0;
  private int timesX = 0;
  private int timesY = 0;
  private int divX = 0;
  private int divY = 0;
  /* offsets calculated for the simple buttons */
  private int iconOffsetX = 0;
  private int iconTopY = 0;
  private int iconBottomY = 0;
  private int labelOffsetY = 0;
  /* this is the multi-state sprite */
  private Sprite middleSprite = null;
  private boolean pressed = false;
  private int pressedFrame = -1;
  /* differs for the large and small buttons */
  private int arrowOffset = 0;
  /**
   * The type selects the layout: 30 is "#", 29 is "*" with two arrows, and 31 is the middle pad.
   * Any other type keeps the CalcButton defaults.
   */
  public OperatorPad(Mode mode, int type) {
    super(mode, type);
    switch (type) {
      case 30:
        label = "#";
        if (mode == Mode.SMALL) {
          left = 94;
          top = 85;
          iconOffsetX = 7;
          labelOffsetY = -1;
        } else if (mode == Mode.LARGE) {
          left = 180;
          top = 170;
          iconOffsetX = 12;
          labelOffsetY = -3;
        } // if
        // The sprite position is separate from left and top, so it must be moved to match them.
        sprite.setPosition(left, top);
        break;
      case 29:
        label = "*";
        // Overrides the empty label and null icon that CalcButton gives type 29.
        Image arr_small = ImageLoader.load("/images/arrow_small.png");
        icon = new Sprite(arr_small, arr_small.getWidth(), arr_small.getHeight());
        /* reposition this button */
        if (mode == Mode.SMALL) {
          left = 3;
          top = 85;
          iconOffsetX = 7;
          iconTopY = 2;
          iconBottomY = 7;
       } else if (mode == Mode.LARGE) {
         left = 2;
         top = 170;
         iconOffsetX = 12;
         iconTopY = 5;
         iconBottomY = 14;
       } // if
       sprite.setPosition(left, top);
       break;
      case 31:
       image = null;
       Image middleButton = ImageLoader.load("/images/middle_button.png");
       // The image holds three equal frames side by side. Paint uses 0 as the base, 1 for the
       // centre press and 2, rotated per direction, for the arrow presses.
       middleSprite = new Sprite(middleButton, middleButton.getWidth() / 3, middleButton.getHeight());
       // The pad takes its size from one frame instead of the standard button.
       width = middleSprite.getWidth();
       height = middleSprite.getHeight();
       // These label coordinates are absolute and do not follow left or top, so setTop moves the
       // pad but not its labels.
       if (mode == Mode.SMALL) {
         left = 42;
         top = 69;
         plusX = 61;
         equalsX = 61;
         minusX = 61;
         plusY = 73;
         minusY = 98;
         equalsY = 85;
         timesX = 47;
         divX = 73;
         timesY = 85;
         divY = 84;
         arrowOffset = 2;
       } else if (mode == Mode.LARGE) {
         left = 70;
         top = 136;
         plusX = 112;
         equalsX = 112;
         minusX = 114;
         plusY = 140;
         minusY = 205;
         equalsY = 172;
         timesX = 81;
         divX = 143;
         timesY = 170;
         divY = 170;
         arrowOffset = 5;
       } // if
       break;
    } // switch
  } // OperatorPad
  public final void paint(Graphics g) {
    g.setFont(font);
    g.setColor(0xFFFFFF);
    // The arrow is drawn twice, upright at iconTopY and rotated 180 degrees at iconBottomY.
    if (type == 29) {
      /* paint the background */
      if (sprite != null) {
        sprite.paint(g);
      } // if
      /* paint the label and the icon */
      g.drawString(label, left + iconOffsetX, top + getLabelY(), Graphics.TOP | Graphics.LEFT);
      icon.setTransform(Sprite.TRANS_NONE);
      // Places the icon's right edge at width - labelShift - iconOffsetX from left.
      icon.setPosition(left + width - labelShift - iconOffsetX - icon.getWidth(), top + iconTopY);
      icon.paint(g);
      icon.setTransform(Sprite.TRANS_ROT180);
      icon.setPosition(left + width - labelShift - iconOffsetX - icon.getWidth(), top + iconBottomY);
      icon.paint(g);
    } else if (type == 30) {
      /* paint the background */
      if (sprite != null) {
        sprite.paint(g);
      } // if
      /* paint the label and the icon */
      g.drawString(label, left + iconOffsetX, top + getLabelY(), Graphics.TOP | Graphics.LEFT);
      // The bold font is used only for the right-anchored label and is restored afterwards, so
      // later painting uses the button font.
      Font old = font;
      if (mode == Mode.SMALL) {
        /* the numeric buttons need to use a bold font in this case */
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(font);
      } else if (mode == Mode.LARGE) {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(font);
      } // if
      /* display the label for the button */
      g.drawString(Strings.get(Strings.DECIMAL_SEPARATOR), left + width - labelShift - iconOffsetX - 1, top + labelOffsetY, Graphics.TOP | Graphics.RIGHT);
      /* put the font back the way it was */
      font = old;
      g.setFont(font);
    } else if (type == 31) {
      /* paint the background */
      middleSprite.setFrame(0);
      middleSprite.setTransform(Sprite.TRANS_NONE);
      middleSprite.setPosition(left, top);
      middleSprite.paint(g);
      /* paint the selection */
      synchronized(this) {
        if (pressed) {
          // 0 to 3 highlight an arrow by transforming frame 2, and 4 shows the centre as frame 1.
          // Any other value adds nothing. arrowOffset shifts cases 1 and 3.
          switch (pressedFrame) {
            case 0 :
              middleSprite.setFrame(2);
              middleSprite.setTransform(Sprite.TRANS_NONE);
              middleSprite.setPosition(left, top);
              middleSprite.paint(g);
              break;
            case 1 :
              middleSprite.setFrame(2);
              middleSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
              middleSprite.setPosition(left, top - arrowOffset);
              middleSprite.paint(g);
              break;
            case 2 :
              middleSprite.setFrame(2);
              middleSprite.setTransform(Sprite.TRANS_MIRROR_ROT270);
              middleSprite.setPosition(left, top);
              middleSprite.paint(g);
              break;
            case 3 :
              middleSprite.setFrame(2);
              middleSprite.setTransform(Sprite.TRANS_ROT90);
              middleSprite.setPosition(left - arrowOffset, top);
              middleSprite.paint(g);
              break;
            case 4 :
              middleSprite.setFrame(1);
              middleSprite.setTransform(Sprite.TRANS_NONE);
              middleSprite.setPosition(left, top);
              middleSprite.paint(g);
              break;
          } // switch
        } // if
      } // synchronized
      /* paint the labels on the buttons */
      g.drawString("+", plusX, plusY, Graphics.TOP | Graphics.LEFT);
      g.drawString("=", equalsX, equalsY, Graphics.TOP | Graphics.LEFT);
      g.drawString("-", minusX, minusY, Graphics.TOP | Graphics.LEFT);
      g.drawString("x", timesX, timesY, Graphics.TOP | Graphics.LEFT);
      /* paint the division button */
      Font old = font;
      if (mode == Mode.SMALL) {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        g.setFont(font);
      } else if (mode == Mode.LARGE) {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        g.setFont(font);
      } // if
      g.drawString("\u00f7", divX, divY, Graphics.TOP | Graphics.LEFT);
      /* put the font back the way it was */
      font = old;
      g.setFont(font);
    } // if
  } // paint
  public final void repaintScreen() {
    if (listener != null) {
      listener.repaint();
    } // if
  } // repaintScreen
  /**
   * The key doubles as pressedFrame for paint. Unlike activate, this ignores the button state. The
   * highlight is set and repainted before the handler sees the key.
   */
  public final synchronized void press(int key) {
    if (handler != null) {
      /* mark the pad as pressed */
      pressed = true;
      pressedFrame = key;
      /* repaint */
      repaintScreen();
      /* execute the action */
      PressThread thread= new PressThread(this);
      thread.start();
      /* trigger the button press event */
      handler.press(key);
    } // if
  } // press
  public final void setListener(ScreenHost host) {
    listener = host;
  } // setListener
  /**
   * Returns the horizontal label offset, always zero for the pad
   * @return the horizontal label offset
   */
  protected final int getLabelX() {
    // Overrides the centring in CalcButton. The pad places its labels itself.
    return 0;
  } // getLabelX
  /**
   * Each operator pad button has a customized vertical label offset
   * @return the vertical label offset
   */
  protected final int getLabelY() {
    if (mode == Mode.SMALL) {
      switch (type) {
          case 29 :
            return 1;
          case 30 :
            return 2;
          default:
            return 0;
      } // switch
    } else if (mode == Mode.LARGE) {
        switch (type) {
          case 29 :
            return 4;
          case 30 :
            return 1;
          default:
            return 0;
      } // switch
    } // if
    return 0;
  } // getLabelY
  /**
   * Changes only the standard sprite frame, never middleSprite.
   */
  protected final void pressFeedback() {
    sprite.setFrame(1);
    /* repaint */
    repaintScreen();
    ReleaseThread thread = new ReleaseThread(this);
    thread.start();
  } // pressFeedback
  /**
   * Ignores its second argument. The return value equals the new field value.
   */
  static boolean clearPressed(OperatorPad button, boolean pressed) {
    button.pressed = false;
    return false;
  } // clearPressed
  /**
   * Ignores its second argument and resets the frame to -1, which paint draws as no selection.
   */
  static int clearPending(OperatorPad button, int pending) {
    button.pressedFrame = -1;
    return -1;
  } // clearPending
  static Sprite getSprite(OperatorPad button) {
    return button.sprite;
  } // getSprite
} // OperatorPad
