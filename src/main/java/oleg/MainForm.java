/*
 * Runs the main search screen. The screen loads every contact from the PIM contact list opened
 * read-only, hands them to a matcher, and lists the matching names, start-of-name matches first
 * and other matches after. Typing calls textModified, which rebuilds the list and then the display
 * text. Key presses refresh the display text, and FIRE dials the selected contact. Menu commands
 * open the contact, configure, writing-language and log views created in the constructor. getForm
 * must run before updateInterface or updateWritingLang, because it creates the screen and the
 * matcher they use.
 */
package oleg;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;

import oleg.lcdui.IKeyListener;
import oleg.lcdui.ITextModifiedListener;
import oleg.lcdui.TextListCanvas;
import oleg.locale.LocaleManager;
import oleg.log.LogView;
import oleg.log.Logger;
import oleg.match.IMatcher;
import oleg.match.MatcherFactory;

public class MainForm implements ITextModifiedListener, IKeyListener{

	/**
	 * Set by each constructor so the static showError can reach the display; it needs a MainForm
	 * to have been built.
	 */
	private static MainForm instance;
	private MainSearch mainSearch;

	private ContactView contactView;
	private ConfigureView configureView;
	private LogView logView;
	private WritingLangView writingLangView;

	private ContactUtils contUtils = new ContactUtils();

	private IMatcher matcher;
	
	private TextListCanvas mainScreen;

	private Command callCommand = new Command("Call", Command.ITEM, 1);
	private Command viewCommand = new Command("View", Command.ITEM, 2);
	private Command writingLangCommand = new Command("Writing Language", Command.ITEM, 11);
	private Command configureCommand = new Command("Configure", Command.ITEM, 12);
	private Command aboutCommand = new Command("About", Command.ITEM, 20);
	private Command showLogCommand = new Command("Show Log", Command.ITEM, 21);
	private Command exitCommand = new Command("Exit", Command.ITEM, 22);
	
	/**
	 * Every contact read from the PIM, filled once in buildMainForm and passed to the matcher.
	 */
	private Vector allContacts = new Vector();

	private int errCounter = 0;

	public MainForm(MainSearch mainSearch) {
		this.mainSearch = mainSearch;
		contactView = new ContactView(mainSearch);
		configureView = new ConfigureView(mainSearch);
		logView = new LogView(mainSearch);
		writingLangView = new WritingLangView(mainSearch);
		instance = this;
	}

	public static void showError(String msg) {

		// The alert stays until it is dismissed, after which the screen that was current comes
		// back.
		Alert errorAlert = new Alert("Error Occurred");
		errorAlert.setString("Error: " + msg);
		errorAlert.setTimeout(Alert.FOREVER);

		Display display = Display.getDisplay(instance.mainSearch);
		display.setCurrent(errorAlert, display.getCurrent());

	}

	/**
	 * Needs getForm to have run, since both mainScreen and matcher are created there.
	 */
	public void updateWritingLang() {
		mainScreen.updateWritingLang();
		matcher.clearCache();
	}
	
	/**
	 * Removal must come before the fields are replaced, because removeCommand matches by object
	 * and the listener compares commands by identity.
	 */
	public void updateInterface() {
		// The child views refresh first; each one swaps its own commands.
		configureView.updateInterface();
		writingLangView.updateInterface();
		contactView.updateInterface();
		logView.updateInterface();
		
		mainScreen.removeCommand(viewCommand);
		mainScreen.removeCommand(aboutCommand);
		mainScreen.removeCommand(configureCommand);
		mainScreen.removeCommand(writingLangCommand);
		mainScreen.removeCommand(showLogCommand);
		mainScreen.removeCommand(exitCommand);
		
		LocaleManager lm = LocaleManager.instance();
		callCommand = new Command(lm.getProperty(C.CALL), Command.ITEM, 1);
		viewCommand = new Command(lm.getProperty(C.VIEW), Command.ITEM, 2);
		aboutCommand = new Command(lm.getProperty(C.ABOUT), Command.ITEM, 20);
		writingLangCommand = new Command(lm.getProperty(C.WRITING_LANGUAGE), Command.ITEM, 11);
		showLogCommand = new Command(lm.getProperty(C.SHOW_LOG), Command.ITEM, 21);
		exitCommand = new Command(lm.getProperty(C.EXIT), Command.ITEM, 22);

		mainScreen.addCommand(viewCommand);
		mainScreen.addCommand(aboutCommand);
		// configureCommand is re-added as the same object, so its label is not localized here.
		mainScreen.addCommand(configureCommand);
		mainScreen.addCommand(writingLangCommand);
		mainScreen.addCommand(showLogCommand);
		mainScreen.addCommand(exitCommand);
		
		mainScreen.updateInterface();
	}
	
	public Canvas getForm() {
		// Built lazily on the first call, which also loads the contacts.
		if (mainScreen == null) {
			buildMainForm();
		}
		return mainScreen;
	}

	private void buildMainForm() 
	{
		mainScreen = new TextListCanvas();
		String pimError = null;

		PIM pim = PIM.getInstance();
		try 
		{
		  Enumeration items = pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY).items();
		  while (items.hasMoreElements()) {
			  allContacts.addElement(items.nextElement());
		  }
		}
		catch (Throwable e)
		{
			// A failure leaves allContacts empty or partial and shows the message as a list row
			// below the contacts; updateList clears the list, so the row is added after it. The
			// matcher is still built afterwards.
			pimError = "Error loading PIM lists: " + e.getMessage();
		}
		
