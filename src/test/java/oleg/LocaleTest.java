/*
 * Starts oleg.MainSearch once, keeps its TextListCanvas, and makes it current again through back
 * at the top of each test. labels and choose are shared helpers that ConfigureTest also imports.
 * labels reads a screen's command labels through Phone.commands. choose opens a command's Form and
 * picks an entry in its first item. The writing-language test changes the Config instance and sets
 * it back to en and pad mode 5 before it ends.
 */
package oleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import oleg.cfg.Config;
import oleg.lcdui.TextListCanvas;
import oleg.locale.StringNormalizer;
import oleg.log.Logger;
import suite.Phone;

/**
 * The interface strings, the log and the writing language, with the second locale "he" of the
 * test resources.
 */
public class LocaleTest {

    private static TextListCanvas main;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start("oleg.MainSearch");
        main = (TextListCanvas) Phone.current();
    }

    /**
     * The order is that of the Vector read from Displayable by reflection; callers use
     * containsAll, so neither the order nor extra commands affect the checks.
     */
    static List<String> labels(Displayable d) {
        List<String> labels = new ArrayList<String>();
        Vector commands = Phone.commands(d);
        for (int i = 0; i < commands.size(); i++) {
            labels.add(((Command) commands.elementAt(i)).getLabel());
        }
        return labels;
    }

    private static void back(Displayable d) {
        Phone.access().setCurrent(d);
        // Settling after setCurrent makes sure the screen change has been handled before the next
        // key or command is sent.
        Phone.settle();
    }

    /** Opens the view of the command and chooses the entry of its choice group, then Back. */
    static ChoiceGroup choose(String command, int entry, String backLabel) {
        Phone.command(command);
        // The opened view must be a Form whose item 0 is a ChoiceGroup; any other layout fails the
        // cast.
        ChoiceGroup group = (ChoiceGroup) ((Form) Phone.current()).get(0);
        // A negative entry only opens the view and leaves it showing, as ConfigureTest does with
        // -1; backLabel is not used in that case.
        if (entry >= 0) {
            group.setSelectedIndex(entry, true);
            Phone.command(backLabel);
        }
        return group;
    }

    @Test
    public void commandsCarryTheResourceStringsAndAboutShowsId17() {
        back(main);
        assertTrue(labels(main).containsAll(Arrays.asList("Clear", "View", "Numeric",
                "Prediction Off", "Writing Language", "About", "Show Log", "Exit")));
        Phone.command("About");
        // The About Alert can become current after the command returns, so the test polls for it.
        Phone.waitUntil(() -> Phone.current() instanceof Alert);
        assertTrue(((Alert) Phone.current()).getString().startsWith("PerfectSearch 2.0 http://www.search-app.example\n\nCopyright"));

        // As the soft-key menu does: on the event thread, the list is asked back, then About runs.
        back(main);
        Command about = Phone.find(main, "About");
        // callSerially runs the runnable on the event thread, after the events already queued,
        // which matches the order the soft-key menu uses.
        Phone.access().getDisplay().callSerially(() -> {
            Phone.access().setCurrent(main);
            Phone.access().commandAction(about, main);
        });
        // The first settle lets the runnable run; the second, the changes it queued.
        Phone.settle();
        Phone.settle();
        assertTrue(Phone.current() instanceof Alert);
    }

    @Test
    public void showLogListsTheNewestEntryFirst() {
        // Only the first two rows are checked, and the two entries logged last fill them, so
        // earlier log entries do not matter; each row is the text "*  " followed by the message
        // and a newline.
        back(main);
        Logger.log("older");
        Logger.log("newer");
        Phone.command("Show Log");
        Form log = (Form) Phone.current();
        assertEquals("*  newer\n", ((StringItem) log.get(0)).getText());
        assertEquals("*  older\n", ((StringItem) log.get(1)).getText());
    }

    @Test
    public void writingLanguageSetsTheKeypadLettersAndTheMatching() {
        back(main);
        // Picking entry 1 of Writing Language and going back sets the writing language to he in
        // Config.
        ChoiceGroup group = choose("Writing Language", 1, "Back");
        assertEquals("עברית", group.getString(1));
        assertEquals("he", Config.instance().getWritingLang());

        Phone.command("Prediction Off");
        // With prediction off, two presses of key 3 give the single letter ב.
        Phone.type("33");
        assertEquals("ב", main.getInputText());
        Phone.command("Clear");
        Phone.command("Prediction On");
        // Mode 5 turns a word into its key digits, so שלום becomes 7524; mode 3 keeps letters but
        // turns the Hebrew final forms ךםףץן into כמפצנ.
        Config.instance().setPadMode(5);
        assertEquals("7524", StringNormalizer.instance("he").normalize("שלום"));
        Config.instance().setPadMode(3);
        assertEquals("כמפצנ", StringNormalizer.instance("he").normalize("ךםףץן"));
        Config.instance().setPadMode(5);

        // Returning to en and pad mode 5 leaves the Config instance as the other tests in this JVM
        // expect it.
        choose("Writing Language", 0, "Back");
        assertEquals("en", Config.instance().getWritingLang());
    }
}
