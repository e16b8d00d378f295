package comm.sun.j2me.log;

import oleg.log.Logger;

/**
 * Forwards diagnostic logging requests to the application logger.
 */
public class Logging {

    /**
     * Symbolic values indicating various categories of
     * diagnostic information.
     */
    public static final int WARNING = 1;
    public static final int INFORMATION = 0;

    /**
     * The report level used to filter incoming
     * channel-based log requests.
     */
    public static final int REPORT_LEVEL = 1;

    /**
     * The common public static method used to emit
     * diagnostic information to the logger.
     *
     * @param reportType the type of report to emit,
     * from the integer values defined above.
     * @param moduleId the calling module (or channel).
     * @param message the message to log.
     */
    public static void report(int reportType,
    int moduleId, String message) {
        // Only reports at or above REPORT_LEVEL reach the logger. For example, a warning on
        // channel 0 logs "LOG: moduleId: 0 " followed by the message.
        if (reportType >= REPORT_LEVEL) {
            Logger.log("LOG: moduleId: " + moduleId + " " +
                            message);
        }
    }
}
