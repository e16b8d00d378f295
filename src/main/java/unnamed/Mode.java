package unnamed;

/**
 * The two layouts of the calculator, compared with ==.
 */
public final class Mode {
  public static final Mode SMALL = new Mode();
  public static final Mode LARGE = new Mode();
  private Mode() {
  } // Mode
  /**
   * A canvas at least 240 px wide takes the large layout.
   */
  static Mode forWidth(int width) {
    return width >= 240 ? LARGE : SMALL;
  } // forWidth
} // Mode
