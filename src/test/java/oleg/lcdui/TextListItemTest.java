/*
 * Puts a TextListItem in a Form and calls its traversal methods directly. A new item's getString
 * reads Input String and it holds 24 rows. After deleteAll the selection is -1, and the first
 * append selects row 0. traverse returns true while the item keeps the focus and writes into
 * visible the rectangle the form should scroll to.
 */
package oleg.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import suite.Phone;

public class TextListItemTest {

    @Test
    public void entriesAndTraversalInAForm() {
        Phone.start("oleg.MainSearch");
        TextListItem item = new TextListItem("Contacts");
        Form form = new Form("Search");
        form.append(item);
        Phone.access().setCurrent(form);
        Phone.settle();

        assertEquals("Input String", item.getString());
        assertEquals(24, item.size());
        item.deleteAll();
        assertEquals(-1, item.getSelectedIndex());
        item.append("Anna");
        item.append("Bob");
        assertEquals(0, item.getSelectedIndex());

        // traverse fills this array as x, y, width and height, in that order.
        int[] visible = new int[4];
        // the first traversal only takes the focus
        assertTrue(item.traverse(Canvas.DOWN, 100, 100, visible));
        assertEquals(0, item.getSelectedIndex());
        assertTrue(item.traverse(Canvas.DOWN, 100, 100, visible));
        assertEquals(1, item.getSelectedIndex());
        // the form is asked to show the selected row, below the input row
        int row = Font.getDefaultFont().getHeight();
        assertEquals(2 * row, visible[1]);
        assertEquals(row, visible[3]);
        // at the end the focus may leave the item
        assertFalse(item.traverse(Canvas.DOWN, 100, 100, visible));
        assertTrue(item.traverse(Canvas.UP, 100, 100, visible));
        assertEquals(0, item.getSelectedIndex());
        assertFalse(item.traverse(Canvas.UP, 100, 100, visible));

        // traverseOut drops the focus, so the next DOWN only takes the focus again and leaves row
        // 0 selected.
        item.traverseOut();
        assertTrue(item.traverse(Canvas.DOWN, 100, 100, visible));
        assertEquals(0, item.getSelectedIndex());
    }
}
