package vision.point;

import android.media.Image;

/** A wrapper holding an {@link android.media.Image}. */
public final class ImageWrapper {
  /**
   * Held as given. This wrapper never closes the image, so closing stays with the caller.
   */
  public final Image image;

  /**
   * Creates an image wrapper.
   *
   * @param image Image to wrap.
   */
  public ImageWrapper(Image image) {
    this.image = image;
  }
}
