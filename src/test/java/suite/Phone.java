package suite;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the emulated phone as its user does: starts a MIDlet headless, presses keys and
 * chooses commands on the current screen.
 */
public final class Phone {

    private Phone() {
    }

    /** Starts the MIDlet class from the classpath, with the record stores in memory. */
    public static MIDlet start(String midlet) {
        return start("--rms", "memory", "--appclassloader", "system", midlet);
    }

    public static MIDlet start(String... args) {
        Headless.main(args);
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        waitUntil(() -> current() != null);
        return m;
    }

    public static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return access().getCurrent();
    }

    public static void key(int keyCode) {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        settle();
    }

    /** Waits until the phone has handled the events sent so far. */
    public static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        access().getDisplay().callSerially(done::countDown);
        try {
            if (!done.await(5, TimeUnit.SECONDS)) {
                throw new AssertionError("the phone does not answer");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the key that the current canvas maps to the game action. */
    public static void action(int gameAction) {
        key(((Canvas) current()).getKeyCode(gameAction));
    }

    /** Types the keys of the digits and * and # in the text. */
    public static void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            key(keys.charAt(i));
        }
    }

    public static Vector commands(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector) m.invoke(d);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static Command find(Displayable d, String label) {
        Vector cs = commands(d);
        for (int i = 0; i < cs.size(); i++) {
            if (((Command) cs.elementAt(i)).getLabel().equals(label)) {
                return (Command) cs.elementAt(i);
            }
        }
        throw new AssertionError("No command " + label + " on " + d);
    }

    /** Chooses the command with this label on the current screen. */
    public static void command(String label) {
        Displayable d = current();
        access().commandAction(find(d, label), d);
        settle();
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pause(20);
        }
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the emulator prints the text, on any of its threads, soon after the action. */
    public static boolean prints(String text, Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            action.run();
            long end = System.currentTimeMillis() + 5000;
            while (!buf.toString().contains(text) && System.currentTimeMillis() < end) {
                pause(20);
            }
            return buf.toString().contains(text);
        } finally {
            System.setOut(out);
        }
    }
}
