package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import common.control.CalculatorMIDlet;

/**
 * Option 2: the menu's entries as a standard list, whose choice goes to the menu.
 */
public final class SecondScreen extends List implements CommandListener {
  private final CalculatorMIDlet midlet;
  public SecondScreen(CalculatorMIDlet midlet) {
    super(Strings.get(8), List.IMPLICIT);
    this.midlet = midlet;
    for (int i = 0; i < 4; i++) {
      append(Strings.get(i), null);
    } // for
    setCommandListener(this);
  } // SecondScreen
  public void commandAction(Command command, Displayable displayable) {
    if (command == SELECT_COMMAND) {
      midlet.getFirstScreen().select(getSelectedIndex());
    } // if
  } // commandAction
} // SecondScreen
