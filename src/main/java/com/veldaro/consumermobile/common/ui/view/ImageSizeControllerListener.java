package com.veldaro.consumermobile.common.ui.view;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;

/**
 * Sizes a WrapContentDraweeView to each image it receives, then passes the event on to the
 * caller's callback, if there is one.
 */
public final class ImageSizeControllerListener extends BaseControllerListener<ImageInfo> {

    private final WrapContentDraweeView view;
    @Nullable
    private final RemoteImageLoader.RemoteImageLoaderCallback callback;

    public ImageSizeControllerListener(WrapContentDraweeView view, @Nullable RemoteImageLoader.RemoteImageLoaderCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        WrapContentDraweeView.applyImageInfo(view, imageInfo);
        if (callback != null) {
            callback.onFinalImageSet(id, imageInfo, animatable);
        }
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        WrapContentDraweeView.applyImageInfo(view, imageInfo);
        if (callback != null) {
            callback.onIntermediateImageSet(id, imageInfo);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        if (callback != null) {
            callback.onFailure(throwable);
        }
    }
}
