package common.control;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainScreen;
import unnamed.MenuScreen;
import unnamed.SecondScreen;

/**
 * Shows the saved option screen at start and lets a ScreenLoader thread build the other screens.
 * The getters block until that thread marks the MIDlet ready.
 */
public final class CalculatorMIDlet extends MIDlet {

	private MenuScreen firstScreen;
	private SecondScreen secondScreen;
	private MainScreen mainScreen;
	
	//Used for synchronization, must become true
	//only after all screens were initiated
	private boolean ready;
	

	public CalculatorMIDlet() {
		firstScreen = null;
		secondScreen = null;
		mainScreen = null;
		
		ready = false;
	}

	/**
	 * notifyDestroyed does not call destroyApp, so the store has to be closed here as well.
	 */
	public final void shutdown() {
		SettingsStore.getInstance().closeStore();
		notifyDestroyed();
	}
	
	// Option 1
	public final synchronized MenuScreen getFirstScreen() {
		
		// Waits on this monitor until ScreenLoader calls notify after markReady. If ready is
		// already true, it returns at once.
		if (!ready) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return firstScreen;

	}

	// Option 2
	public final synchronized SecondScreen getSecondScreen() {
		
		if (!ready) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return secondScreen;

	}

	// Main screen
	public final synchronized MainScreen getMainScreen() {
		
		if (!ready) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return mainScreen;

	}

	// Entry point. Load options and config and create the first Displayable
	protected final void startApp() {

		// A resume after pauseApp calls this again: the store is open and the screens exist, and
		// the display still shows the screen the user left.
		if (firstScreen != null || secondScreen != null) {
			return;
		}

		// Get instance of the global ScreenStack and provide it with Display,
		// which requires MIDlet. Display will be used to set Displayables.
		// ScreenStack also will be used from all around the app, that's why
		// it is a global.
		ScreenStack.getInstance().setDisplay(Display.getDisplay(this));

		// Get instance of the global AppConfig and load .jad file properties
		// to get application configuration, that will be used.
		// AppConfig will be used from all around the app, that's why global.
		AppConfig.getInstance().loadProperties(this);

		// Load settings into the global SettingsStore from the record store
		// SettingsStore will be used from all around the app, that's why global.
		SettingsStore.getInstance().loadSettings();

		// The saved mode picks the screen shown first. The loader then builds the other option
		// screen and the main screen.
		if (SettingsStore.getInstance().getScreenMode() == SettingsStore.MODE_OPTION_1) {
			// Create first screen
			firstScreen = new MenuScreen(this);
			
			// Update screen stack, that stores previous Displayables.
			// It is a stack, so we push new, current Displayable onto itself
			ScreenStack.getInstance().pushScreen(firstScreen);
			// Writes the mode just read back into record 1.
			SettingsStore.getInstance().setScreenMode(SettingsStore.MODE_OPTION_1);
			
			//Start a thread that will initiate all remaining screens
			startScreenThread(SettingsStore.MODE_OPTION_2);
		}
		else if (SettingsStore.getInstance().getScreenMode() == SettingsStore.MODE_OPTION_2) {
			// Create second screen
			secondScreen = new SecondScreen(this);
			
			// Update screen stack, that stores previous Displayables.
			// It is a stack, so we push new, current Displayable onto itself
			ScreenStack.getInstance().pushScreen(secondScreen);
			SettingsStore.getInstance().setScreenMode(SettingsStore.MODE_OPTION_2);
			
			//Start a thread that will initiate all remaining screens
			startScreenThread(SettingsStore.MODE_OPTION_1);
		}

	}

	// Here could go some other application logic, but we do nothing.
	// When paused, we better not take too much CPU and memory.
	protected final void pauseApp() {
	}

	// MIDlet exit. Close the settings store here
	protected final void destroyApp(boolean arg) {
		SettingsStore.getInstance().closeStore();
	}
	
	//Final initialization
	private synchronized void startScreenThread(int mode) {
		// The remaining screens are built on their own thread, so startApp returns once the first
		// screen is pushed.
		ScreenLoader loader = new ScreenLoader(this, mode);
		loader.start();
	}

	/**
	 * Package-level setters used by ScreenLoader; each returns its argument.
	 */
	static MenuScreen setFirstScreen(CalculatorMIDlet midlet, MenuScreen screen) {
		midlet.firstScreen = screen;
		return screen;
	}

	static SecondScreen setSecondScreen(CalculatorMIDlet midlet, SecondScreen screen) {
		midlet.secondScreen = screen;
		return screen;
	}

	static MainScreen setMainScreen(CalculatorMIDlet midlet, MainScreen screen) {
		midlet.mainScreen = screen;
		return screen;
	}

	// Always marks the MIDlet as ready, whatever the argument
	static boolean markReady(CalculatorMIDlet midlet, boolean ready) {
		midlet.ready = true;
		return true;
	}

}
