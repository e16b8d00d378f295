/*
 * Background thread that finishes screen setup: it builds the option screen that startApp did not
 * build, then the main screen, marks the MIDlet ready, wakes a getter waiting on it, and finally
 * starts image loading.
 */
package common.control;

import unnamed.ImageLoader;
import unnamed.MainScreen;
import unnamed.MenuScreen;
import unnamed.SecondScreen;

final class ScreenLoader extends Thread {

	private final CalculatorMIDlet midlet;
	private final int screenMode;

	ScreenLoader(final CalculatorMIDlet midlet, final int screenMode) {
		this.midlet = midlet;
		this.screenMode = screenMode;
	}

	public final synchronized void run() {

		
		if (screenMode == SettingsStore.MODE_OPTION_1)
			CalculatorMIDlet.setFirstScreen(midlet, new MenuScreen(midlet));
		else if (screenMode == SettingsStore.MODE_OPTION_2) 
			CalculatorMIDlet.setSecondScreen(midlet, new SecondScreen(midlet));
		
		CalculatorMIDlet.setMainScreen(midlet, new MainScreen(midlet));
		
		CalculatorMIDlet.markReady(midlet, true);
		// notify needs the midlet's monitor.
		synchronized (midlet) {
			midlet.notify();
		}
		
		ImageLoader.getInstance().load();
		
	}

}
