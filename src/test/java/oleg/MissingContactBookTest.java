package oleg;

import static oleg.StartTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import oleg.lcdui.TextListCanvas;
import suite.Phone;

/** A start whose contact book cannot be opened (the matcher's cache is shared, so a JVM of its own). */
public class MissingContactBookTest {

    @Test
    public void theErrorRowShowsAndIsNoContact() throws Exception {
        System.setProperty("contacts.file", System.getProperty("contacts.file") + ".missing");
        Phone.start("oleg.MainSearch");
        TextListCanvas main = (TextListCanvas) Phone.current();
        assertEquals(1, rows(main).size());
        assertTrue(((String) rows(main).get(0)).startsWith("Error loading PIM lists: "));

        // moving, View and FIRE leave the row showing, the entry line as typed
        Phone.action(Canvas.DOWN);
        Phone.command("View");
        Phone.action(Canvas.FIRE);
        assertSame(main, Phone.current());
        assertEquals(0, main.getSelectedIndex());
        Phone.type("2");
        assertEquals("2", main.getDisplayText());
    }
}
