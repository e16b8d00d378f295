/*
 * Stand-in for the phone's contact book (JSR-75, javax.microedition.pim), which no registry
 * serves. The contacts are read from the vCard file that the system property "contacts.file"
 * names.
 */
package javax.microedition.pim;

public class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static final PIM instance = new PIM();

    private PIM() {
    }

    public static PIM getInstance() {
        return instance;
    }

    public PIMList openPIMList(int type, int mode) throws PIMException {
        if (type != CONTACT_LIST || mode != READ_ONLY) {
            throw new PIMException("Only the contact list can be opened, and only for reading");
        }
        String path = System.getProperty("contacts.file");
        if (path == null) {
            throw new PIMException("No contact book: the system property contacts.file is not set");
        }
        return PIMList.read(path);
    }
}
