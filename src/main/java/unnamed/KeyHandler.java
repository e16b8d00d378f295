package unnamed;

/**
 * Receives the type of each activated button or the key of the middle pad.
 */
public interface KeyHandler {
  public void press(int type);
} // KeyHandler
