/*
 * Starts oleg.MainSearch and chooses Exit; the test passes once the emulator's current MIDlet is
 * no longer the instance that was started.
 */
package oleg;

import static org.junit.Assert.assertNotSame;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import suite.Phone;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        MIDlet midlet = Phone.start("oleg.MainSearch");
        Phone.command("Exit");
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
