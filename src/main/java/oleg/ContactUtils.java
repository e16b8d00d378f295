package oleg;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.pim.Contact;

import oleg.images.ImageManager;
import oleg.locale.LocaleManager;

public class ContactUtils {

	private int errCounter;
	private LocaleManager localeMgr = LocaleManager.instance();

	/**
	 * Returns the values of the given field of a contact as a Vector. Preferred
	 * values come first; string array values are inserted one after another.
	 */
	public Vector getValuesAsVector(final Contact c, final int field) {
		return getValuesAsVector(c, field, null);
	}

	/**
	 * Like the two-argument form, but also fills images with one icon per value from getAttrImage.
	 * images is appended to and never cleared, so callers must empty it first.
	 */
	public Vector getValuesAsVector(final Contact c, final int field,
			Vector images) {
		Vector v = new Vector();

		// An unsupported field gives an empty Vector rather than an exception.
		if (!c.getPIMList().isSupportedField(field)) {
			return v;
		}

		errCounter = 2;

		switch (c.getPIMList().getFieldDataType(field)) {
		case Contact.INT:
			errCounter = 3;
			
			for (int dup = 0; dup < c.countValues(field); ++dup) {

				int attr = c.getAttributes(field, dup);
				String val = c.getInt(field, dup) + "";

				// Preferred values go to the front, so with several preferred values the last one
				// read ends up first. The image is inserted at the same position to keep both
				// vectors parallel.
				if ((attr & Contact.ATTR_PREFERRED) != 0) {
					v.insertElementAt(val, 0);
					if (images != null) {
						images.insertElementAt(getAttrImage(attr), 0);
					}
				} else {
					v.addElement(val);
					if (images != null) {
						images.addElement(getAttrImage(attr));
					}
				}
			}

			break;

		case Contact.STRING:
			errCounter = 3;
			
			for (int dup = 0; dup < c.countValues(field); ++dup) {
				int attr = c.getAttributes(field, dup);
				String val = c.getString(field, dup);

				// Null values are skipped, so the result can be shorter than countValues.
				if (val != null) {
					if ((attr & Contact.ATTR_PREFERRED) != 0) {
						v.insertElementAt(val, 0);
						if (images != null) {
							images.insertElementAt(getAttrImage(attr), 0);
						}
					} else {
						v.addElement(val);
						if (images != null) {
							images.addElement(getAttrImage(attr));
						}
					}
				}
			}
			break;

		case Contact.STRING_ARRAY:
			errCounter = 3;
	
			for (int dup = 0; dup < c.countValues(field); ++dup) {
				errCounter = 4;

				int attr = c.getAttributes(field, dup);
				String[] names = c.getStringArray(field, dup);

				if (names != null) {
					// How many of this array's values are already at the front.
					int front = 0;
					for (int i = 0; i < names.length; i++) {
						errCounter = 5;
						if (names[i] != null) {
							if ((attr & Contact.ATTR_PREFERRED) != 0) {
								// Inserted after the values placed so far rather than at 0, so a
								// preferred array keeps its element order at the front. The image
								// goes to the same position to keep both vectors parallel.
								v.insertElementAt(names[i], front);
								if (images != null) {
									images.insertElementAt(getAttrImage(attr), front);
								}
								front++;
							} else {
								v.addElement(names[i]);
								if (images != null) {
									images.addElement(getAttrImage(attr));
								}
							}
						}
					}
					errCounter = 3;
				}
			}
			break;

		// Other data types, such as dates or binary data, yield nothing.
		default:
			break;
		}
		return v;
	}

	public Image getAttrImage(int attr) {

		// The flags are checked in this order, so a value flagged both fax and home gets the fax
		// image. Other, pager, sms and no flag all share one image.
		if (((attr & Contact.ATTR_FAX) != 0)) {
			return ImageManager.getImage(ImageManager.PHONE_FAX);
		}

		if (((attr & Contact.ATTR_HOME) != 0)) {
			return ImageManager.getImage(ImageManager.PHONE_HOME);
		}

		if (((attr & Contact.ATTR_MOBILE) != 0)) {
			return ImageManager.getImage(ImageManager.PHONE_MOBILE);
		}

		if (((attr & Contact.ATTR_OTHER) != 0)) {
			return ImageManager.getImage(ImageManager.PHONE_OTHER);
		}

		if (((attr & Contact.ATTR_PAGER) != 0)) {
			return ImageManager.getImage(ImageManager.PHONE_PAGER);
		}

		if (((attr & Contact.ATTR_SMS) != 0)) {
			return ImageManager.getImage(ImageManager.PHONE_SMS);
		}

		if (((attr & Contact.ATTR_WORK) != 0)) {
			return ImageManager.getImage(ImageManager.PHONE_WORK);
		}

		return ImageManager.getImage(ImageManager.PHONE_GENERAL);
	}
}
