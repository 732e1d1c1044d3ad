/*
 * Receives the result of loading a remote image for one item on the pumping screen. Only failure
 * is acted on; the final and intermediate image callbacks do nothing, so a successful load leaves
 * the container as it was.
 */
package pump.pay;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.imagepipeline.image.ImageInfo;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayPumpingFragment;

public final class ImageLoadCallback implements RemoteImageLoader.RemoteImageLoaderCallback {
    public final ItemObject item;
    public final PumpAndPayPumpingFragment fragment;

    public ImageLoadCallback(PumpAndPayPumpingFragment pumpAndPayPumpingFragment, ItemObject itemObject) {
        this.fragment = pumpAndPayPumpingFragment;
        this.item = itemObject;
    }

    @Override
    public final void onFailure(Throwable ex) {
        // On failure the image container is hidden, and the missing image is
        // reported with the item's barcode, id and name and the session's store number.
        PumpAndPayPumpingFragment.itemImageContainerOf(fragment).setVisibility(View.GONE);
        // The parent activity supplies the context for the analytics call, and the store number
        // comes from the fragment's current pump-and-pay session, so that session must be set
        // whenever a load fails.
        BaseActivity activity = PumpAndPayPumpingFragment.parentActivityOf(fragment);
        Analytics.sendJalsaTixImageMissing(activity, item.getBarcode(), item.getItemId(), item.getName(),
                PumpAndPayPumpingFragment.pumpAndPaySessionOf(fragment).getStoreNumber());
    }

    @Override
    public final void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
    }

    @Override
    public final void onIntermediateImageSet(String id, ImageInfo imageInfo) {
    }
}
