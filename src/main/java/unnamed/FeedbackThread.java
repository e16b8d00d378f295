package unnamed;

/**
 * Takes a pressed button back to its normal or selected frame after a short pause.
 */
final class FeedbackThread extends Thread {
  private final CalcButton button;
  FeedbackThread(CalcButton button) {
    this.button = button;
  } // FeedbackThread
  public void run() {
    try {
      sleep(150);
    } catch (InterruptedException e) {
      // released early
    } // try
    button.sprite.setFrame(button.isSelected() ? 2 : 0);
    button.repaintScreen();
  } // run
} // FeedbackThread
