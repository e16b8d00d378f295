/*
 * Drives the HelloMIDlet dictionary through Phone, using one GameCanvas1 that is started once for
 * the class and read through its fields (text, saman, words, values, selected, showValue, flag,
 * f). Because the canvas is shared, every test starts from reset, which makes it current again,
 * calls hagdara(2, false) and empties text. Typing goes through Phone.type, one key press and
 * release per digit. Timed steps are awaited by polling saman or samanVisible. The settings and
 * help screens are reached by command labels, and each test checks that their back command returns
 * the same canvas instance.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import suite.Phone;

public class DictionaryTest {

    /**
     * Static, so the MIDlet starts only once per class and each test inherits the state the
     * previous one left, which reset must undo.
     */
    private static GameCanvas1 canvas;

    @BeforeClass
    public static void start() {
        Phone.start("hello.HelloMIDlet");
        // Phone.start has already waited until some screen is current; the cast requires that
        // screen to be a GameCanvas1.
        canvas = (GameCanvas1) Phone.current();
    }

    /** The canvas showing, its entry line empty, in immediate mode. */
    @Before
    public void reset() {
        Phone.access().setCurrent(canvas);
        Phone.settle();
        canvas.hagdara(2, false);
        // Each pass presses LEFT and then chooses the מחק command, and the loop stops only once
        // text is empty, so it depends on each pass shortening text.
        while (canvas.text.length() > 0) {
            Phone.action(Canvas.LEFT);
            Phone.command("מחק");
        }
    }

    /** Types ב, lets the timer end it, then ג on the same key and ד. */
    private static void typeBeged() {
        Phone.type("33");
        assertEquals("ב", canvas.text.toString());
        // saman still reads 0 while the typed letter waits for its timer; waitUntil then polls
        // every 20 ms, for up to 5 seconds, until it reads 1.
        assertEquals(0, canvas.saman);
        Phone.waitUntil(() -> canvas.saman == 1);
        Phone.type("3332");
        // After the keys 3332, saman must reach 3, and by then text must read בגד.
        Phone.waitUntil(() -> canvas.saman == 3);
        assertEquals("בגד", canvas.text.toString());
    }

    @Test
    public void typingShowsTheClosestWordAtOnceOrSelectsItInTheList() {
        typeBeged();
        // The one index closest() returns is used in both words and values, so the two arrays run
        // in parallel.
        assertEquals("בגד", canvas.words[canvas.closest()]);
        assertEquals("כיסוי שלובשים על הגוף", canvas.values[canvas.closest()]);

        // With true as the second argument, selected starts on the closest word, בגד, and one DOWN
        // moves it to the next entry, בית.
        canvas.hagdara(2, true);
        assertEquals("בגד", canvas.words[canvas.selected]);
        Phone.action(Canvas.DOWN);
        assertEquals("בית", canvas.words[canvas.selected]);
        // FIRE toggles showValue: the first press sets it and the second clears it.
        Phone.action(Canvas.FIRE);
        assertTrue(canvas.showValue);
        Phone.action(Canvas.FIRE);
        assertFalse(canvas.showValue);
        // the closest word is the first one that is not less than the text
        Phone.type("9");
        assertEquals("בגדס", canvas.text.toString());
        assertEquals("בית", canvas.words[canvas.selected]);
    }

    @Test
    public void deleteErasesTheLetterBeforeTheCursorOrTheWholeWord() {
        typeBeged();
        // With the cursor at the end after typing, the delete removes only the last letter, ד.
        Phone.command("מחק");
        assertEquals("בג", canvas.text.toString());
        // After RIGHT, the delete removes ב instead of ג, leaving ג with saman back at 0.
        Phone.action(Canvas.RIGHT);
        Phone.command("מחק");
        assertEquals("ג", canvas.text.toString());
        assertEquals(0, canvas.saman);
        // Key 7 gives ר; after RIGHT the text reads רג and saman is still 0.
        Phone.type("7");
        Phone.action(Canvas.RIGHT);
        assertEquals("רג", canvas.text.toString());
        assertEquals(0, canvas.saman);
        // This delete empties the text completely rather than removing a single letter.
        Phone.command("מחק");
        assertEquals("", canvas.text.toString());
    }

    @Test
    public void hagBackAppliesTheSettingsAndHelpBackReturns() {
        // The settings screen opens with both choice groups at index 1. Choosing size 2 and path 0
        // and going back gives the canvas a large font and sets flag.
        Phone.command("הגדרות");
        Hag hag = (Hag) Phone.current();
        assertEquals(1, hag.sizeChoice.getSelectedIndex());
        assertEquals(1, hag.pathChoice.getSelectedIndex());
        hag.sizeChoice.setSelectedIndex(2, true);
        hag.pathChoice.setSelectedIndex(0, true);
        Phone.command("חזרה");
        assertSame(canvas, Phone.current());
        assertEquals(Font.SIZE_LARGE, canvas.f.getSize());
        assertTrue(canvas.flag);

        // Reopening shows the choices that were kept, and size 0 then gives a small font.
        Phone.command("הגדרות");
        hag = (Hag) Phone.current();
        assertEquals(2, hag.sizeChoice.getSelectedIndex());
        assertEquals(0, hag.pathChoice.getSelectedIndex());
        hag.sizeChoice.setSelectedIndex(0, true);
        Phone.command("חזרה");
        assertEquals(Font.SIZE_SMALL, canvas.f.getSize());

        // Help is reached by the עזרה command, and its חזרה command returns to the same canvas.
        Phone.command("עזרה");
        assertTrue(Phone.current() instanceof Help);
        Phone.command("חזרה");
        assertSame(canvas, Phone.current());
    }

    @Test
    public void theCursorBlinks() {
        // The test needs samanVisible to flip once and then flip back, each flip within the
        // 5-second limit of waitUntil.
        boolean visible = canvas.samanVisible;
        Phone.waitUntil(() -> canvas.samanVisible != visible);
        Phone.waitUntil(() -> canvas.samanVisible == visible);
    }
}
