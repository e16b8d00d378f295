package unnamed;

import javax.microedition.lcdui.Command;

/**
 * The calculator's shared commands.
 */
public final class Commands {
  public static final Command back = new Command(Strings.get(4), Command.BACK, 1);
  private Commands() {
  } // Commands
} // Commands