		mainScreen.setTextModifiedListener(this);
		mainScreen.setKeyListener(this);
		// Runs before the matcher exists, which works because it only touches commands and the
		// screen.
		updateInterface();

		mainScreen.addCommandListener(new MainFormCommandListener());

		// The matcher is built even when loading failed, so later calls never find it null.
		matcher = MatcherFactory.getMatcher(allContacts);
		
		updateList();
		if (pimError != null) {
			mainScreen.append(pimError);
		}
	}

	/**
	 * Rows hold start-of-name matches first and then the other matches, and getSelectedContact
	 * relies on this order. Any failure is logged and the log view is shown in place of the list.
	 */
	private void updateList() 
	{
		try
		{
			mainScreen.deleteAll();
	
			// Matching runs on the current input before either result vector is read, so both
			// reflect that input.
			matcher.updateMatchingContacts(mainScreen.getInputText());
			
			Vector startMatchContacts = matcher.getMatchingStartNameContacts(); 
			for (int i = 0; i < startMatchContacts.size(); i++) {
	
				Contact contact = (Contact) startMatchContacts.elementAt(i);
	
				mainScreen.append(contact.getString(Contact.FORMATTED_NAME, 0));
			}
	
			Vector matchingContacts = matcher.getMatchingContacts();
			for (int i = 0; i < matchingContacts.size(); i++) {
	
				Contact contact = (Contact) matchingContacts.elementAt(i);
	
				mainScreen.append(contact.getString(Contact.FORMATTED_NAME, 0));
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			Logger.log(t.toString());
			logView.showView();
		}
	}

	/**
	 * The list is rebuilt before the display text, because the display text depends on the
	 * selected row.
	 */
	public void textModified(String text) {
		updateList();
		updateDisplayText();
	}
	
	public void keyPressed(int keyCode) {

		// Only negative key codes are mapped to a game action here, so digit keys, whose codes are
		// positive, never dial.
		if (keyCode < 0
				&& Canvas.FIRE == mainScreen.getGameAction(keyCode)) {
			callSelectedNumber();
		}
		
		updateDisplayText();
	}

	private void updateDisplayText() {
		// May be null when the list is empty, nothing is selected or the error row is selected.
		// The matcher receives it as is.
		Contact selectedContact = getSelectedContact();
		String displayText = matcher.getDisplayText(selectedContact, mainScreen.getInputText());
		mainScreen.setDisplayText(displayText);
	}

	/**
	 * Maps a row index to a contact. For example, with 2 start matches and 3 other matches, row 1
	 * is start match 1, row 3 is other match 1, and rows 5 and up give null.
	 */
	private Contact getSelectedContact() {
		if (mainScreen.size() == 0){
			return null;
		}
		
		int index = mainScreen.getSelectedIndex(); 

		if (index == -1) {
			return null;
		}

		Vector startMatchContacts = matcher.getMatchingStartNameContacts();
		int startMatchContactsSize = startMatchContacts.size();

		// Rows past the matches, such as the error row, hold no contact.
		if (index >= startMatchContactsSize + matcher.getMatchingContacts().size()) {
			return null;
		}
		
		if (index < startMatchContactsSize) {
			return (Contact) startMatchContacts.elementAt(index);
		} else {
			return (Contact) matcher.getMatchingContacts().elementAt(index - startMatchContactsSize);
		}
	}

	private void callSelectedNumber() {

		Contact contact = getSelectedContact();

		if (contact == null) {
			return;
		}

		// The first value is a preferred number when one is flagged, because getValuesAsVector
		// puts preferred values at the front.
		Vector phones = contUtils.getValuesAsVector(contact, Contact.TEL);

		if (phones.size() == 0) {
			return;
		}
		
		String call = "tel:" + phones.elementAt(0);

		try {
			// The application exits only when platformRequest reports that the MIDlet must close
			// for the call to go ahead.
			if (!mainSearch.platformRequest(call)) {
				return;
			}
			mainSearch.exitApplication();

		} catch (Exception e) {
			throw new RuntimeException("Failed to call: " + e.getMessage());
		}
	}

	/**
	 * Commands are matched by identity against the current fields, which updateInterface replaces.
	 */
	private class MainFormCommandListener implements CommandListener {
		public void commandAction(Command command, Displayable screen) {
			if (command == viewCommand) {
				Contact selectedContact = getSelectedContact();
				
				// With no contact selected, view does nothing.
				if (selectedContact == null){
					return;
				}
				
				MainForm.this.contactView.showDetail(selectedContact);
				return;
			} else if (command == aboutCommand 
			) {
				LocaleManager lm = LocaleManager.instance();

				Alert info = new Alert(lm.getProperty(C.ABOUT));
				info.setString(lm.getProperty(C.ABOUT_TXT));
				info.setTimeout(Alert.FOREVER);

				Display display = Display.getDisplay(MainForm.this.mainSearch);
				// No next screen is given, so under MIDP the display returns to the current screen
				// once the alert is dismissed.
				display.setCurrent(info);
			} else if (command == configureCommand) {
				MainForm.this.configureView.showView();
			} else if (command == writingLangCommand) {
				MainForm.this.writingLangView.showView();
			} else if (command == showLogCommand) {
				MainForm.this.logView.showView();
			} else if (command == exitCommand) {
				MainForm.this.mainSearch.exitApplication();
			}
		}
	}
}
