package oleg.match;

import java.util.Vector;

import javax.microedition.pim.Contact;

import oleg.C;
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
	 * A name prefix match and a match in another field go to separate lists; no match drops the
	 * contact.
	 */
	public void updateMatchingContacts(String searchStr) {
		matchingStartNameContacts.removeAllElements();
		matchingContacts.removeAllElements();

		for (int i = 0; i < allContacts.size(); i++) {
			Contact con = (Contact) allContacts.elementAt(i);
			switch (matchContact(con, searchStr)) {
			case C.START_MATCH:
				matchingStartNameContacts.addElement(con);
				break;
			case C.CONTAIN_MATCH:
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
		// Prediction off and number mode show the input unchanged. Predictive mode shows the
		// matched slice of the contact's original text. Other modes throw.
		switch (Config.instance().getPadMode()) {
		case C.PAD_MODE_PRED_OFF:
		case C.PAD_MODE_NUM:
			return inputText;
		case C.PAD_MODE_PRED_ON:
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
		// Only predictive mode guards against a null contact.
		if (Config.instance().getPadMode() == C.PAD_MODE_PRED_ON
				&& con == null)
			return C.NO_MATCH;
		// The name prefix is tested first, so a contact matching both ways counts as a start match.
		if (startsWith(con, Contact.NAME, inputText) != null)
			return C.START_MATCH;
		int[] fields = con.getPIMList().getSupportedFields();
		for (int i = 0; i < fields.length; i++) {
			if (contains(con, fields[i], inputText) != null)
				return C.CONTAIN_MATCH;
		}
		return C.NO_MATCH;
	}

	/* Is expected that inputText contains already normalized text. */
	private String startsWith(Contact con, int field, String inputText) {
		StringNormalizer norm = StringNormalizer.instance(Config.instance()
				.getWritingLang());
		Vector items = contUtils.getValuesAsVector(con, field);
		for (int i = 0; i < items.size(); i++) {
			String u = (String) items.elementAt(i);
			String s = norm.normalize(u);
			// In predictive mode a value containing a digit normalizes to null, which ends the
			// search in this field.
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
