package image.frame;

/** Represents a holder of image data. */
public interface ImageFrame {

  /** Returns the image properties of the wrapped image data. */
  ImagePropertiesImpl getImageProperties();

  /**
   * Releases the underlying resources. For example, it recycles the
   * {@link android.graphics.Bitmap} inside its wrapper.
   *
   * For {@link android.media.Image}, it closes the image.
   *
   * For {@link java.nio.ByteBuffer}, it does not have any underlying resources to release.
   */
  void close();
}
