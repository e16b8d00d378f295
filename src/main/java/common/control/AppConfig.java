/*
 * Holds the application's configuration in one shared instance, starting from built-in defaults
 * that loadProperties overwrites from the MIDlet's application properties. Startup code loads it
 * once, after which other code reads the values through the getters; a property that is absent or
 * empty keeps its default.
 */
package common.control;

public final class AppConfig {

	private static final AppConfig instance = new AppConfig();

	private int backgroundColor;

	private int verticalMoveDelta;
	private int verticalMovePeriod;

	private boolean inlineEditingSupported;

	private AppConfig() {
		backgroundColor = -1;
		verticalMoveDelta = 3;
		verticalMovePeriod = 15;
		inlineEditingSupported = true;
	}

	public final static AppConfig getInstance() {
		return instance;
	}

	public final void loadProperties(final CalculatorMIDlet midlet) {

		if (midlet == null) {
			return;
		}

		String bgColor = midlet.getAppProperty("Background-Color");
		// Only a six-character hex string is accepted, so "FF0000" becomes 16711680, while a
		// shorter or longer value leaves -1 in place; non-hex text makes parseInt throw
		// NumberFormatException.
		if (bgColor != null && 6 == bgColor.length())
			backgroundColor = Integer.parseInt(bgColor, 16);

		String vertDelta = midlet.getAppProperty("Vertical-Move-Delta");
		if (vertDelta != null && vertDelta.length() > 0)
			verticalMoveDelta = Integer.parseInt(vertDelta);

		String vertPeriod = midlet.getAppProperty("Vertical-Move-Period");
		if (vertPeriod != null && vertPeriod.length() > 0)
			verticalMovePeriod = Integer.parseInt(vertPeriod);

		String inlineEditing = midlet
				.getAppProperty("Inline-Editing-Supported");
		if (inlineEditing != null && inlineEditing.length() > 0) {
			// Only exact lowercase matches change the value.
			if (inlineEditing.equals("false"))
				inlineEditingSupported = false;
			else if (inlineEditing.equals("true"))
				inlineEditingSupported = true;
		}

	}

	public final int getBackgroundColor() {
		return backgroundColor;
	}

	public final int getVerticalMoveDelta() {
		return verticalMoveDelta;
	}

	public final int getVerticalMovePeriod() {
		return verticalMovePeriod;
	}

	public final boolean isInlineEditingSupported() {
		return inlineEditingSupported;
	}

}
