/*
 * Checks that Logging.report drops an INFORMATION report but logs a WARNING with the prefix "LOG:
 * moduleId: 0", and that the Logger log keeps only its newest 100 entries.
 */
package oleg.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import comm.sun.j2me.log.LogChannels;
import comm.sun.j2me.log.Logging;

public class LogTest {

    @Test
    public void reportsBelowTheLevelAreDroppedAndTheLogKeepsMaxSizeEntries() {
        Logging.report(Logging.INFORMATION, LogChannels.LC_JSR238, "information");
        Logging.report(Logging.WARNING, LogChannels.LC_JSR238, "warning");
        assertEquals(1, Logger.getLog().size());
        assertEquals("LOG: moduleId: 0 warning", Logger.getLog().elementAt(0));

        // The warning plus 150 entries make 151, so the 51 oldest (the warning and entries 0 to
        // 49) are dropped, leaving entries 50 to 149.
        for (int i = 0; i < 150; i++) {
            Logger.log("entry " + i);
        }
        assertEquals(100, Logger.getLog().size());
        assertEquals("entry 149", Logger.getLog().lastElement());
        assertEquals("entry 50", Logger.getLog().firstElement());
    }
}
