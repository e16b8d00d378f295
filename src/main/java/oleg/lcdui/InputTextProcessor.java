/*
 * Turns keypad codes into text written to a StringBuffer owned by the caller, under the pad mode
 * read from Config on each key. Key codes map through keyCode2charsIndex to rows of the chars
 * table, whose rows 2 to 9 are refilled from the writing locale's letters by updateWritingLang. In
 * multi-tap mode, repeated presses of one key within MAX_CHAR_PERIOD replace the last character
 * with the next one in the row, so the timing and last-key fields carry state between calls.
 */
package oleg.lcdui;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import oleg.C;
import oleg.cfg.Config;
import oleg.locale.LocaleManager;

public class InputTextProcessor {

    private static LocaleManager localeMgr = LocaleManager.instance();

    /**
     * Milliseconds within which a repeat press of the same key cycles the last character instead
     * of appending a new one.
     */
    private static final long MAX_CHAR_PERIOD = 1000;
    /**
     * -1 until the first multi-tap press; only the multi-tap path sets it.
     */
    private long timeLastKeyEntered = -1;
    private long lastKeyCode = -1;
    /**
     * Row position the next repeat press will use; it wraps modulo the row length.
     */
    private int nextCharIndex = 0;
    private StringBuffer inputTextSB;
    // chars to display
    private String[][] chars = { { "0" }, { "1" }, { "A", "B", "C", "2" }, { "D", "E", "F", "3" }, { "G", "H", "I", "4" }, { "J", "K", "L", "5" }, { "M", "N", "O", "6" }, { "P", "Q", "R",
            "S", "7" }, { "T", "U", "V", "8" }, { "W", "X", "Y", "Z", "9" }, { "*", "-", "+", ",", ".", "!", "?" }, { "#" } };

    /**
     * Maps each of the twelve keypad key codes to a row of chars.
     */
    private Hashtable keyCode2charsIndex = new Hashtable();
    /**
     * Digits that predictive mode lets through; 0 and 1 are not among them.
     */
    private Vector predictionAllowedStrings;

    public InputTextProcessor(StringBuffer inputTextSB) {
        this.inputTextSB = inputTextSB;

        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM0), new Integer(0));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM1), new Integer(1));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM2), new Integer(2));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM3), new Integer(3));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM4), new Integer(4));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM5), new Integer(5));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM6), new Integer(6));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM7), new Integer(7));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM8), new Integer(8));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_NUM9), new Integer(9));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_STAR), new Integer(10));
        keyCode2charsIndex.put(new Integer(Canvas.KEY_POUND), new Integer(11));

        predictionAllowedStrings = new Vector();
        predictionAllowedStrings.addElement("2");
        predictionAllowedStrings.addElement("3");
        predictionAllowedStrings.addElement("4");
        predictionAllowedStrings.addElement("5");
        predictionAllowedStrings.addElement("6");
        predictionAllowedStrings.addElement("7");
        predictionAllowedStrings.addElement("8");
        predictionAllowedStrings.addElement("9");

        // The table starts with the Latin letters above, and rows 2 to 9 are replaced here for the
        // configured writing language.
        updateWritingLang();
    }

    // PUBLIC

    public void updateWritingLang() {
        String locale = Config.instance().getWritingLang();
        fillCharNumpadLayout(chars, locale);
    }

    /**
     * Rebuilds rows 2 to 9 from the locale's letter groups, with one char per letter and the digit
     * last. For example, a property "abc" for key 2 gives {"a","b","c","2"}. Rows 0, 1, 10 and 11
     * are left unchanged.
     */
    public static void fillCharNumpadLayout(String[][] chars, String locale) {
        Vector tmpElems = new Vector(10);

        // keys 2..9 take their letters from the locale, followed by the digit itself
        for (int i = 0; i < 8; i++) {
            // The property key is LETTER_BASE plus the offset, i = 0 for key 2 through i = 7 for
            // key 9.
            String property = localeMgr.getProperty(locale, C.LETTER_BASE + i);
            tmpElems.removeAllElements();
            for (int j = 0; j < property.length(); j++) {
                tmpElems.addElement(property.substring(j, j + 1));
            }
            tmpElems.addElement("" + (i + 2));

            // A new array per row, so row lengths follow the locale and may differ from the
            // defaults.
            chars[i + 2] = new String[tmpElems.size()];
            tmpElems.copyInto(chars[i + 2]);
        }
    }

    public long getLastTimeKeyEntered() {
        return timeLastKeyEntered;
    }

    public void processKey(int keyCode) {
        Integer charsIndexObj = (Integer)keyCode2charsIndex.get(new Integer(keyCode));
        // Codes outside the twelve mapped keys return with the buffer unchanged.
        if (charsIndexObj == null) {
            return;
        }
        int charsIndex = charsIndexObj.intValue();

        int padMode = Config.instance().getPadMode();
        // Prediction off is multi-tap, number mode appends the key's digit, and any other mode is
        // predictive.
        if (padMode == C.PAD_MODE_PRED_OFF) {
            long currTime = System.currentTimeMillis();
            // single-char key, timeout or other key: start with the first char
            if (chars[charsIndex].length == 1 || ((currTime - timeLastKeyEntered) > MAX_CHAR_PERIOD) || lastKeyCode != keyCode) {
                startNewSequence(keyCode, charsIndex);
            } else {
                continueSequence(keyCode, charsIndex);
            }
        } else if (padMode == C.PAD_MODE_NUM) {
            // Rows 10 and 11 (star and pound) add nothing; for every other row, the last entry is
            // the key's digit.
            if (charsIndex >= 10) {
                return;
            }
            String str = chars[charsIndex][chars[charsIndex].length - 1];
            inputTextSB.append(str);
        } else {
            // predictive mode
            if (charsIndex >= 10) {
                return;
            }
            String str = chars[charsIndex][chars[charsIndex].length - 1];
            // Only digits 2 to 9 are appended, so 0 and 1 add nothing in this mode.
            if (predictionAllowedStrings.contains(str)) {
                inputTextSB.append(str);
            }
        }
    }

    // PRIVATE

    private void startNewSequence(int keyCode, int charsIndex) {
        String str = chars[charsIndex][0];
        inputTextSB.append(str);

        timeLastKeyEntered = System.currentTimeMillis();
        lastKeyCode = keyCode;
        // For a 4-entry row this gives 1, so the next repeat picks the second char; for a
        // one-entry row it gives 0.
        nextCharIndex = (0 + 1) % chars[charsIndex].length;
    }

    private void continueSequence(int keyCode, int charsIndex) {
        String str = chars[charsIndex][nextCharIndex];
        // Replaces the char added by the previous press of the same key, which must still be the
        // last char of the buffer.
        inputTextSB.deleteCharAt(inputTextSB.length() - 1);
        inputTextSB.append(str);

        timeLastKeyEntered = System.currentTimeMillis();
        lastKeyCode = keyCode;
        // With {"A","B","C","2"}, successive presses cycle A, B, C, 2 and back to A.
        nextCharIndex = (nextCharIndex + 1) % chars[charsIndex].length;
    }
}
