/*
 * Stand-in for the phone's contact book (JSR-75, javax.microedition.pim), which no registry
 * serves: the contact list, read from a vCard file (BEGIN:VCARD ... END:VCARD, UTF-8) with the
 * properties FN, N, TEL, ADR, EMAIL, NOTE, ORG, TITLE, URL and UID. TYPE parameters become
 * attributes; the formatted address is made from the ADR parts.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class PIMList {

    private static final String[] PROPERTIES = { "ADR", "EMAIL", "FN", "N", "NOTE", "ORG", "TEL",
            "TITLE", "UID", "URL" };
    private static final int[] FIELDS = { Contact.ADDR, Contact.EMAIL, Contact.FORMATTED_NAME,
            Contact.NAME, Contact.NOTE, Contact.ORG, Contact.TEL, Contact.TITLE, Contact.UID,
            Contact.URL, Contact.FORMATTED_ADDR };
    private static final String[] TYPES = { "FAX", "HOME", "CELL", "OTHER", "PAGER", "PREF",
            "SMS", "WORK" };
    private static final int[] ATTRS = { Contact.ATTR_FAX, Contact.ATTR_HOME, Contact.ATTR_MOBILE,
            Contact.ATTR_OTHER, Contact.ATTR_PAGER, Contact.ATTR_PREFERRED, Contact.ATTR_SMS,
            Contact.ATTR_WORK };

    private final Vector contacts = new Vector();

    private PIMList() {
    }

    public Enumeration items() {
        return contacts.elements();
    }

    public int[] getSupportedFields() {
        return (int[]) FIELDS.clone();
    }

    public boolean isSupportedField(int field) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == field) {
                return true;
            }
        }
        return false;
    }

    public int getFieldDataType(int field) {
        return field == Contact.NAME || field == Contact.ADDR ? Contact.STRING_ARRAY : Contact.STRING;
    }

    static PIMList read(String path) throws PIMException {
        PIMList list = new PIMList();
        Vector lines = new Vector();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // a line that starts with a space or a tab continues the one before it
                    if ((line.startsWith(" ") || line.startsWith("\t")) && lines.size() > 0) {
                        lines.setElementAt(lines.lastElement() + line.substring(1), lines.size() - 1);
                    } else {
                        lines.addElement(line);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new PIMException("Cannot read the contact book: " + e.getMessage());
        }
        Contact contact = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String[] params = split(line.substring(0, colon), ';', false);
            String name = params[0].toUpperCase();
            String value = line.substring(colon + 1);
            if (name.equals("BEGIN") && value.equalsIgnoreCase("VCARD")) {
                contact = new Contact(list);
            } else if (name.equals("END") && contact != null) {
                list.contacts.addElement(contact);
                contact = null;
            } else if (contact != null) {
                addProperty(contact, name, params, value);
            }
        }
        return list;
    }

    private static void addProperty(Contact contact, String name, String[] params, String value) {
        int p = 0;
        while (p < PROPERTIES.length && !PROPERTIES[p].equals(name)) {
            p++;
        }
        if (p == PROPERTIES.length) {
            return;
        }
        int attrs = 0;
        for (int i = 1; i < params.length; i++) {
            // TYPE=HOME,PREF as well as the older bare HOME;PREF
            String param = params[i].toUpperCase();
            String[] types = split(param.startsWith("TYPE=") ? param.substring(5) : param, ',', false);
            for (int t = 0; t < types.length; t++) {
                for (int a = 0; a < TYPES.length; a++) {
                    if (TYPES[a].equals(types[t])) {
                        attrs |= ATTRS[a];
                    }
                }
            }
        }
        int field = FIELDS[p];
        if (field == Contact.NAME || field == Contact.ADDR) {
            String[] parts = new String[field == Contact.NAME ? 5 : 7];
            String[] given = split(value, ';', true);
            StringBuffer formatted = new StringBuffer();
            for (int i = 0; i < parts.length && i < given.length; i++) {
                if (given[i].length() > 0) {
                    parts[i] = given[i];
                    formatted.append(formatted.length() > 0 ? ", " : "").append(given[i]);
                }
            }
            contact.addValue(field, parts, attrs);
            if (field == Contact.ADDR) {
                contact.addValue(Contact.FORMATTED_ADDR, formatted.toString(), attrs);
            }
        } else {
            // a single value: split at a character that never stands in it, for the unescaping
            contact.addValue(field, split(value, '\u0000', true)[0], attrs);
        }
    }

    /**
     * Splits at each separator that no backslash escapes; with unescape the parts lose their
     * escapes (\n is a line break).
     */
    private static String[] split(String text, char separator, boolean unescape) {
        Vector parts = new Vector();
        StringBuffer part = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                if (unescape) {
                    part.append(next == 'n' || next == 'N' ? '\n' : next);
                } else {
                    part.append(ch).append(next);
                }
            } else if (ch == separator) {
                parts.addElement(part.toString());
                part.setLength(0);
            } else {
                part.append(ch);
            }
        }
        parts.addElement(part.toString());
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
