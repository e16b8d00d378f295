package oleg.locale;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import oleg.C;
import oleg.cfg.Config;
import suite.Phone;

public class BuiltInStringsTest {

    @Test
    public void withoutAManagerEachIdGivesItsBuiltInString() {
        Phone.start("common.control.CalculatorMIDlet");
        // an interface language that has no resources, before any manager has loaded
        Config.instance().setInterfaceLang("xx");
        LocaleManager lm = LocaleManager.instance();
        assertEquals("Clear", lm.getProperty(C.CLEAR));
        assertEquals("Back", lm.getProperty(C.BACK));
        assertEquals("Show Log", lm.getProperty(C.SHOW_LOG));
        // a language without resources falls back to the interface language
        assertEquals("Exit", lm.getProperty("xx", C.EXIT));
    }
}
