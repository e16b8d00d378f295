package unnamed;

/**
 * Hosts a panel or a pad and is repainted by it.
 */
public interface ScreenHost {
  public void repaint();
} // ScreenHost
