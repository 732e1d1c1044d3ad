package loader;

import android.graphics.drawable.Animatable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;

/**
 * Tracks the remote image load for an order summary cell; only a failure does anything: it is
 * logged, and the cell keeps its placeholder image.
 */
public final class OrderSummaryImageCallback implements RemoteImageLoader.RemoteImageLoaderCallback {

    private static final String TAG = "OrderSummaryImage";

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(Throwable throwable) {
        Loggable.logException(TAG, throwable);
    }
}
