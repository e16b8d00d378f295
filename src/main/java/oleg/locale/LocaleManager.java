/*
 * Looks up localized strings and images through ResourceManager, using the "properties" resources
 * for text and the "images" resources for pictures. One manager for the interface language is kept
 * and reloaded only when that language changes. A call for another language loads a separate
 * manager and falls back to the interface language if that fails. The list of supported locales is
 * read once and sorted.
 */
package oleg.locale;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

import lornelin.microedition.global.ResourceManager;

import oleg.C;
import oleg.cfg.Config;
import oleg.log.Logger;
import oleg.rms.RMSManager;
import oleg.util.Arrays;

public class LocaleManager {
	private static LocaleManager instance = new LocaleManager();
	private ResourceManager res = null;
	private String[] allLocaleNames = null;
	private RMSManager rmsMgr = RMSManager.instance();

	private LocaleManager() {
	}

	public static LocaleManager instance() {
		return instance;
	}

	private ResourceManager getResrcMgr(String locType) {
		// If loading throws, res keeps its earlier value, which may be null or a manager for a
		// different locale.
		if (res == null || !res.getLocale().equals(locType))
			try {
				res = ResourceManager.getManager("properties", locType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return res;
	}

	public String[] getAllLocaleNames() {
		if (allLocaleNames == null) {
			// The default is set before the lookup so that a failure leaves a one-entry list.
			// Because the field is then non-null, the lookup is not retried.
			allLocaleNames = new String[] { "en" };
			try {
				allLocaleNames = ResourceManager
						.getSupportedLocales("properties");
				Arrays.sort(allLocaleNames);
			} catch (Exception e) {
				Logger.log("LocalManager.getAllLocaleNames: " + e.getMessage());
				e.printStackTrace();
			}
		}
		return allLocaleNames;
	}

	public String getProperty(int keyNum) {
		ResourceManager resMgr = getResrcMgr(Config.instance().getInterfaceLang());
		// Used only when no manager could be loaded; the built-in table holds id n at n - 1.
		return resMgr != null ? resMgr.getString(keyNum)
				: C.LOCALE_STR[keyNum - 1];
	}

	public String getProperty(String lang, int keyNum) {
		try {
			// A new manager is built on every call rather than kept in res, so the cached
			// interface-language manager stays in place.
			return ResourceManager.getManager("properties", lang).getString(
					keyNum);
		} catch (Exception e) {
			e.printStackTrace();
			return getProperty(keyNum);
		}
	}

	public Image getImage(int numRes) {
		try {
			byte[] data = ResourceManager.getManager("images", "").getData(
					numRes);
			// On any failure the message goes to the in-memory Logger and the caller gets null.
			return Image.createImage(new ByteArrayInputStream(data));
		} catch (Exception e) {
			Logger.log("LocaleManager.getImage(): " + e.getMessage());
			return null;
		}
	}
}
