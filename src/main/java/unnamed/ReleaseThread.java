package unnamed;

/**
 * Takes a pressed pad back to its normal frame after a short pause.
 */
final class ReleaseThread extends Thread {
  private final OperatorPad pad;
  ReleaseThread(OperatorPad pad) {
    this.pad = pad;
  } // ReleaseThread
  public void run() {
    try {
      sleep(150);
    } catch (InterruptedException e) {
      // released early
    } // try
    OperatorPad.getSprite(pad).setFrame(0);
    pad.repaintScreen();
  } // run
} // ReleaseThread
