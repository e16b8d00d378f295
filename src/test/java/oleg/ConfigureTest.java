package oleg;

import static oleg.LocaleTest.choose;
import static oleg.LocaleTest.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

import suite.Phone;

/**
 * The interface language, with the second locale "he" of the test resources. The record stores
 * are files in a home of this test's own, so that a restart finds them.
 */
public class ConfigureTest {

    @Test
    public void interfaceLanguageIsKeptAcrossARestartAndTheLabelsFollowIt() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Phone.start("--rms", "file", "--appclassloader", "system", "oleg.MainSearch");
        ChoiceGroup group = choose("Configure", -1, null);
        assertEquals(2, group.size());
        assertEquals("en", group.getString(0));
        assertEquals("עברית", group.getString(1));
        assertEquals(0, group.getSelectedIndex());
        group.setSelectedIndex(1, true);
        Phone.command("Back");
        assertTrue(labels(Phone.current()).containsAll(Arrays.asList("נקה", "הצג", "יציאה", "יומן")));
        Phone.command("יומן");
        assertEquals(Arrays.asList("חזרה"), labels(Phone.current()));

        // the same record stores, the MIDlet's classes loaded anew (the test resources first)
        String testClasses = LocaleTest.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        Phone.start("--rms", "file", "--appclasspath", testClasses, "oleg.MainSearch");
        assertTrue(labels(Phone.current()).containsAll(Arrays.asList("נקה", "הצג", "יציאה", "יומן")));
        group = choose("Configure", -1, null);
        assertEquals(1, group.getSelectedIndex());
    }
}
