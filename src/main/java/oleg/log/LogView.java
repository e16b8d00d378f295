/*
 * Shows the in-memory Logger entries in a form, newest first, and returns to whatever screen was
 * current when showView was called. The form is rebuilt on each showView, so entries logged while
 * it is showing do not appear until it is shown again.
 */
package oleg.log;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import oleg.C;
import oleg.MainSearch;
import oleg.locale.LocaleManager;

public class LogView {
	private MainSearch mainSearch;
	private Form logForm = new Form("Log");
	private Display display;
	private Displayable prevScreen;
	private Command backCommand = new Command("Back", Command.BACK, 2);

	public LogView(MainSearch mainSearch) {
		this.mainSearch = mainSearch;
		this.display = Display.getDisplay(mainSearch);
		initForm();
	}

	public void updateInterface() {
		logForm.removeCommand(backCommand);
		LocaleManager lm = LocaleManager.instance();
		// The listener compares against this field by reference, so replacing the command here
		// keeps Back working with the new localized label.
		backCommand = new Command(lm.getProperty(C.BACK), Command.BACK, 2);
		logForm.addCommand(backCommand);
	}

	private void initForm() {
		logForm.addCommand(backCommand);
		logForm.setCommandListener(new ViewCommandListener());
	}

	private void fillFormFromLog() {
		logForm.deleteAll();
		Vector entries = Logger.getLog();
		// Logger appends at the end of its buffer, so walking backwards lists the newest entry
		// first.
		for (int i = entries.size() - 1; i >= 0; i--)
			logForm.append("*  " + entries.elementAt(i) + '\n');
	}

	public void showView() {
		fillFormFromLog();
		// The current screen is saved before the switch so that Back can restore it.
		prevScreen = display.getCurrent();
		display.setCurrent(logForm);
	}

	private class ViewCommandListener implements CommandListener {
		public void commandAction(Command c, Displayable d) {
			if (c == backCommand) {
				display.setCurrent(prevScreen);
				return;
			}
		}
	}
}
