/*
 * Starts the MIDlet on file-backed record stores, opens and leaves the calculator, then picks the
 * menu's third entry, which stores option 2 as the screen mode and shows SecondScreen. A second
 * start with a fresh class loader must open SecondScreen first, and choosing Exit there must close
 * the settings record store, which the test checks by reflection through that loader.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;
import org.microemu.MIDletBridge;

import common.control.SettingsStore;
import suite.Phone;

/**
 * The start screen that the record store keeps, and Exit. The record stores are files in a home
 * of this test's own, so that a restart finds them.
 */
public class OptionScreensTest {

    @Test
    public void option2IsTheStartScreenAfterARestartAndExitClosesTheStore() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        String jad = getClass().getResource("/calculator.jad").getPath();
        // The system class loader makes SettingsStore.getInstance below the same singleton the
        // MIDlet uses.
        Phone.start("--rms", "file", "--appclassloader", "system", "--propertiesjad", jad,
                "common.control.CalculatorMIDlet");
        MenuScreen menu = (MenuScreen) Phone.current();

        // the calculator, and Back to the menu
        Phone.action(Canvas.FIRE);
        Phone.waitUntil(() -> Phone.current() instanceof MainScreen);
        Phone.command("Back");
        Phone.waitUntil(() -> Phone.current() == menu);

        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        Phone.waitUntil(() -> Phone.current() instanceof SecondScreen);
        assertEquals(SettingsStore.MODE_OPTION_2, SettingsStore.getInstance().getScreenMode());

        // the same record stores, the MIDlet's classes loaded anew
        MIDlet midlet = Phone.start("--rms", "file", "--propertiesjad", jad, "common.control.CalculatorMIDlet");
        assertEquals("unnamed.SecondScreen", Phone.current().getClass().getName());

        // Exit, the list's last entry
        List second = (List) Phone.current();
        second.setSelectedIndex(3, true);
        // The key code comes from the first run's menu Canvas, since a List has no getKeyCode.
        Phone.access().keyPressed(menu.getKeyCode(Canvas.FIRE));
        Phone.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        Class<?> store = Class.forName("common.control.SettingsStore", true, midlet.getClass().getClassLoader());
        Object settings = store.getMethod("getInstance").invoke(null);
        Field recordStore = store.getDeclaredField("recordStore");
        recordStore.setAccessible(true);
        try {
            ((RecordStore) recordStore.get(settings)).getNumRecords();
            fail("the settings store is still open");
        } catch (RecordStoreNotOpenException e) {
            assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        }
    }
}
