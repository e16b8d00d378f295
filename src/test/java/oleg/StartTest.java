/*
 * Checks that oleg.MainSearch starts on a TextListCanvas listing the four contacts, and provides
 * rows, which the other search tests use to read that canvas's contents.
 */
package oleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import oleg.lcdui.TextListCanvas;
import suite.Phone;

public class StartTest {

    /** The rows of the main canvas, top to bottom. */
    static List<Object> rows(TextListCanvas canvas) throws Exception {
        // The rows are held in the private Vector field elems, read by reflection; renaming that
        // field breaks every test that calls rows.
        Field f = TextListCanvas.class.getDeclaredField("elems");
        f.setAccessible(true);
        // toArray copies the Vector, so the returned list keeps the rows as they were at the time
        // of the call.
        return Arrays.asList(((Vector) f.get(canvas)).toArray());
    }

    @Test
    public void startShowsTheMainCanvasListingTheContacts() throws Exception {
        Phone.start("oleg.MainSearch");
        assertTrue(Phone.current() instanceof TextListCanvas);
        assertEquals(Arrays.asList("Anna Smith", "Bob Brown", "Carol Johanna", "Dan Green"),
                rows((TextListCanvas) Phone.current()));
    }
}
