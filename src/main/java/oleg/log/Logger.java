package oleg.log;

import java.util.Vector;

public class Logger {
	private final static int MAX_SIZE = 100;
	private final static Vector buf = new Vector();

	private Logger() {
	}

	public static void log(String msg) {
		Runtime rt = Runtime.getRuntime();
		// Below 20% free heap the whole log is dropped. Otherwise it holds at most MAX_SIZE entries.
		if ((double) rt.freeMemory() / rt.totalMemory() < 0.20)
			buf.removeAllElements();
		else if (buf.size() >= MAX_SIZE)
			buf.removeElementAt(0);
		buf.addElement(msg);
	}

	public static Vector getLog() {
		// Returns the live buffer, not a copy.
		return buf;
	}
}
