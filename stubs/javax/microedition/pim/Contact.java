/*
 * Stand-in for the phone's contact book (JSR-75, javax.microedition.pim), which no registry
 * serves: one contact read from the vCard file, its values kept per field with their attributes.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Unlike JSR-75, where Contact is an interface, this stub is a concrete class that only its own
 * package can fill, through addValue.
 */
public class Contact {

    /* fields */
    public static final int ADDR = 10;
    public static final int EMAIL = 11;
    public static final int FORMATTED_ADDR = 12;
    public static final int FORMATTED_NAME = 13;
    public static final int NAME = 14;
    public static final int NOTE = 15;
    public static final int ORG = 16;
    public static final int TEL = 17;
    public static final int TITLE = 18;
    public static final int UID = 19;
    public static final int URL = 20;

    /* elements of the NAME array, in the order of the vCard N property */
    public static final int NAME_FAMILY = 0;
    public static final int NAME_GIVEN = 1;
    public static final int NAME_OTHER = 2;
    public static final int NAME_PREFIX = 3;
    public static final int NAME_SUFFIX = 4;

    /* elements of the ADDR array, in the order of the vCard ADR property */
    public static final int ADDR_POBOX = 0;
    public static final int ADDR_EXTRA = 1;
    public static final int ADDR_STREET = 2;
    public static final int ADDR_LOCALITY = 3;
    public static final int ADDR_REGION = 4;
    public static final int ADDR_POSTALCODE = 5;
    public static final int ADDR_COUNTRY = 6;

    /* attributes, one bit each */
    public static final int ATTR_FAX = 1;
    public static final int ATTR_HOME = 2;
    public static final int ATTR_MOBILE = 4;
    public static final int ATTR_OTHER = 8;
    public static final int ATTR_PAGER = 16;
    public static final int ATTR_PREFERRED = 32;
    public static final int ATTR_SMS = 64;
    public static final int ATTR_WORK = 128;

    /* data types */
    public static final int INT = 3;
    public static final int STRING = 4;
    public static final int STRING_ARRAY = 5;

    private final PIMList list;
    private final Hashtable values = new Hashtable();
    private final Hashtable attributes = new Hashtable();

    Contact(PIMList list) {
        this.list = list;
    }

    void addValue(int field, Object value, int attrs) {
        Integer key = new Integer(field);
        if (values.get(key) == null) {
            values.put(key, new Vector());
            attributes.put(key, new Vector());
        }
        ((Vector) values.get(key)).addElement(value);
        ((Vector) attributes.get(key)).addElement(new Integer(attrs));
    }

    public PIMList getPIMList() {
        return list;
    }

    public int countValues(int field) {
        Vector v = (Vector) values.get(new Integer(field));
        return v == null ? 0 : v.size();
    }

    public int getAttributes(int field, int index) {
        return ((Integer) value(attributes, field, index)).intValue();
    }

    public int getInt(int field, int index) {
        return ((Integer) value(values, field, index)).intValue();
    }

    /**
     * A field whose values are of another type gives a ClassCastException here, where JSR-75
     * throws IllegalArgumentException.
     */
    public String getString(int field, int index) {
        return (String) value(values, field, index);
    }

    public String[] getStringArray(int field, int index) {
        return (String[]) value(values, field, index);
    }

    private Object value(Hashtable table, int field, int index) {
        if (index < 0 || index >= countValues(field)) {
            throw new IndexOutOfBoundsException("No value " + index + " in field " + field);
        }
        return ((Vector) table.get(new Integer(field))).elementAt(index);
    }
}
