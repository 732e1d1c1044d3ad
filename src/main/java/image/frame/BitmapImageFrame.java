/*
 * Wraps a Bitmap as an ImageFrame, deriving the format code from the bitmap config and marking the
 * storage as bitmap.
 */
package image.frame;

import android.graphics.Bitmap;

public final class BitmapImageFrame implements ImageFrame {

  public final Bitmap bitmap;
  public final ImagePropertiesImpl properties;

  public BitmapImageFrame(Bitmap bitmap) {
    this.bitmap = bitmap;
    int format = 0;
    // Only ARGB_8888 and ALPHA_8 map to a format; any other config leaves 0, which matches none of
    // the IMAGE_FORMAT constants.
    switch (bitmap.getConfig()) {
      case ARGB_8888:
        format = ImagePropertiesImpl.IMAGE_FORMAT_RGBA;
        break;
      case ALPHA_8:
        format = ImagePropertiesImpl.IMAGE_FORMAT_ALPHA;
        break;
      default:
        format = 0;
    }
    this.properties =
        new ImagePropertiesImpl(format, ImagePropertiesImpl.STORAGE_TYPE_BITMAP);
  }

  @Override
  public ImagePropertiesImpl getImageProperties() {
    return properties;
  }

  @Override
  public void close() {
    bitmap.recycle();
  }
}
