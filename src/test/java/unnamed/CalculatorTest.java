/*
 * Drives the calculator MIDlet inside the emulator through the Phone helper and checks what its
 * main screen shows. start runs once per class: it boots the MIDlet, opens the calculator from the
 * menu and keeps the MainScreen and its panel in static fields that all tests share. reset brings
 * that one screen back before each test, because the tests leave it changed and JUnit fixes no
 * order among them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import common.control.AppConfig;
import common.control.CalculatorMIDlet;
import suite.Phone;

public class CalculatorTest {

    private static CalculatorMIDlet midlet;
    private static MainScreen calculator;
    private static CalcScreen panel;

    /**
     * getDeclaredField searches only the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException here.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String display() throws Exception {
        return (String) field(calculator, "display");
    }

    @BeforeClass
    public static void start() throws Exception {
        String jad = CalculatorTest.class.getResource("/calculator.jad").getPath();
        // With the system class loader the MIDlet's classes are the test's own, so the casts to
        // CalculatorMIDlet, MainScreen and CalcScreen hold.
        midlet = (CalculatorMIDlet) Phone.start("--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", jad, "common.control.CalculatorMIDlet");
        assertTrue(Phone.current() instanceof MenuScreen);
        // FIRE picks the menu's selected entry, which opens the calculator; the switch is awaited,
        // not assumed.
        Phone.action(Canvas.FIRE);
        Phone.waitUntil(() -> Phone.current() instanceof MainScreen);
        calculator = (MainScreen) Phone.current();
        panel = (CalcScreen) field(calculator, "panel");
    }

    /** The calculator showing, cleared, its panel down. */
    @Before
    public void reset() throws Exception {
        Phone.waitUntil(() -> Phone.current() == calculator);
        // The star key toggles the panel, so it is pressed only when the panel is up; pressing it
        // otherwise would raise the panel.
        if ((Boolean) field(calculator, "panelUp")) {
            Phone.type("*");
        }
        // The panel slides, so this waits until it has come fully back down to 115.
        Phone.waitUntil(() -> panel.top == 115);
        calculator.press(24);
    }

    @Test
    public void keysAddAndChainLeftToRight() throws Exception {
        Phone.type("12");
        Phone.action(Canvas.UP);
        // The display shows only the operand being typed, with # as the decimal point; FIRE then
        // gives 12 + 3.5 = 15.5.
        Phone.type("3#5");
        assertEquals("3.5", display());
        Phone.action(Canvas.FIRE);
        assertEquals("15.5", display());

        Phone.type("2");
        Phone.action(Canvas.LEFT);
        Phone.type("3");
        // DOWN first evaluates the pending 2 × 3 = 6, then 6 − 1 = 5 on FIRE: operators apply left
        // to right.
        Phone.action(Canvas.DOWN);
        assertEquals("6", display());
        Phone.type("1");
        Phone.action(Canvas.FIRE);
        assertEquals("5", display());
    }

    @Test
    public void thePanelSlidesUpAndItsFunctionsWork() throws Exception {
        assertEquals(0xFF8000, AppConfig.getInstance().getBackgroundColor());
        Phone.type("*");
        Phone.waitUntil(() -> panel.top <= 87);
        // The slide must stop close to 87, above 77, not far past it.
        assertTrue(panel.top > 87 - 10);

        Phone.type("16");
        Phone.action(Canvas.RIGHT); // past the disabled % to x squared
        Phone.action(Canvas.RIGHT);
        assertEquals(7, ((CalcButton) panel.buttons.elementAt(panel.index)).getType());
        Phone.action(Canvas.FIRE);
        // The button of type 7 turns 16 into 4.
        assertEquals("4", display());

        Phone.action(Canvas.RIGHT); // +/-
        Phone.action(Canvas.RIGHT); // MS
        Phone.action(Canvas.FIRE);
        Phone.action(Canvas.RIGHT); // MR
        Phone.action(Canvas.RIGHT); // C
        Phone.action(Canvas.FIRE);
        // MS stored 4, and C cleared the display to 0.
        assertEquals("0", display());
        Phone.action(Canvas.LEFT);
        // MR, one step left of C, recalls the stored 4.
        Phone.action(Canvas.FIRE);
        assertEquals("4", display());

        Phone.action(Canvas.LEFT);
        Phone.action(Canvas.LEFT); // +/-
        Phone.action(Canvas.FIRE);
        assertEquals("-4", display());
        Phone.action(Canvas.LEFT);
        Phone.action(Canvas.LEFT);
        Phone.action(Canvas.LEFT); // past % to 1/x
        assertEquals(8, ((CalcButton) panel.buttons.elementAt(panel.index)).getType());
        Phone.action(Canvas.FIRE);
        // Type 8 turns −4 into −0.25, and the next button right turns −0.25 into 0.0625.
        assertEquals("-0.25", display());
        Phone.action(Canvas.RIGHT);
        Phone.action(Canvas.FIRE);
        assertEquals("0.0625", display());

        // the percent button stays disabled
        panel.getButton(5).activate();
        // activate is called directly, since the arrow keys skip the disabled button; the display
        // stays unchanged.
        assertEquals("0.0625", display());

        Phone.type("*");
        Phone.waitUntil(() -> panel.top == 115);
    }

    @Test
    public void aResumeKeepsTheCalculatorAndWhatItShows() throws Exception {
        Phone.type("12");
        // Pausing and restarting through the emulator's MIDlet access, as a resume does, must keep
        // the same MainScreen object and its typed 12.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Phone.settle();
        assertSame(calculator, Phone.current());
        assertSame(calculator, midlet.getMainScreen());
        assertEquals("12", display());
    }

    @Test
    public void divisionByZeroShowsAnAlertAndTheCalculatorGoesOn() throws Exception {
        Phone.type("5");
        Phone.action(Canvas.RIGHT);
        Phone.type("0");
        Phone.action(Canvas.FIRE);
        Phone.waitUntil(() -> Phone.current() instanceof Alert);
        Alert alert = (Alert) Phone.current();
        assertEquals("Division by zero", alert.getString());
        // The dismiss is sent through the emulator as the alert's command; afterwards the display
        // is 0 and 2 + 2 still gives 4.
        Phone.access().commandAction(Alert.DISMISS_COMMAND, alert);
        Phone.waitUntil(() -> Phone.current() == calculator);
        assertEquals("0", display());
        Phone.type("2");
        Phone.action(Canvas.UP);
        Phone.type("2");
        Phone.action(Canvas.FIRE);
        assertEquals("4", display());
    }
}
