/*
 * Holds the app settings in one eagerly created singleton. The writing and interface languages are
 * loaded through RMSManager when it is built and written back on every setter call, while the pad
 * mode lives only in memory.
 */
package oleg.cfg;

import oleg.C;
import oleg.rms.RMSManager;

public class Config {
    private static Config instance = new Config(); 

    private RMSManager
        rmsMgr = RMSManager.instance();

    /**
     * Pad mode is not persisted, so every start begins predictive.
     */
    private int padMode = C.PAD_MODE_PRED_ON;
    private String writingLang;
    private String interfaceLang;

    // PRIVATE

    private Config() {
        // "en" is passed along with each key when the stored languages are read.
        writingLang = rmsMgr.getString(C.RMS_WRITING_LANG, "en");
        interfaceLang = rmsMgr.getString(C.RMS_INTERFACE_LANG, "en");
    }

    // PUBLIC

    public static Config instance() {
        return instance;
    }

    public int getPadMode() {
        return padMode;
    }
    
    public void setPadMode(int padMode) {
        this.padMode = padMode;
    }
    
    public String getWritingLang() {
        return writingLang;
    }
    
    /**
     * The field is set first, and that same value is what gets handed to RMSManager.
     */
    public void setWritingLang(String writingLang) {
        this.writingLang = writingLang;        
        rmsMgr.setString(C.RMS_WRITING_LANG, this.writingLang);
    }

    public String getInterfaceLang() {
        return interfaceLang;
    }
    
    public void setInterfaceLang(String interfaceLang) {
        this.interfaceLang = interfaceLang;
        rmsMgr.setString(C.RMS_INTERFACE_LANG, this.interfaceLang);
    }

}
