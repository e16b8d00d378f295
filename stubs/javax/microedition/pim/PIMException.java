/*
 * Stand-in for the phone's contact book (JSR-75, javax.microedition.pim), which no registry
 * serves: the error that opening the contact list reports.
 */
package javax.microedition.pim;

public class PIMException extends Exception {

    public PIMException(String message) {
        super(message);
    }
}
