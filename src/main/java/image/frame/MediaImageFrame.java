/*
 * Wraps an android.media.Image as an ImageFrame, translating its ImageFormat into one of the local
 * format codes and marking the storage as media image. Closing the frame closes the wrapped image.
 */
package image.frame;

import android.graphics.ImageFormat;
import android.media.Image;

/** A {@link ImageFrame} backed by MediaImage. */
public final class MediaImageFrame implements ImageFrame {

  public final Image image;
  public final ImagePropertiesImpl properties;

  public MediaImageFrame(Image image) {
    this.image = image;
    int format = 0;
    // Four formats map across; any other ImageFormat keeps the initial 0, which matches none of
    // the IMAGE_FORMAT constants.
    switch (image.getFormat()) {
      case ImageFormat.FLEX_RGBA_8888:
        format = ImagePropertiesImpl.IMAGE_FORMAT_RGBA;
        break;
      case ImageFormat.FLEX_RGB_888:
        format = ImagePropertiesImpl.IMAGE_FORMAT_RGB;
        break;
      case ImageFormat.YUV_420_888:
        format = ImagePropertiesImpl.IMAGE_FORMAT_YUV_420_888;
        break;
      case ImageFormat.JPEG:
        format = ImagePropertiesImpl.IMAGE_FORMAT_JPEG;
        break;
      default:
        break;
    }
    this.properties =
        new ImagePropertiesImpl(format, ImagePropertiesImpl.STORAGE_TYPE_MEDIA_IMAGE);
  }

  @Override
  public ImagePropertiesImpl getImageProperties() {
    return properties;
  }

  @Override
  public void close() {
    image.close();
  }
}
