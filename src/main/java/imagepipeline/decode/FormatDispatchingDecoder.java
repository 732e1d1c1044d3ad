/*
 * Decodes an encoded image by checking its detected format and handing it to the matching method
 * of a wrapped DefaultImageDecoder. JPEG, GIF, animated WebP and binary XML each have their own
 * path. Any other recognized format is decoded as a static image, and an unrecognized format
 * raises an error. The color space is resolved before dispatch.
 */
package imagepipeline.decode;

import android.graphics.ColorSpace;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.decoder.DefaultImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

public final class FormatDispatchingDecoder implements ImageDecoder {
    /**
     * Every branch of decode either calls this instance or passes it to a static helper.
     */
    public final DefaultImageDecoder decoder;

    public FormatDispatchingDecoder(DefaultImageDecoder defaultImageDecoder) {
        this.decoder = defaultImageDecoder;
    }

    @Override // com.facebook.imagepipeline.decoder.ImageDecoder
    public final CloseableImage decode(EncodedImage encodedImage, int i, QualityInfo qualityInfo, ImageDecodeOptions imageDecodeOptions) {
        ImageFormat imageFormat = encodedImage.getImageFormat();
        DefaultImageDecoder defaultImageDecoder = this.decoder;
        boolean booleanValue = ((Boolean) DefaultImageDecoder.a(defaultImageDecoder).get()).booleanValue();
        ColorSpace colorSpace = imageDecodeOptions.colorSpace;
        // When the flag is true, a null color space in the options is replaced by the one on the
        // encoded image; when false, the options value is used even if null. For example, with
        // null options and an sRGB image, true gives sRGB and false gives null.
        if (booleanValue) {
            colorSpace = colorSpace != null ? colorSpace : encodedImage.getColorSpace();
        }
        // Formats are compared by identity against the shared constants, and only the JPEG path
        // receives the resolved color space.
        if (imageFormat == DefaultImageFormats.JPEG) {
            return defaultImageDecoder.decodeJpeg(encodedImage, i, qualityInfo, imageDecodeOptions, colorSpace);
        }
        if (imageFormat == DefaultImageFormats.GIF) {
            return defaultImageDecoder.decodeGif(encodedImage, i, qualityInfo, imageDecodeOptions);
        }
        if (imageFormat == DefaultImageFormats.WEBP_ANIMATED) {
            return defaultImageDecoder.decodeAnimatedWebp(encodedImage, i, qualityInfo, imageDecodeOptions);
        }
        if (imageFormat == DefaultImageFormats.BINARY_XML) {
            return DefaultImageDecoder.b(defaultImageDecoder, encodedImage, i, qualityInfo, imageDecodeOptions);
        }
        // Any other known format, such as PNG, is decoded as a static image, while UNKNOWN throws
        // a DecodeException that carries the encoded image.
        if (imageFormat != ImageFormat.UNKNOWN) {
            return defaultImageDecoder.decodeStaticImage(encodedImage, imageDecodeOptions);
        }
        throw new DecodeException("unknown image format", encodedImage);
    }
}
