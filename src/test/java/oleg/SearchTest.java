/*
 * Drives the main search screen of oleg.MainSearch against the emulator's contacts: predictive,
 * multi-tap and numeric typing, the View details list, calling a number, and showError. One
 * TextListCanvas is started for the class. reset returns it between tests by clearing the entry,
 * switching prediction back on and moving to row 0. Rows are read through StartTest.rows, so each
 * test compares the exact names shown, from top to bottom.
 */
package oleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import oleg.images.ImageManager;
import oleg.lcdui.TextListCanvas;
import suite.Phone;

public class SearchTest {

    private static TextListCanvas main;

    @BeforeClass
    public static void start() {
        Phone.start("oleg.MainSearch");
        main = (TextListCanvas) Phone.current();
    }

    /** Back to the main canvas, with an empty entry line, predicting, the first row selected. */
    @Before
    public void reset() {
        Phone.access().setCurrent(main);
        Phone.settle();
        // Clear removes one character per press (266 becomes 26 in the first test), so it is
        // repeated until the input is empty.
        while (main.getInputText().length() > 0) {
            Phone.command("Clear");
        }
        // The screen offers Prediction On only while prediction is off, so finding that label
        // shows which mode needs undoing.
        for (Object c : Phone.commands(main)) {
            if (((Command) c).getLabel().equals("Prediction On")) {
                Phone.command("Prediction On");
            }
        }
        // UP moves one row at a time, so it is repeated until row 0 is selected.
        while (main.getSelectedIndex() > 0) {
            Phone.action(Canvas.UP);
        }
    }

    private static void assertRows(String... names) throws Exception {
        // rows returns a list of Objects, so the names are wrapped as an Object list for equals.
        assertEquals(Arrays.asList((Object[]) names), StartTest.rows(main));
    }

    @Test
    public void predictiveDigitsNarrowTheListStartMatchesFirst() throws Exception {
        // Keys 2, 6, 6 match names whose letters sit on those keys: Anna Smith matches at the
        // start and is listed first, and Carol Johanna matches inside a later word. The display
        // text shows the matched letters in the case of the selected contact's name: Ann, then
        // ann.
        Phone.type("266");
        assertRows("Anna Smith", "Carol Johanna");
        assertEquals("Ann", main.getDisplayText());
        Phone.action(Canvas.DOWN);
        assertEquals(1, main.getSelectedIndex());
        assertEquals("ann", main.getDisplayText());
        Phone.action(Canvas.UP);
        assertEquals(0, main.getSelectedIndex());

        // Clear drops the last digit, and 26 widens the list to all four contacts.
        Phone.command("Clear");
        assertEquals("26", main.getInputText());
        assertRows("Anna Smith", "Bob Brown", "Carol Johanna", "Dan Green");
    }

    @Test
    public void aPreferredAddressWithEmptyFirstPartsIsSearched() throws Exception {
        Phone.command("Numeric");
        Phone.type("12345");
        // Anna by her phone number, Bob by his address's postal code
        assertRows("Anna Smith", "Bob Brown");
    }

    @Test
    public void multiTapLettersAfterPredictionOff() throws Exception {
        // With prediction off, 22 gives B and 666 gives O, so both the input and the display read
        // BO, and only Bob Brown matches.
        Phone.command("Prediction Off");
        Phone.type("22666");
        assertEquals("BO", main.getInputText());
        assertEquals("BO", main.getDisplayText());
        assertRows("Bob Brown");
    }

    @Test
    public void numericModeFindsAContactByItsNumber() throws Exception {
        Phone.command("Numeric");
        // In numeric mode the digits are matched against the contacts' numbers, so only Dan Green
        // remains.
        Phone.type("550199");
        assertRows("Dan Green");
    }

    @Test
    public void viewShowsTheContactsDetailsAndBackReturns() throws Exception {
        // View opens a List titled with the selected contact's name, with one row for each number,
        // address and mail, and the ImageManager image for each phone row's kind.
        Phone.command("View");
        List details = (List) Phone.current();
        assertEquals("Anna Smith", details.getTitle());
        // the preferred (mobile) number first, then the others as the file has them
        assertEquals("054 123 4567", details.getString(0));
        assertEquals("012 345 6789", details.getString(1));
        assertEquals("039 876 5432", details.getString(2));
        assertEquals("03 987 6543", details.getString(3));
        assertEquals("anna@mail.example", details.getString(4));
        assertEquals(5, details.size());
        assertSame(ImageManager.getImage(ImageManager.PHONE_MOBILE), details.getImage(0));
        assertSame(ImageManager.getImage(ImageManager.PHONE_HOME), details.getImage(1));
        assertSame(ImageManager.getImage(ImageManager.PHONE_FAX), details.getImage(3));
        Phone.command("Back");
        assertSame(main, Phone.current());

        // For Bob, the number comes first, then the address, with its parts joined by ", ".
        Phone.action(Canvas.DOWN);
        Phone.command("View");
        details = (List) Phone.current();
        assertEquals("03 111 2222", details.getString(0));
        assertEquals("12 Main Street, Springfield, 12345, USA", details.getString(1));
    }

    @Test
    public void fireCallsThePreferredNumberAndCallTheSelectedOne() {
        // FIRE on the main canvas calls row 0's preferred number; the emulator prints a tel: URL
        // without the spaces, and prints captures that output.
        assertTrue(Phone.prints("tel:0541234567", () -> Phone.action(Canvas.FIRE)));

        Phone.command("View");
        List details = (List) Phone.current();
        // Row 2 of Anna's details is 039 876 5432, the number Call must use instead of the
        // preferred one.
        details.setSelectedIndex(2, true);
        // the select key on the list chooses its select command, Call
        assertTrue(Phone.prints("tel:0398765432", () -> Phone.key(main.getKeyCode(Canvas.FIRE))));
    }

    @Test
    public void showErrorShowsItsAlertOverTheCurrentScreen() {
        // showError adds the prefix "Error: " and shows an Alert over the current screen. The
        // Alert appears later, hence the wait.
        MainForm.showError("no contact book");
        Phone.waitUntil(() -> Phone.current() instanceof Alert);
        assertEquals("Error: no contact book", ((Alert) Phone.current()).getString());
    }
}
