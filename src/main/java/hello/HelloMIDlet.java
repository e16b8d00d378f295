/*
 * Builds the dictionary canvas on the first start only and shows it on every start, so a resumed
 * suite keeps its typed text.
 */
package hello;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the dictionary.
 */
public class HelloMIDlet extends MIDlet {
	GameCanvas1 gameCanvas;

	public void startApp() {
		if (gameCanvas == null) {
			gameCanvas = new GameCanvas1(this);
		}
		Display.getDisplay(this).setCurrent(gameCanvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
