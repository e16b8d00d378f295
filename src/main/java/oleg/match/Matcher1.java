/*
 * Sorts contacts into name-prefix matches and matches in any supported field. In predictive mode
 * the input is read as phone-key digits and compared with the letters A to Z; otherwise it is read
 * as literal text. Predictive lookups are memoized in two tables keyed by the input plus the
 * field's values, with a sentinel string marking misses. updateMatchingContacts must run before
 * the getters, which return the lists it rebuilds in place.
 */
package oleg.match;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.pim.Contact;

import oleg.C;
import oleg.ContactUtils;
import oleg.cfg.Config;

public class Matcher1 implements IMatcher {
	private ContactUtils contUtils = new ContactUtils();
	// Index number to allowed characters sequence.
	private char[][] acceptedCharsByNumChar = { {}, {}, { 'A', 'B', 'C' },
			{ 'D', 'E', 'F' }, { 'G', 'H', 'I' }, { 'J', 'K', 'L' },
			{ 'M', 'N', 'O' }, { 'P', 'Q', 'R', 'S' }, { 'T', 'U', 'V' },
			{ 'W', 'X', 'Y', 'Z' }, };
	/**
	 * Stored in place of a result when nothing matches, so a cached miss is still found by get. It
	 * is compared by reference, which works because this same constant is stored and read back.
	 */
	private final static String NOT_FOUND = "NOT_FOUND_18273645437392746545378292846465353";
	private final static String SEPARATOR = "_^%87_";
	/**
	 * Entries stay valid only as long as both the input and the field's values are unchanged,
	 * because both are part of the key.
	 */
	private Hashtable startPredCache = new Hashtable(100);
	private Hashtable containPredCache = new Hashtable(100);
	private Vector allContacts;
	private Vector matchingStartNameContacts = new Vector();
	private Vector matchingContacts = new Vector();

	public Matcher1(Vector contacts) {
		this.allContacts = contacts;
	}
	
