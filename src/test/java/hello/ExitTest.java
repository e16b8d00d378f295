/*
 * Starts HelloMIDlet and chooses its יציאה command; the test passes once the emulator's current
 * MIDlet is a different object from the one started.
 */
package hello;

import static org.junit.Assert.assertNotSame;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import suite.Phone;

public class ExitTest {

    @Test
    public void exitEndsTheDictionary() {
        MIDlet midlet = Phone.start("hello.HelloMIDlet");
        Phone.command("יציאה");
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
