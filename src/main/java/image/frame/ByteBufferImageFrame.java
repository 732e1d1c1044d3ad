/*
 * Pairs the buffer with a caller-supplied format and the byte buffer storage type; close releases
 * nothing, so the buffer stays usable afterwards.
 */
package image.frame;

import java.nio.ByteBuffer;

/** A {@link ImageFrame} backed by byte buffer. */
public final class ByteBufferImageFrame implements ImageFrame {

  public final ByteBuffer buffer;
  public final ImagePropertiesImpl properties;

  /**
   * format is stored as given, without being checked against the IMAGE_FORMAT constants.
   */
  public ByteBufferImageFrame(ByteBuffer buffer, int format) {
    this.buffer = buffer;
    this.properties =
        new ImagePropertiesImpl(format, ImagePropertiesImpl.STORAGE_TYPE_BYTEBUFFER);
  }

  @Override
  public ImagePropertiesImpl getImageProperties() {
    return properties;
  }

  @Override
  public void close() {}
}
