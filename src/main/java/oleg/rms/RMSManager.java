package oleg.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import oleg.log.Logger;

/**
 * This class provides simple access to the read/write record store
 */
public class RMSManager {
  /**
   * Created eagerly, so the record store is opened once, when the class is first loaded.
   */
  private static RMSManager instance = new RMSManager();
  private RecordStore recordStore = null;
  /**
   * Creates a new manager, and opens the application's record
   * store, adding empty records until it holds at least two.
   * Utilizes the singleton pattern.
   */
  private RMSManager() {
    try {
      // The store is created if absent, and AUTHMODE_ANY with writable true lets other MIDlet
      // suites read and write it.
      recordStore = RecordStore.openRecordStore("PerfectSearch", true, RecordStore.AUTHMODE_ANY, true);
      int records = recordStore.getNumRecords();
      // Record IDs start at 1, so in a new store this padding creates records 1 and 2 and later
      // setRecord calls on them find a record to overwrite.
      while (records < 2) {
        recordStore.addRecord(null, 0, 0);
        records++;
      }
    } catch (Exception e) {
      // On failure recordStore stays null. Every getter then returns its default and every setter
      // prints a stack trace.
      Logger.log("RMSManager: failed to open record store: " + e.getMessage());
    } // try
  } // RMSManager
  /**
   * Returns the global instance of the <code>RMSManager</code>
   * @return the global instance of the <code>RMSManager</code>
   */
  public static RMSManager instance() {
    return instance;
  } // instance
  private DataInputStream getRecord(int record) {
    try {
      byte[] bytes = recordStore.getRecord(record);
      // Zero-length records, such as the padding added on open, come back as null and so read as
      // the default.
      if (bytes == null) {
        return null;
      } // if
      ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
      return new DataInputStream(bin);
    } catch (Exception e) {
      return null;
    } // try
  } // getRecord
  public int getInt(int record, int defaultValue) {
    DataInputStream din = getRecord(record);
    if (din == null) {
      return defaultValue;
    } // if
    try {
      // A record shorter than four bytes throws EOFException here, giving the default.
      return din.readInt();
    } catch (Exception e) {
      return defaultValue;
    } // try
  } // getInt
  public String getString(int record, String defaultValue) {
    DataInputStream din = getRecord(record);
    if (din == null) {
      return defaultValue;
    } // if
    try {
      return din.readUTF();
    } catch (Exception e) {
      return defaultValue;
    } // try
  } // getString
  private void setRecord(int record, byte[] data) {
    try {
      // Replaces the whole record. An ID that does not exist throws, and the exception is only
      // printed.
      recordStore.setRecord(record, data, 0, data.length);
    } catch (Exception e) {
      e.printStackTrace();
    } // try
  } // setRecord
  public void setInt(int record, int value) {
    try {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataOutputStream dout = new DataOutputStream(bout);
      dout.writeInt(value);
      setRecord(record, bout.toByteArray());
    } catch (Exception e) {
      e.printStackTrace();
    } // try
  } // setInt
  public void setString(int record, String value) {
    try {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataOutputStream dout = new DataOutputStream(bout);
      // Writes a two-byte length prefix before the modified UTF-8 bytes. A string over 65535
      // encoded bytes throws, and nothing is stored.
      dout.writeUTF(value);
      setRecord(record, bout.toByteArray());
    } catch (Exception e) {
      e.printStackTrace();
    } // try
  } // setString
} // RMSManager
