/*
 * Gives value equality and hashing to a pair of format and storage codes, where the codes are the
 * constants declared here.
 */
package image.frame;

import com.google.android.odml.image.ImageProperties;

/** Image format and storage type of a wrapped image. */
public final class ImagePropertiesImpl extends ImageProperties {

  // Image formats.
  public static final int IMAGE_FORMAT_RGBA = 1;
  public static final int IMAGE_FORMAT_RGB = 2;
  public static final int IMAGE_FORMAT_YUV_420_888 = 7;
  public static final int IMAGE_FORMAT_ALPHA = 8;
  public static final int IMAGE_FORMAT_JPEG = 9;

  // Storage types.
  public static final int STORAGE_TYPE_BITMAP = 1;
  public static final int STORAGE_TYPE_BYTEBUFFER = 2;
  public static final int STORAGE_TYPE_MEDIA_IMAGE = 3;

  /**
   * The frame classes pass 0 here when the source format is not recognised.
   */
  public final int imageFormat;
  public final int storageType;

  public ImagePropertiesImpl(int imageFormat, int storageType) {
    this.imageFormat = imageFormat;
    this.storageType = storageType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any ImageProperties through its getters, so equality does not depend on the
    // concrete class.
    if (o instanceof ImageProperties) {
      ImageProperties that = (ImageProperties) o;
      if (imageFormat == that.getImageFormat() && storageType == that.getStorageType()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int getImageFormat() {
    return imageFormat;
  }

  @Override
  public int getStorageType() {
    return storageType;
  }

  @Override
  public int hashCode() {
    // For format 1 and storage 1, 1 ^ 1000003 = 1000002, multiplying by 1000003 wraps to
    // -722379962, and XOR 1 gives -722379961.
    return (imageFormat ^ 1000003) * 1000003 ^ storageType;
  }

  @Override
  public String toString() {
    // 65 is only the builder's initial capacity, and the string grows past it as needed.
    return new StringBuilder(65)
        .append("ImageProperties{imageFormat=")
        .append(imageFormat)
        .append(", storageType=")
        .append(storageType)
        .append("}")
        .toString();
  }
}
