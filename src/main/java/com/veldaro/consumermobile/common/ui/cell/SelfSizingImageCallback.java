/*
 * Receives image load events from the remote image loader. For both intermediate and final images
 * it passes the loaded width and height to the view holder's sizing method, together with the cell
 * and the maximum bounds fixed at construction. A failed load triggers no sizing.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.Log;

import com.facebook.imagepipeline.image.ImageInfo;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;

public final class SelfSizingImageCallback implements RemoteImageLoader.RemoteImageLoaderCallback {

    public final SelfSizingImageCellViewHolder holder;
    public final Context context;
    public final SelfSizingImageCell cell;
    public final int maxWidth;
    public final int maxHeight;

    public SelfSizingImageCallback(SelfSizingImageCellViewHolder holder, Context context, SelfSizingImageCell cell, int maxWidth, int  maxHeight) {
        this.holder = holder;
        this.context = context;
        this.cell = cell;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * A failed load does nothing here: no sizing and no logging.
     */
    @Override
    public final void onFailure(Throwable throwable) {}

    @Override
    public final void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // Logs the final image's size in bytes at verbose level, under the holder's tag, when
        // image info is present.
        if (imageInfo != null) {
            Loggable.log(Log.VERBOSE, holder.TAG, "Final Remote Image Set Size: " + imageInfo.getSizeInBytes());
        }

        int w = imageInfo.getWidth();
        int h = imageInfo.getHeight();
        holder.performSizing(context, this.cell, w, h, this.maxWidth, this.maxHeight);
    }

    @Override
    public final void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        // Intermediate images are sized the same way as final ones, so the cell can be resized
        // again once the final image is set.
        int w = imageInfo.getWidth();
        int h = imageInfo.getHeight();
        holder.performSizing(context, this.cell, w, h, this.maxWidth, this.maxHeight);
    }

}
