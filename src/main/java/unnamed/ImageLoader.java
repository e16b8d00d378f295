package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads the calculator's images once and keeps them in one cache.
 */
public final class ImageLoader {
  private static final ImageLoader instance = new ImageLoader();
  private static final String[] IMAGES = {
    "/images/standard_button.png", "/images/disabled_button.png", "/images/math.png",
    "/images/arrow_large.png", "/images/arrow_small.png", "/images/middle_button.png"
  };
  private static final Hashtable cache = new Hashtable();
  private ImageLoader() {
  } // ImageLoader
  public static ImageLoader getInstance() {
    return instance;
  } // getInstance
  /**
   * Returns the image at once, from the cache or loaded now.
   */
  public static synchronized Image load(String path) {
    Image image = (Image) cache.get(path);
    if (image == null) {
      try {
        image = Image.createImage(path);
      } catch (IOException e) {
        throw new RuntimeException("Cannot load " + path + ": " + e.getMessage());
      } // try
      cache.put(path, image);
    } // if
    return image;
  } // load
  /**
   * Loads the images that are not in the cache yet.
   */
  public void load() {
    for (int i = 0; i < IMAGES.length; i++) {
      load(IMAGES[i]);
    } // for
  } // load
} // ImageLoader
