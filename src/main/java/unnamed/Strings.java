package unnamed;

/**
 * The calculator's interface strings. Ids 0 to 3 are the menu entries.
 */
public final class Strings {
  /* the decimal separator */
  public static final int DECIMAL_SEPARATOR = 27;
  private static final String[] STRINGS = {
    "Calculator", "Option 1", "Option 2", "Exit", "Back", "Error", "Division by zero",
    "Invalid input", "Options"
  };
  private Strings() {
  } // Strings
  public static String get(int id) {
    if (id == DECIMAL_SEPARATOR) {
      return ".";
    } // if
    return STRINGS[id];
  } // get
} // Strings
