/*
 * Shows one contact as a list: the telephone numbers first, each with an image for its attribute
 * flags, then formatted addresses, then the values of the remaining supported fields. The phones
 * vector matches the first rows of the list, so a row index below phones.size() is a number that
 * can be dialled with a tel: request, and the rows after those are text only. Back returns to the
 * screen that was showing before showDetail. Exit, or a call request the platform accepts, ends
 * the application.
 */
package oleg;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.pim.Contact;

import oleg.locale.LocaleManager;

/**
 * ContactView displays Detail contact viewing.
 */
public class ContactView {

	private MainSearch mainSearch;
	private ContactUtils contUtils = new ContactUtils();

	private List phonesList = new List("", List.IMPLICIT);
	private Vector phones;
	/**
	 * Filled by getValuesAsVector with one image per phone, in the same order as phones.
	 */
	private Vector phonesAttributes = new Vector(); 

	private Display display;
	private Displayable prevScreen;

	private Command backCommand = new Command("Back", Command.BACK, 2);
	private Command callCommand = new Command("Call", Command.ITEM, 1);
	private Command exitCommand = new Command("Exit", Command.EXIT, 3);

	public ContactView(MainSearch mainSearch) {
		this.mainSearch = mainSearch;
		display = Display.getDisplay(mainSearch);

		phonesList.setFitPolicy(List.TEXT_WRAP_ON);
		phonesList.addCommand(backCommand);
		phonesList.setSelectCommand(callCommand);
		phonesList.addCommand(exitCommand);
		
		phonesList.setCommandListener(new ViewCommandListener());
	}

	public void updateInterface() {
		// Removal uses the current command objects, so it must come before they are replaced; the
		// listener then compares against the new objects.
		phonesList.removeCommand(backCommand);
		phonesList.removeCommand(callCommand);
		phonesList.removeCommand(exitCommand);

		LocaleManager lm = LocaleManager.instance();

		callCommand = new Command(lm.getProperty(C.CALL), Command.ITEM, 1);
		backCommand = new Command(lm.getProperty(C.BACK), Command.BACK, 2);
		exitCommand = new Command(lm.getProperty(C.EXIT), Command.ITEM, 3);
		
		phonesList.addCommand(backCommand);
		phonesList.addCommand(exitCommand);
		phonesList.setSelectCommand(callCommand);
	}

	public void showDetail(final Contact c) {
		// Only the first formatted name becomes the title.
		String name = c.getString(Contact.FORMATTED_NAME, 0);

		phonesList.setTitle(name);
		// Both the list and the image vector are emptied first, because getValuesAsVector adds to
		// the vector it is given instead of replacing it.
		phonesList.deleteAll();
		phonesAttributes.removeAllElements();
		
		phones = contUtils.getValuesAsVector(c, Contact.TEL, phonesAttributes);
		for (int i = 0; i < phones.size(); i++) {
			String phone = (String) phones.elementAt(i);
			Image img = (Image)phonesAttributes.elementAt(i);
			phonesList.append(getPretty(phone), img);
		}

		Vector formattedAddr = contUtils.getValuesAsVector(c, Contact.FORMATTED_ADDR);
		for (int i = 0; i < formattedAddr.size(); i++) {
			phonesList.append((String) formattedAddr.elementAt(i), null);
		}

		
		// Telephone and formatted-address fields are shown above; name parts, other address parts
		// and UID are skipped. A field whose type is not INT, STRING or STRING_ARRAY adds no rows.
		int[] fields = c.getPIMList().getSupportedFields();
		for (int i = 0; i < fields.length; i++) {
			int fieldId = fields[i];
			
			if (fieldId == Contact.TEL
					|| fieldId == Contact.FORMATTED_NAME
					|| fieldId == Contact.ADDR
					|| fieldId == Contact.ADDR_COUNTRY
					|| fieldId == Contact.ADDR_EXTRA
					|| fieldId == Contact.ADDR_LOCALITY
					|| fieldId == Contact.ADDR_POBOX
					|| fieldId == Contact.ADDR_POSTALCODE
					|| fieldId == Contact.ADDR_REGION
					|| fieldId == Contact.ADDR_STREET
					|| fieldId == Contact.FORMATTED_ADDR
					|| fieldId == Contact.NAME
					|| fieldId == Contact.NAME_FAMILY
					|| fieldId == Contact.NAME_GIVEN
					|| fieldId == Contact.NAME_OTHER
					|| fieldId == Contact.NAME_PREFIX
					|| fieldId == Contact.NAME_SUFFIX
					|| fieldId == Contact.UID){
				continue;
			}
			
			Vector v = contUtils.getValuesAsVector(c, fieldId);
			for (int j = 0; j < v.size(); j++) {
				phonesList.append((String) v.elementAt(j), null);
			}
		}

		// Taken after the list is filled but before it is shown, so back returns to the caller's
		// screen.
		prevScreen = display.getCurrent(); 
		display.setCurrent(phonesList);
	}

	/**
	 * Splits the number into groups of three, keeps the last four characters together and puts any
	 * leftover at the front. For "12345678901", head is (11-4)%3 = 1, which gives "1 234 567
	 * 8901". Strings of four characters or fewer make head zero or negative, so they are returned
	 * unchanged.
	 */
	private String getPretty(String num) {
		StringBuffer result = new StringBuffer();

		int head = (num.length() - 4) % 3;
		int i = 0;

		if (head > 0) {
			result.append(num.substring(i, head));
			i = head;
			result.append(" ");
		}

		while (i + 4 < num.length()) {
			result.append(num.substring(i, i + 3));
			i += 3;
			result.append(" ");
		}
		
		result.append(num.substring(i));
		
		return result.toString();
	}

	/**
	 * Under MIDP, platformRequest returns true when the MIDlet must exit before the request can
	 * proceed, so the application exits only in that case.
	 */
	private void callSelectedNumber() {

		// Rows at or past phones.size() are addresses or other field values, not numbers.
		if (phonesList.getSelectedIndex() >= phones.size()) {
			return;
		}

		String call = "tel:"
				+ phones.elementAt(phonesList.getSelectedIndex());

		try {
			if (!mainSearch.platformRequest(call)) {
				return;
			}
			mainSearch.exitApplication();

		} catch (Exception e) {
			// Any failure is rethrown unchecked, keeping only its message.
			throw new RuntimeException("Failed to call: " + e.getMessage());
		}

	}

	private class ViewCommandListener implements CommandListener {

		public void commandAction(Command command, Displayable screen) {
			if (command == exitCommand) {
				mainSearch.exitApplication();
				return;
			} else if (command == backCommand) {
				display.setCurrent(prevScreen); 
				return;
			} else if (command == callCommand) {
				callSelectedNumber();
				return;
			}
		}
	}
}
