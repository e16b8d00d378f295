/*
 * Runs Matcher1 over the emulator's contacts under pad modes 3, 4 and 5, set on the Config
 * instance. Each updateMatchingContacts call gives two result lists: contacts whose name starts
 * with the text, and other matches. getDisplayText returns the part of a contact's name that the
 * text matched.
 */
package oleg.match;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;

import org.junit.Test;

import oleg.cfg.Config;
import suite.Phone;

public class Matcher1Test {

    private static List<String> names(Vector contacts) {
        String[] names = new String[contacts.size()];
        for (int i = 0; i < names.length; i++) {
            // Each contact is compared by the first value of its FORMATTED_NAME field.
            names[i] = ((Contact) contacts.elementAt(i)).getString(Contact.FORMATTED_NAME, 0);
        }
        return Arrays.asList(names);
    }

    @Test
    public void matchesLettersInModes3And4AndKeyDigitsInMode5() throws Exception {
        Phone.start("oleg.MainSearch");
        Vector contacts = new Vector();
        // The contacts are copied in the order items() returns them, and the getDisplayText checks
        // below rely on that order for indexes 0, 1 and 2.
        Enumeration items = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY).items();
        while (items.hasMoreElements()) {
            contacts.addElement(items.nextElement());
        }
        Matcher1 matcher = new Matcher1(contacts);

        // Mode 3 matches the letters as typed: BO is the start of Bob Brown, and nothing matches
        // elsewhere.
        Config.instance().setPadMode(3);
        matcher.updateMatchingContacts("BO");
        assertEquals(Arrays.asList("Bob Brown"), names(matcher.getMatchingStartNameContacts()));
        assertEquals(Arrays.asList(), names(matcher.getMatchingContacts()));
        assertEquals("BO", matcher.getDisplayText((Contact) contacts.elementAt(1), "BO"));

        // Mode 4 matches the digits 550199 against numbers, so Dan Green appears only in the
        // second list.
        Config.instance().setPadMode(4);
        matcher.updateMatchingContacts("550199");
        assertEquals(Arrays.asList(), names(matcher.getMatchingStartNameContacts()));
        assertEquals(Arrays.asList("Dan Green"), names(matcher.getMatchingContacts()));

        // Mode 5 turns each letter into its key digit: 266 matches Ann at the start of Anna Smith
        // and ann inside Carol Johanna, and the display text keeps each name's own case.
        Config.instance().setPadMode(5);
        matcher.updateMatchingContacts("266");
        assertEquals(Arrays.asList("Anna Smith"), names(matcher.getMatchingStartNameContacts()));
        assertEquals(Arrays.asList("Carol Johanna"), names(matcher.getMatchingContacts()));
        assertEquals("Ann", matcher.getDisplayText((Contact) contacts.elementAt(0), "266"));
        assertEquals("ann", matcher.getDisplayText((Contact) contacts.elementAt(2), "266"));
        // 0 and 1 stand for no letter
        matcher.updateMatchingContacts("20");
        assertEquals(Arrays.asList(), names(matcher.getMatchingStartNameContacts()));
        assertEquals(Arrays.asList(), names(matcher.getMatchingContacts()));
    }
}
