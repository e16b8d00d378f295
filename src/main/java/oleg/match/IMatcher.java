/*
 * Matches contacts against search input into two result lists and derives display text for a
 * contact.
 */
package oleg.match;

import java.util.Vector;

import javax.microedition.pim.Contact;

public interface IMatcher {
	public void updateMatchingContacts(String searchStr);

	public Vector getMatchingStartNameContacts();

	public Vector getMatchingContacts();

	public String getDisplayText(Contact c, String text);

	public void clearCache();
}
