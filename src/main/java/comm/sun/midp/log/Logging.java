package comm.sun.midp.log;

/**
 * Offers the same report signature as the j2me Logging, but report here emits nothing for any
 * input.
 */
public class Logging {

    /**
     * Symbolic values indicating various categories of
     * diagnostic information. 
     */
    public static final int WARNING = 0;
    /**
     * Both categories equal 0, so callers cannot tell them apart by value.
     */
    public static final int INFORMATION = 0;

    /**
     * The initial report level that is set up to
     * filter incoming channel-based log requests.
     */
    public static final int REPORT_LEVEL = 0;

    /**
     * A common static method used to emit diagnostic information.
     *
     * @param reportType the type of report to emit
     * @param moduleId the calling module (or channel)
     * @param message the message to log
     */
    public static void report(int reportType,
    int moduleId, String message) {}
}
