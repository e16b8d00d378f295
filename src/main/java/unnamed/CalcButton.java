package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Implements one of the buttons on the floating calculator widget.
 */
public class CalcButton extends Widget {
  /* the screen this button belongs to */
  private Panel screen = null;
  /* this object handles the button press events */
  protected KeyHandler handler = null;
  /**
   * Selects the label or icon in the constructor and the hand-tuned label offsets.
   */
  protected final int type;
  protected Sprite sprite = null;
  /* optional icon painted on the button */
  protected Sprite icon = null;
  /* label inset, depends on the screen mode */
  protected int labelShift = 0;
  /* this is the button label font color (including the icon color) */
  private int color = 0xFFFFFF;
  /* button state: 1 enabled, -1 disabled */
  private int state = 1;
  /* this is drawn for the disabled buttons */
  private Image disabledImage = ImageLoader.load("/images/disabled_button.png");
  public CalcButton(Mode mode, int type) {
    super(mode);
    this.type = type;
    /* load the button field elements */
    image = ImageLoader.load("/images/standard_button.png");
    // The image holds three equal frames side by side: 0 normal, 1 pressed and 2 selected.
    sprite = new Sprite(image, image.getWidth() / 3, image.getHeight());
    sprite.setFrame(0);
    switch (type) {
      /* define the button labels */
      case 0 : /* plus sign */
        label = "+";
        break;
      case 1 : /* minus sign */
        label = "-";
        break;
      case 2 : /* multiplication sign */
        label = "x";
        break;
      case 3 : /* division sign */
        label = "\u00f7";
        break;
      case 4 : /* equals sign */
        label = "=";
        break;
      case 5 : /* percent sign */
        label = "%";
        break;
      case 6 : /* squared sign */
        label = "x\u00b2";
        break;
      case 7 : /* square root sign */
        label = "\u221a";
        break;
      case 8 : /* invert sign */
        label = "1/x";
        break;
      case 9 : /* sine operation */
        label = "SIN";
        break;
      case 10 : /* cosine operation */
        label = "COS";
        break;
      case 11 : /* tangent operation */
        label = "TAN";
        break;
      case 12 : /* math icon, frame 0 */
        Image left = ImageLoader.load("/images/math.png");
        // math.png holds four frames, and types 12, 13, 14 and 16 take frames 0 to 3.
        icon = new Sprite(left, left.getWidth() / 4, left.getHeight());
        icon.setFrame(0);
        break;
      case 13 : /* math icon, frame 1 */
        Image right = ImageLoader.load("/images/math.png");
        icon = new Sprite(right, right.getWidth() / 4, right.getHeight());
        icon.setFrame(1);
        break;
      case 14 : /* math icon, frame 2 */
        Image power = ImageLoader.load("/images/math.png");
        icon = new Sprite(power, power.getWidth() / 4, power.getHeight());
        icon.setFrame(2);
        break;
      case 15 : /* factorial operation */
        label = "n!";
        break;
      case 16 : /* math icon, frame 3 */
        Image exp = ImageLoader.load("/images/math.png");
        icon = new Sprite(exp, exp.getWidth() / 4, exp.getHeight());
        icon.setFrame(3);
        break;
      case 17 :
        label = "LOG";
        break;
      case 18 :
        label = "LN";
        break;
      case 19 :
        label = "\u03c0";
        break;
      case 20 :
        label = Strings.get(Strings.DECIMAL_SEPARATOR);
        break;
      case 21 : /* change sign */
        label = "\u00b1";
        break;
      case 22 : /* left parenthesis */
        label = "(";
        break;
      case 23 : /* right parenthesis */
        label = ")";
        break;
      case 24 : /* clear sign */
        label = "C";
        break;
      case 25 :
        label = "MS";
        break;
      case 26 :
        label = "MR";
        break;
      case 27 : /* arrow */
      case 28 : /* arrow, rotated when painted */
        Image arr_large = ImageLoader.load("/images/arrow_large.png");
        // A single-frame sprite. Type 28 is rotated 180 degrees when painted.
        icon = new Sprite(arr_large);
        break;
      // The label is empty rather than null, so getLabelX and getLabelY measure it with the font.
      default:
        label = "";
        icon = null;
        break;
    } // switch
    // Any other mode keeps the inherited font and a labelShift of 0.
    if (mode == Mode.SMALL) {
      font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      labelShift = 1;
    } else if (mode == Mode.LARGE) {
      font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      labelShift = 3;
    } // if
    /* set the initial size */
    width = sprite.getWidth();
    height = sprite.getHeight();
  } // CalcButton
  /**
   * Paints itself on the given canvas.  This method is called by the
   * user interface for each event that requires graphics update.
   * @param graphics the primary screen to render on
   */
  public synchronized void paint(Graphics graphics) {
    /* paint the items in the parent menu */
    super.paint(graphics);
    /* paint this element */
    if (sprite != null && state == 1) {
      sprite.paint(graphics);
    } else if (state == -1 && disabledImage != null) {
      // Drawn at the sprite position, so setLeft and setTop must keep the sprite in step with left
      // and top.
      graphics.drawImage(disabledImage, sprite.getX(), sprite.getY(), Graphics.TOP | Graphics.LEFT);
    } // if
    /* print the text label */
    if (label != null) {
      graphics.setColor(color);
      Font old = font;
      // Types 20 and 3 are drawn bold, and the font is restored below.
      if (type == 20 ||
         type == 3) {
        if (mode == Mode.SMALL) {
          font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
          graphics.setFont(font);
        } else if (mode == Mode.LARGE) {
          font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
          graphics.setFont(font);
        } // if
      } // if
      // Frame 1 is the pressed frame, and the label shifts 2 pixels right and 1 pixel down to
      // match it.
      if (sprite.getFrame() == 1) {
        graphics.drawString(label, left + getLabelX() + 2, top + getLabelY() + 1, Graphics.TOP | Graphics.LEFT);
      } else {
        graphics.drawString(label, left + getLabelX(), top + getLabelY(), Graphics.TOP | Graphics.LEFT);
      } // if
      /* restore the font */
      font = old;
      graphics.setFont(font);
    } // if
    /* print the icon */
    if (icon != null) {
      // The sprite keeps its last transform, so it is reset on every paint.
      if (type == 28) {
        icon.setTransform(Sprite.TRANS_ROT180);
      } else {
        icon.setTransform(Sprite.TRANS_NONE);
      } // if
      if (sprite.getFrame() == 1) {
        icon.setPosition(left + getLabelX() + 2, top + getLabelY() + 1);
      } else {
        icon.setPosition(left + getLabelX(), top + getLabelY());
      } // if
      icon.paint(graphics);
    } // if
  } // paint
  /**
   * Repaints the host view
   */
  public void repaintScreen() {
    if (screen != null) {
      screen.refresh();
    } // if
  } // repaintScreen
  public final void setLeft(int x) {
    super.setLeft(x);
    sprite.setPosition(x, top);
  } // setLeft
  public final void setTop(int y) {
    super.setTop(y);
    sprite.setPosition(left, y);
  } // setTop
  /**
   * This button was pressed: perform the press feedback, then pass
   * the button type to the handler
   */
  public final synchronized void activate() {
    // Ignored when there is no handler or the button is disabled. Feedback starts before the
    // handler runs.
    if (handler != null && state == 1) {
      pressFeedback();
      handler.press(type);
    } // if
  } // activate
  /* stores the canvas this element is added to */
  public final void setScreen(Panel screen) {
    this.screen = screen;
  } // setScreen
  public final void setHandler(KeyHandler handler) {
    this.handler = handler;
  } // setHandler
  /**
   * Implements the feedback that happens when the button is pressed.
   */
  protected void pressFeedback() {
    sprite.setFrame(1);
    /* repaint */
    repaintScreen();
    FeedbackThread thread = new FeedbackThread(this);
    thread.start();
  } // pressFeedback
  protected int getLabelX() {
    if (label != null) {
      // Centres within width minus labelShift, using integer division. For example, (40 - 3 - 20)
      // / 2 = 8.
      return (width - labelShift - font.stringWidth(label)) / 2;
    } else if (icon != null) {
      return (width - labelShift - icon.getWidth()) / 2;
    } // if
    return 0;
  } // getLabelX
  protected int getLabelY() {
    if (mode == Mode.SMALL) {
      if (label != null) {
        /* manual adjustment for the labels painted in bold */
        if (type == 3) {
          return 1;
        } else if (type == 20) {
          return -1;
        } // if
        return (height - labelShift - font.getHeight()) / 2;
      } else if (icon != null) {
        return (height - labelShift - icon.getHeight()) / 2;
      } // if
      return 0;
    } else if (mode == Mode.LARGE) {
      if (label != null) {
        // In large mode, labels use fixed per-type offsets, while icons are centred.
        switch (type) {
          case 0 :
            return 2;
          case 1 :
            return 1;
          case 4 :
            return 1;
          case 5 :
            return 1;
          case 6 :
            return 1;
          case 7 :
            return 3;
          case 9 :
            return 1;
          case 10 :
            return 1;
          case 11 :
            return 1;
          case 15 :
            return 1;
          case 17 :
            return 1;
          case 18 :
            return 1;
          case 20 :
            return -3;
          case 21 :
            return 1;
          case 24 :
            return 1;
          case 25 :
            return 1;
          case 26 :
            return 1;
          default:
            return 0;
        } // switch
      } else if (icon != null) {
        return (height - labelShift - icon.getHeight()) / 2;
      } // if
      return 0;
    } // if
    return 0;
  } // getLabelY
  /**
   * Methods used to select or highlight the button on the canvas
   */
  public final void setSelected(boolean selected) {
    super.setSelected(selected);
    // A disabled button keeps its frame, so selection is never shown on it.
    if (state != 1) {
      return;
    } // if
    if (selected) {
      sprite.setFrame(2);
    } else {
      sprite.setFrame(0);
    }
  } // setSelected
  /**
   * Sets the button state: -1 disables the button, 1 enables it.
   */
  public final void setState(int i) {
    state = i;
    switch (i) {
      // -1 turns the text black and leaves the frame as it is. 1 resets to frame 0 with white
      // text. Any other value is stored unchanged, and paint then draws no background.
      case -1 :
        color = 0x000000;
        break;
      case 1 :
        sprite.setFrame(0);
        color = 0xFFFFFF;
        break;
    } // switch
    // Does nothing until setScreen has been called.
    repaintScreen();
  } // setState
  public final int getState() {
    return state;
  } // getState
  public final int getType() {
    return type;
  } // getType
} // CalcButton
