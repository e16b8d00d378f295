package unnamed;

/**
 * Slides the function panel up or down, a step each period, until it reaches its limit.
 */
final class ShiftThread extends Thread {
  private final CalcScreen screen;
  private final boolean up;
  ShiftThread(CalcScreen screen, boolean up) {
    this.screen = screen;
    this.up = up;
  } // ShiftThread
  public void run() {
    while (CalcScreen.canMove(screen, up)) {
      CalcScreen.shift(screen, up);
      ScreenHost host = CalcScreen.getHost(screen);
      if (host != null) {
        host.repaint();
      } // if
      try {
        sleep(CalcScreen.getPeriod(screen));
      } catch (InterruptedException e) {
        return;
      } // try
    } // while
  } // run
} // ShiftThread
