/*
 * Caches images from LocaleManager in a static Hashtable keyed by the decimal string of the int
 * key, so a key already cached is served from the table. The PHONE_ constants that equal 4 all
 * share one entry.
 */
package oleg.images;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import oleg.locale.LocaleManager;

public class ImageManager {
    public static final int PHONE_HOME = 1;
    public static final int PHONE_FAX = 2;
    public static final int PHONE_MOBILE = 3;
    public static final int PHONE_OTHER = 4; // == PHONE_PAGER, PHONE_SMS, PHONE_GENERAL
    public static final int PHONE_PAGER = 4;
    public static final int PHONE_SMS = 4;
    public static final int PHONE_WORK = 5;
    public static final int PHONE_GENERAL = 4;

    private static Hashtable images = new Hashtable();

    public static Image getImage(int key) {
        Image image = (Image)images.get("" + key);
        if (image == null) {
            image = LocaleManager.instance().getImage(key);

            synchronized (images) {
                images.put("" + key, image);
            }
        }
        
        return image;        
    }

}
