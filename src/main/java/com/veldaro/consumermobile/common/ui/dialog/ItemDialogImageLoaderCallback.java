/*
 * Receives remote image loading results for an item dialog. Only failure does anything: it sends a
 * missing-image analytics event with the dialog's item barcode, id and name and its store number,
 * while intermediate and final image events are ignored.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.graphics.drawable.Animatable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;

public final class ItemDialogImageLoaderCallback implements RemoteImageLoader.RemoteImageLoaderCallback {

    public final ItemDialog dialog;

    public ItemDialogImageLoaderCallback(ItemDialog itemDialog) {
        this.dialog = itemDialog;
    }

    /**
     * The item is read from the dialog at failure time, and the dialog's parent activity serves as
     * the analytics context.
     */
    public final void onFailure(Throwable ex) {
        Analytics.sendJalsaTixImageMissing(this.dialog.parentActivity, ItemDialog.getItemObject(this.dialog).getBarcode(), ItemDialog.getItemObject(this.dialog).getItemId(), ItemDialog.getItemObject(this.dialog).getName(), ItemDialog.getStoreNumber(this.dialog));
    }

    public final void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
    }

    public final void onIntermediateImageSet(String id, ImageInfo imageInfo) {
    }
}
