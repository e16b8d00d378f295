/*
 * Calls ResourceManager directly: it reads the locales offered for the properties resources, a
 * string and a PNG by id, and checks that an unknown string id, an unknown data id and an unknown
 * locale each throw. The shared Logger is read at the end: it must hold exactly three entries, and
 * the last must be the refusal of the fr locale.
 */
package lornelin.microedition.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import oleg.log.Logger;

public class ResourceManagerTest {

    @Test
    public void readsStringsAndDataAndRefusesWhatIsNotThere() {
        assertArrayEquals(new String[] { "en", "he" }, ResourceManager.getSupportedLocales("properties"));
        ResourceManager en = ResourceManager.getManager("properties", "en");
        assertEquals("en", en.getLocale());
        assertEquals("Show Log", en.getString(30));
        assertTrue(en.getString(17).contains("\n\nCopyright \u00a9 2008,2009"));
        // 0x89 followed by 'P' are the first two bytes of the PNG signature, so data item 5 of
        // images is a PNG file.
        byte[] png = ResourceManager.getManager("images", "").getData(5);
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);

        try {
            // Ids outside the resources throw IllegalArgumentException rather than returning null.
            en.getString(31);
            fail();
        } catch (IllegalArgumentException e) {
            // no string 31
        }
        try {
            ResourceManager.getManager("images", "").getData(6);
            fail();
        } catch (IllegalArgumentException e) {
            // no data 6
        }
        try {
            ResourceManager.getManager("properties", "fr");
            fail();
        } catch (UnsupportedLocaleException e) {
            // no French
        }
        // The count includes every entry logged in this JVM up to this point, so added logging in
        // ResourceManager changes it.
        assertEquals(3, Logger.getLog().size());
        assertEquals("LOG: moduleId: 0 ResourceManager: no resources for base name properties in locale 'fr'",
                Logger.getLog().lastElement());
    }
}
