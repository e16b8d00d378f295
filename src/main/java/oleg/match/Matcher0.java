package oleg.match;

import java.util.Vector;

import javax.microedition.pim.Contact;

import oleg.ContactUtils;
import oleg.cfg.Config;
import oleg.locale.StringNormalizer;

public class Matcher0 implements IMatcher {
	private ContactUtils contUtils = new ContactUtils();
	private Vector allContacts;
	private Vector matchingStartNameContacts = new Vector();
	private Vector matchingContacts = new Vector();

	public Matcher0(Vector contacts) {
		this.allContacts = contacts;
	}
	
	public void clearCache() {
	}

	/**
	 * Result 1 (name prefix) and result 2 (other field) go to separate lists; 0 drops the contact.
	 */
	public void updateMatchingContacts(String searchStr) {
		matchingStartNameContacts.removeAllElements();
		matchingContacts.removeAllElements();

		for (int i = 0; i < allContacts.size(); i++) {
			Contact con = (Contact) allContacts.elementAt(i);
			switch (matchContact(con, searchStr)) {
			case 1:
				matchingStartNameContacts.addElement(con);
				break;
			case 2:
				matchingContacts.addElement(con);
				break;
			default:
			}
		}
	}

	public Vector getMatchingStartNameContacts() {
		return matchingStartNameContacts;
	}

	public Vector getMatchingContacts() {
		return matchingContacts;
	}

	// It is expensive method.
	public String getDisplayText(Contact con, String inputText) {
		// Modes 3 and 4 show the input unchanged. Mode 5 shows the matched slice of the contact's
		// original text. Other modes throw.
		switch (Config.instance().getPadMode()) {
		case 3:
		case 4:
			return inputText;
		case 5:
			if (con == null)
				return inputText;
			String t = startsWith(con, Contact.NAME, inputText);
			if (t != null)
				return t;
			int[] fields = con.getPIMList().getSupportedFields();
			for (int i = 0; i < fields.length; i++) {
				t = contains(con, fields[i], inputText);
				if (t != null)
					return t;
			}
			return inputText;
		default:
			throw new RuntimeException("Unknown pad mode: "
					+ Config.instance().getPadMode());
		}
	}

	// This method is core and should necessarily return value to make result
	// matching.
	public int matchContact(Contact con, String inputText) {
		// Only mode 5 guards against a null contact.
		if (Config.instance().getPadMode() == 5
				&& con == null)
			return 0;
		// The name prefix is tested first, so a contact matching both ways counts as 1.
		if (startsWith(con, Contact.NAME, inputText) != null)
			return 1;
		int[] fields = con.getPIMList().getSupportedFields();
		for (int i = 0; i < fields.length; i++) {
			if (contains(con, fields[i], inputText) != null)
				return 2;
		}
		return 0;
	}

	/* Is expected that inputText contains already normalized text. */
	private String startsWith(Contact con, int field, String inputText) {
		StringNormalizer norm = StringNormalizer.instance(Config.instance()
				.getWritingLang());
		Vector items = contUtils.getValuesAsVector(con, field);
		for (int i = 0; i < items.size(); i++) {
			String u = (String) items.elementAt(i);
			String s = norm.normalize(u);
			// In mode 5 a value containing a digit normalizes to null, which ends the search in
			// this field.
			if (s == null)
				return null;
			if (s.startsWith(inputText))
				return u.substring(0, inputText.length());
		}
		return null;
	}

	/* Is expected that inputText contains already normalized text. */
	private String contains(Contact con, int field, String inputText) {
		StringNormalizer norm = StringNormalizer.instance(Config.instance()
				.getWritingLang());
		Vector items = contUtils.getValuesAsVector(con, field);
		for (int i = 0; i < items.size(); i++) {
			String u = (String) items.elementAt(i);
			String s = norm.normalize(u);
			if (s == null)
				return null;
			int pos = s.indexOf(inputText);
			if (pos >= 0)
				return u.substring(pos, pos + inputText.length());
		}
		return null;
	}
}
