/*
 * Channel constants for diagnostic logging; zero is the only channel.
 */
package comm.sun.midp.log;

public class LogChannels {

    public static final int LC_JSR238 = 0;
}