	public void clearCache() {
		throw new RuntimeException("Matcher1: clearCache is not implemented");
	}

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
		switch (Config.instance().getPadMode()) {
		case C.PAD_MODE_PRED_OFF:
		case C.PAD_MODE_NUM:
			return inputText;
		case C.PAD_MODE_PRED_ON:
			if (con == null)
				return inputText;
			// This returns the contact's own characters under the typed keys; for example, keys 26
			// on the name Anna give An.
			String t = startsWithPred(con, Contact.NAME, inputText);
			if (t != null)
				return t;
			int[] fields = con.getPIMList().getSupportedFields();
			for (int i = 0; i < fields.length; i++) {
				t = containsPred(con, fields[i], inputText);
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
	private int matchContact(Contact con, String inputText) {
		// With prediction off and in number mode the input is literal text; in predictive mode it
		// is a sequence of key digits.
		switch (Config.instance().getPadMode()) {
		case C.PAD_MODE_PRED_OFF:
		case C.PAD_MODE_NUM:
			// Values are upper-cased but the input is not, so only upper-case input letters can
			// match here.
			if (startsWithStr(con, Contact.NAME, inputText))
				return C.START_MATCH;
			int[] fields = con.getPIMList().getSupportedFields();
			for (int i = 0; i < fields.length; i++) {
				if (containsStr(con, fields[i], inputText))
					return C.CONTAIN_MATCH;
			}
			return C.NO_MATCH;
		case C.PAD_MODE_PRED_ON:
			if (con == null)
				return C.NO_MATCH;
			if (startsWithPred(con, Contact.NAME, inputText) != null)
				return C.START_MATCH;
			fields = con.getPIMList().getSupportedFields();
			for (int i = 0; i < fields.length; i++) {
				if (containsPred(con, fields[i], inputText) != null)
					return C.CONTAIN_MATCH;
			}
			return C.NO_MATCH;
		default:
			throw new RuntimeException("Unknown pad mode: "
					+ Config.instance().getPadMode());
		}
	}

	private String startsWithPred(Contact con, int field, String inputText) {
		Vector items = contUtils.getValuesAsVector(con, field);
		String cacheKey = getCacheKey(items, inputText);
		String res = (String) startPredCache.get(cacheKey);
		if (res == null) {
			// There is no early exit, so when several values match, the prefix of the last one is
			// kept.
			for (int i = 0; i < items.size(); i++) {
				String u = (String) items.elementAt(i);
				if (startsWithPred(u, inputText))
					res = u.substring(0, inputText.length());
			}
			if (res == null)
				res = NOT_FOUND;
			// Misses are cached too, as NOT_FOUND, so a repeated lookup skips the scan.
			startPredCache.put(cacheKey, res);
		}

		return res == NOT_FOUND ? null : res;
	}

	private String containsPred(Contact con, int field, String inputText) {
		Vector items = contUtils.getValuesAsVector(con, field);
		String cacheKey = getCacheKey(items, inputText);
		String res = (String) containPredCache.get(cacheKey);
		if (res == null) {
			for (int i = 0; i < items.size(); i++) {
				String u = (String) items.elementAt(i);
				// Every start offset where the input still fits is tried, and the last hit wins.
				// For Joanna and keys 66, offsets 0 to 4 are tried; only offset 3 fits, since N
				// and N are both on key 6, giving nn.
				for (int pos = 0; pos <= u.length() - inputText.length(); pos++) {
					String x = u.substring(pos);
					if (startsWithPred(x, inputText))
						res = x.substring(0, inputText.length());
				}
			}
			if (res == null)
				res = NOT_FOUND;
			containPredCache.put(cacheKey, res);
		}

		return res == NOT_FOUND ? null : res;
	}

	/* Returns true when every digit of inputText (a string composed from
	 * numbers) matches a letter of its key at the same position of u;
	 * other symbols never match.
	 */
	private boolean startsWithPred(String u, String inputText) {
		// Upper-casing lets lower-case letters match the upper-case key table.
		u = u.toUpperCase();
		if (inputText.length() > u.length())
			return false;
		for (int i = 0; i < inputText.length(); i++) {
			char ch = 0;
			switch (inputText.charAt(i)) {
			// Keys 0 and 1 select the empty row 1, and any non-digit leaves ch at 0, which is the
			// other empty row, so such characters never match.
			case '0':
			case '1':
				ch = 1;
				break;
			case '2':
				ch = 2;
				break;
			case '3':
				ch = 3;
				break;
			case '4':
				ch = 4;
				break;
			case '5':
				ch = 5;
				break;
			case '6':
				ch = 6;
				break;
			case '7':
				ch = 7;
				break;
			case '8':
				ch = 8;
				break;
			case '9':
				ch = 9;
				break;
			default:
				break;
			}
			char[] accepted = acceptedCharsByNumChar[ch];
			boolean atLeastCorresp = false;
			for (int j = 0; j < accepted.length; j++) {
				if (accepted[j] == u.charAt(i)) {
					atLeastCorresp = true;
					break;
				}
			}
			if (!atLeastCorresp)
				return false;
		}
		// An empty input reaches here for any value.
		return true;
	}

	private boolean startsWithStr(Contact con, int field, String inputText) {
		Vector items = contUtils.getValuesAsVector(con, field);
		for (int i = 0; i < items.size(); i++)
			if (((String) items.elementAt(i)).toUpperCase().startsWith(inputText))
				return true;
		return false;
	}

	private boolean containsStr(Contact con, int field, String inputText) {
		Vector items = contUtils.getValuesAsVector(con, field);
		for (int i = 0; i < items.size(); i++)
			if (((String) items.elementAt(i)).toUpperCase().indexOf(inputText) >= 0)
				return true;
		return false;
	}

	private String getCacheKey(Vector items, String inputText) {
		// The field number is not part of the key, so equal values in different fields share one
		// cached result.
		StringBuffer sb = new StringBuffer(inputText + SEPARATOR);
		for (int i = 0; i < items.size(); i++)
			sb.append(items.elementAt(i) + SEPARATOR);
		return sb.toString();
	}
}
