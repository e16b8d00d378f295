package unnamed;

/**
 * Clears the highlight of the middle pad after a short pause.
 */
final class PressThread extends Thread {
  private final OperatorPad pad;
  PressThread(OperatorPad pad) {
    this.pad = pad;
  } // PressThread
  public void run() {
    try {
      sleep(150);
    } catch (InterruptedException e) {
      // released early
    } // try
    synchronized (pad) {
      OperatorPad.clearPressed(pad, false);
      OperatorPad.clearPending(pad, -1);
    } // synchronized
    pad.repaintScreen();
  } // run
} // PressThread
