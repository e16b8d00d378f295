package common.control;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Keeps two one-byte settings in the "settings" record store: record 1 holds the screen mode and
 * record 2 the option flag.
 */
public final class SettingsStore {

	private static final SettingsStore instance = new SettingsStore();

	private RecordStore recordStore;

	private int screenMode;
	private boolean optionFlag;

	public static final int MODE_OPTION_1 = 0;
	public static final int MODE_OPTION_2 = 1;


	private SettingsStore() {
		recordStore = null;
		screenMode = MODE_OPTION_1;
		optionFlag = true;
	}

	public final static SettingsStore getInstance() {
		return instance;
	}

	// Load settings from a record store
	public final void loadSettings() {

		try {

			recordStore = RecordStore.openRecordStore("settings", true);

			// if record store is empty - file was deleted or application run
			// for the first time, insert the default record
			if (0 == recordStore.getNumRecords()) {

				// insert initial options into the record store (one by one);

				// 0: screen mode
				// On a new store the first addRecord gets ID 1 and the second gets ID 2.
				// getRecord(1) and getRecord(2) below rely on this order.
				recordStore.addRecord(new byte[] { (byte) MODE_OPTION_1 }, 0, 1);

				// 1: option flag
				// Byte 0 stands for optionFlag true, which matches the in-memory default.
				recordStore.addRecord(new byte[] { 0 }, 0, 1);

			} else {

				// read settings

				// 0: screen mode
				byte[] screenModeRecord = recordStore.getRecord(1);
				// Any byte other than 0 or 1 leaves the default MODE_OPTION_1.
				if (screenModeRecord[0] == 0)
					screenMode = MODE_OPTION_1;
				else if (screenModeRecord[0] == 1)
					screenMode = MODE_OPTION_2;

				// 1: option flag
				byte[] optionFlagRecord = recordStore.getRecord(2);
				// The encoding is inverted: 0 means true and 1 means false, the same way
				// setOptionFlag writes it.
				if (optionFlagRecord[0] == 0)
					optionFlag = true;
				else if (optionFlagRecord[0] == 1)
					optionFlag = false;

			}

		} catch (RecordStoreFullException e) {
			// If opening fails, recordStore stays null and the in-memory defaults remain.
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			// This must come after its subclass catches; javac rejects a subclass catch placed
			// after its superclass.
			e.printStackTrace();
		}

	}

	// Called to close a record store on application exit
	public final void closeStore() {
		// shutdown and destroyApp can both reach this point. Closing an already-closed store
		// throws RecordStoreNotOpenException, which is caught below.
		if (recordStore != null) {
			try {
				recordStore.closeRecordStore();
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}

	public final void setScreenMode(final int screenMode) {
		this.screenMode = screenMode;
		try {
			// The mode is stored as one byte, and loadSettings recognises only 0 and 1.
			recordStore.setRecord(1, new byte[] { (byte) screenMode }, 0, 1);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public final int getScreenMode() {
		return screenMode;
	}

	public final void setOptionFlag(final boolean optionFlag) {
		this.optionFlag = optionFlag;
		try{
			if (optionFlag)
				recordStore.setRecord(2, new byte[] { 0 }, 0, 1);
			else
				recordStore.setRecord(2, new byte[] { 1 }, 0, 1);

		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public final boolean isOptionFlag() {
		return optionFlag;
	}

}
