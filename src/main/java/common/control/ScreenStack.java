package common.control;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.ImageLoader;

/**
 * Holds the Displayables shown so far, with the top being the current screen. All methods share
 * one monitor.
 */
public final class ScreenStack {

	// Global instance data
	private static final ScreenStack instance = new ScreenStack();
	private Display display;
	private final Stack screenStack;

	private ScreenStack() {
		display = null;
		screenStack = new Stack();
	}

	public final static ScreenStack getInstance() {
		return instance;
	}

	public synchronized void setDisplay(Display display) {
		this.display = display;
	}

	public synchronized void pushScreen(final Displayable displayable) {
		screenStack.push(displayable); // becomes the current screen
		// setDisplay must have been called first, because display starts out null.
		display.setCurrent(displayable);
	
 
		ImageLoader.getInstance().load();
	
	}

	public synchronized void showAlert(Alert alert) {
		if (!screenStack.empty()) {
			Displayable d = (Displayable) screenStack.peek();
			// The alert is shown over the top screen, which returns once the alert is dismissed.
			// The alert itself is never pushed.
			display.setCurrent(alert, d);
 
			ImageLoader.getInstance().load();
		} else {
			// strange, no previous screen
			// do not set new screen
		}
	
	}

	public synchronized void popScreen() {

		if (!screenStack.empty()) {
			Displayable current = (Displayable) screenStack.peek(); // actually
																	// the
																	// closing
																	// screen
			screenStack.pop(); // from now on the current screen is the top one

			// If the popped screen was the last one, the display keeps showing it even though the
			// stack is now empty.
			if (!screenStack.empty()) {
				Displayable previous = (Displayable) screenStack.peek();
				display.setCurrent(previous);
			} else {
				// strange, no previous screen
				// do not set new screen
			}
 
			ImageLoader.getInstance().load();
		
		} else {
			// strange, no current screen and no previous screen
			// do not set new screen
		}

	}

}
