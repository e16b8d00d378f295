package oleg.cfg;

import oleg.rms.RMSManager;

public class Config {
    /**
     * This singleton is created eagerly, and its constructor loads both saved languages from RMS,
     * falling back to "en".
     */
    private static Config instance = new Config(); 

    private RMSManager
        rmsMgr = RMSManager.instance();

    /**
     * Pad mode is not persisted, so every start begins in mode 5, which InputTextProcessor treats
     * as predictive.
     */
    private int padMode = 5;
    private String writingLang;
    private String interfaceLang;

    // PRIVATE

    private Config() {
        writingLang = rmsMgr.getString(2, "en");
        interfaceLang = rmsMgr.getString(1, "en");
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
     * Both setters write through to RMS at once, under the same keys the constructor reads.
     */
    public void setWritingLang(String writingLang) {
        this.writingLang = writingLang;        
        rmsMgr.setString(2, this.writingLang);
    }

    public String getInterfaceLang() {
        return interfaceLang;
    }
    
    public void setInterfaceLang(String interfaceLang) {
        this.interfaceLang = interfaceLang;
        rmsMgr.setString(1, this.interfaceLang);
    }

}
