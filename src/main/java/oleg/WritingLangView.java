/*
 * Builds a form with an exclusive choice of writing languages, labelled through LocaleManager, and
 * preselects the current writing language from Config. showView remembers the current screen and
 * switches to the form. The Back command stores the chosen locale in Config, tells the main form
 * to refresh its writing language, and returns to the remembered screen. updateInterface rebuilds
 * the Back command and the whole form, so it can be called again after the interface language
 * changes.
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
import oleg.rms.RMSManager;

public class WritingLangView {
    private MainSearch mainSearch;
    private RMSManager rmsMgr = RMSManager.instance();
    private Form configForm = new Form("Writing Language");
    private ChoiceGroup langGroup = null;
    private Display display;
    private Displayable prevScreen;
    
    private Command backCommand = new Command("Back", Command.BACK, 2);
    /**
     * Locale names in the same order as the choice entries, so a selected index maps straight back
     * to a locale name.
     */
    String[] allLocales;        

    public WritingLangView(MainSearch mainSearch) {
        this.mainSearch = mainSearch;
        display = Display.getDisplay(mainSearch);
        updateInterface();
        configForm.setCommandListener(new ViewCommandListener());
    }
    
    public void updateInterface() {
        // The old Back command is removed before a new one is made; the listener compares by
        // identity, so this field must hold the command that is actually on the form.
        configForm.removeCommand(backCommand);

        LocaleManager localeManager = LocaleManager.instance();
        backCommand = new Command(localeManager.getProperty(C.BACK), Command.BACK, 2);
        configForm.addCommand(backCommand);
        
        configForm.setTitle(localeManager.getProperty(C.WRITING_LANGUAGE));
        // Clearing the form before initForm keeps repeated calls from stacking a second choice
        // group on it.
        configForm.deleteAll();
        initForm();
    }

    private void initForm() {
        LocaleManager localeManager = LocaleManager.instance();                
        allLocales = localeManager.getAllLocaleNames();
        String[] allLocalesUI = new String[allLocales.length];
        for (int i = 0; i < allLocales.length; i++) {
            allLocalesUI[i] = localeManager.getProperty(allLocales[i], C.HUMAN_LOCALE);            
        }
        langGroup = new ChoiceGroup(localeManager.getProperty(C.WRITING_LANGUAGE), ChoiceGroup.EXCLUSIVE,
                allLocalesUI, null);
        String currWritingLang = Config.instance().getWritingLang();
        // When no locale equals the configured one, no explicit selection is made and the group
        // keeps its default selection.
        for (int i = 0; i < allLocales.length; i++) {
            if (currWritingLang.equals(allLocales[i])) {
                langGroup.setSelectedIndex(i, true);
                break;
            }
        }
        configForm.append(langGroup);
    }

    public void showView() {
        // Captured here so Back returns to whichever screen opened this view.
        prevScreen = display.getCurrent();
        display.setCurrent(configForm);
    }
    
    private class ViewCommandListener implements CommandListener {
        public void commandAction(Command command, Displayable displayable) {
            if (command == backCommand) {
                String newWritingLang = allLocales[langGroup.getSelectedIndex()];                
                Config.instance().setWritingLang(newWritingLang);
                mainSearch.getMainForm().updateWritingLang();
                display.setCurrent(prevScreen);
                return;
            }
        }
    }


}
