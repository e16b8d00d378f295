/*
 * Builds a form for choosing the interface language from the locales that LocaleManager reports,
 * labelling each locale with its HUMAN_LOCALE text. showView remembers the current screen. The
 * back command stores the chosen locale in Config, refreshes the main form's commands and returns
 * to that screen. updateInterface replaces the back command with a localized one, and the listener
 * compares commands by identity, so it always checks against the current field.
 */
package oleg;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import oleg.cfg.Config;
import oleg.locale.LocaleManager;

public class ConfigureView {
 	private MainSearch mainSearch;

	private Form configForm = new Form("Configure");
	private ChoiceGroup langGroup = null;

	private Display display;
	private Displayable prevScreen;

	private Command backCommand = new Command("Back", Command.BACK, 2);
	/**
	 * Locale identifiers in choice-group order; the selected index maps back to a locale through
	 * this array.
	 */
	String[] allLocales;
	
	public ConfigureView(MainSearch mainSearch) {
		this.mainSearch = mainSearch;
		display = Display.getDisplay(mainSearch);

		updateInterface();
		configForm.setCommandListener(new ViewCommandListener());
		
		initForm();
	}
	
	/**
	 * The old command is removed before the field is replaced, because removal looks up that exact
	 * object.
	 */
	public void updateInterface() {
		configForm.removeCommand(backCommand);
		LocaleManager lm = LocaleManager.instance();

		backCommand = new Command(lm.getProperty(C.BACK), Command.BACK, 2);
		
		configForm.addCommand(backCommand);
	}
	
	private void initForm() {
		LocaleManager lm = LocaleManager.instance();
		allLocales = lm.getAllLocaleNames();
		
		String[] localeNames = new String[allLocales.length];

		for (int i = 0; i < allLocales.length; i++) {
			localeNames[i] = lm.getProperty(allLocales[i],
					C.HUMAN_LOCALE);
		}

		langGroup = new ChoiceGroup("Interface Language",
				ChoiceGroup.EXCLUSIVE, localeNames, null);

		// If no locale equals the configured one, no index is set here and the group keeps its
		// default selection.
		String currLocale = Config.instance().getInterfaceLang();
		for (int i = 0; i < allLocales.length; i++) {
			if (currLocale.equals(allLocales[i])) {
				langGroup.setSelectedIndex(i, true);
				break;
			}
		}
		configForm.append(langGroup);
	}

	public void showView() {
		prevScreen = display.getCurrent(); 
		display.setCurrent(configForm);
	}

	private class ViewCommandListener implements CommandListener {

		public void commandAction(Command command, Displayable screen) {
			if (command == backCommand) {
				String selectedLocaleName = allLocales[langGroup
						.getSelectedIndex()];

				Config.instance().setInterfaceLang(selectedLocaleName);
				mainSearch.getMainForm().updateInterface();

				display.setCurrent(prevScreen); 
				return;
			}
		}
	}
}
