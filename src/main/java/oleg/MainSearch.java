/*
 * MIDlet entry point that builds one MainForm on the first startApp and shows its form on every
 * start or resume. Because the form is only created when missing, its state survives pause and
 * resume. exitApplication runs destroyApp and then notifyDestroyed.
 */
package oleg;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainSearch extends MIDlet {
    private Display display;
    private MainForm mainForm;
	private int errCounter = 0;

    public MainSearch() {
        display = Display.getDisplay(this);
    }

    public MainForm getMainForm() {
        return mainForm;
    }

    public void exitApplication() {
	    destroyApp(true);
	    notifyDestroyed();
    }

    public void startApp() {
        if (mainForm == null) {
            mainForm = new MainForm(this);
        }
        display.setCurrent(mainForm.getForm());
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean arg0) {
    }
}
