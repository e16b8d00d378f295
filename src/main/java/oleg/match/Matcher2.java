/*
 * Narrows contact matches step by step. When the pad mode is unchanged and the new input extends
 * the previous one, only the previous result lists are rechecked through Matcher0; otherwise the
 * whole contact list is. Results go into the shared Cache, keyed by match type, input and pad
 * mode, and display text is taken from Matcher0.
 */
package oleg.match;

import java.util.Vector;

import javax.microedition.pim.Contact;

import oleg.C;
import oleg.cfg.Config;

public class Matcher2 implements IMatcher {
	private Matcher0 baseMatcher;
	private Cache cache = Cache.instance();
	private final static String MATCH_START = "MATCH_START";
	private final static String MATCH_CONTAIN = "MATCH_CONTAIN";
	private final static String SEPARATOR = "_^%87_";
	private Vector allContacts;
	private Vector matchingStartNameContacts = new Vector();
	private Vector matchingContacts = new Vector();
	private Vector prevMatchingStartNameContacts = new Vector();
	private Vector prevMatchingContacts = new Vector();
	private String prevInputText = null;
	private int prevPadMode = -1;

	public Matcher2(Vector contacts) {
		this.allContacts = contacts;
		baseMatcher = new Matcher0(contacts);
	}

	public void clearCache() {
		cache.clear();
	}

	public void updateMatchingContacts(String inputText) {
		int padMode = Config.instance().getPadMode();
		// prevPadMode starts at -1, so on a first call in any other mode the null prevInputText is
		// never tested. For example, after ab, the input abc in the same mode reuses the two
		// lists, while ac restarts from allContacts.
		if (padMode != prevPadMode || !inputText.startsWith(prevInputText)) {
			prevMatchingStartNameContacts = allContacts;
			// A null value makes the rebuild skip the contains pass, because the start pass then
			// covers every contact.
			prevMatchingContacts = null;
		} else {
			prevMatchingStartNameContacts = matchingStartNameContacts;
			prevMatchingContacts = matchingContacts;
		}
		prevPadMode = padMode;
		prevInputText = inputText;

		// A cache hit needs both lists. Cache may have dropped either one under low memory, which
		// forces a rebuild.
		matchingStartNameContacts = (Vector) cache.get(getCacheKey(
				MATCH_START, inputText, padMode));
		matchingContacts = (Vector) cache.get(getCacheKey(MATCH_CONTAIN,
				inputText, padMode));

		if (matchingStartNameContacts == null || matchingContacts == null) {
			// New vectors are filled so that the lists held as previous results, which may also
			// sit in the cache, are left untouched.
			matchingStartNameContacts = new Vector();
			matchingContacts = new Vector();

			for (int i = 0; i < prevMatchingStartNameContacts.size(); i++) {
				Contact con = (Contact) prevMatchingStartNameContacts
						.elementAt(i);
				// A former name-prefix match may now fall to a contains match or drop out.
				switch (baseMatcher.matchContact(con, inputText)) {
				case C.START_MATCH:
					matchingStartNameContacts.addElement(con);
					break;
				case C.CONTAIN_MATCH:
					matchingContacts.addElement(con);
					break;
				default:
				}
			}

			if (prevMatchingContacts != null)
				for (int i = 0; i < prevMatchingContacts.size(); i++) {
					Contact con = (Contact) prevMatchingContacts.elementAt(i);
					// A contains-only match cannot become a name-prefix match under a longer
					// input, so only a contains match keeps it.
					if (C.CONTAIN_MATCH == baseMatcher.matchContact(con, inputText))
						matchingContacts.addElement(con);
				}

			// Cache.put stores nothing when free heap is low, so these lists may need rebuilding
			// on a later call.
			cache.put(getCacheKey(MATCH_START, inputText, padMode),
					matchingStartNameContacts);
			cache.put(getCacheKey(MATCH_CONTAIN, inputText, padMode),
					matchingContacts);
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
		return baseMatcher.getDisplayText(con, inputText);
	}

	private String getCacheKey(Vector items, String inputText) {
		StringBuffer sb = new StringBuffer(inputText + SEPARATOR);
		for (int i = 0; i < items.size(); i++)
			sb.append(items.elementAt(i) + SEPARATOR);
		return sb.toString();
	}

	private String getCacheKey(String matchType, String text, int padMode) {
		return matchType + SEPARATOR + text + SEPARATOR + padMode;
	}
}
