package comm.sun.j2me.log;

/**
 * Diagnostic logging channels.
 */
public class LogChannels {

    /**
     * JSR-238 logging channel.
     */
    public static final int LC_JSR238 = 0;

}
