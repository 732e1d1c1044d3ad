/*
 * Loads a remote image into a Fresco SimpleDraweeView and adjusts the view's aspect ratio. Both
 * setImageURI overloads build a pipeline controller with a new ImageSizeControllerListener tied to
 * this view and an optional callback. They then replace the hierarchy with placeholder and failure
 * drawables before installing the controller. updateViewSize sets the aspect ratio from loaded
 * image info, and applyImageInfo exposes that private step statically. The overload with drawable
 * ids also presets the ratio from the layout params.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;

/**
 *  SimpleDraweeView that can wrap content after the image has loaded.
 */

public class WrapContentDraweeView extends SimpleDraweeView {

  public WrapContentDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
    super(context, hierarchy);
  }

  public WrapContentDraweeView(Context context) {
    super(context);
  }

  public WrapContentDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Static bridge to the private updateViewSize, for callers outside this view.
   */
  public static void applyImageInfo(WrapContentDraweeView view, ImageInfo imageInfo) {
    view.updateViewSize(imageInfo);
  }

  private ControllerListener getControllerListener(RemoteImageLoader.RemoteImageLoaderCallback callback) {
    // A new listener is made for each load, tied to this view and the given callback, which may be
    // null.
    return new ImageSizeControllerListener(this, callback);
  }

  private void updateViewSize(@Nullable ImageInfo imageInfo) {
    if (imageInfo != null) {
      // The ratio is width divided by height. For example, a 1200x600 image gives 2.0, so the view
      // is drawn half as tall as it is wide. Null info leaves the current ratio unchanged.
      setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
    }
  }

  public void setImageURI(Context context,
                          String imageUri,
                          @Nullable RemoteImageLoader.RemoteImageLoaderCallback callback) {

    // Uri.parse does not validate the string, so a malformed value is not rejected here.
    Uri uri = Uri.parse(imageUri);
    PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) getControllerBuilder();
    ControllerListener listener = getControllerListener(callback);
    // setOldController hands Fresco the current controller so it can be reused instead of a new
    // one being allocated.
    AbstractDraweeController controller = builder.setControllerListener(listener)
            .setCallerContext(context)
            .setUri(uri)
            .setOldController(getController())
            .build();

    // A new hierarchy is built on every call, using the same placeholder drawable for both the
    // loading and failure states.
    final GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
            .setPlaceholderImage(R.drawable.image_placeholder)
            .setFailureImage(R.drawable.image_placeholder)
            .build();
    setHierarchy(hierarchy);

    setController(controller);

  }

  /**
   * This method lets you load an image with a specific {@code resource ID} for its placeholder and failure
   * images.
   */
  public void setImageURI(Context context, String imageUri, @DrawableRes int placeHolderResId, @DrawableRes int failureResId, @Nullable RemoteImageLoader.RemoteImageLoaderCallback callback) {
    // Controller setup matches the three-argument overload; only the preset ratio and the
    // caller-chosen drawables differ.
    Uri uri = Uri.parse(imageUri);
    PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) getControllerBuilder();
    ControllerListener listener = getControllerListener(callback);
    AbstractDraweeController controller = builder.setControllerListener(listener)
            .setCallerContext(context)
            .setUri(uri)
            .setOldController(getController())
            .build();

    // Aspect ratio taken from the layout params.
    setAspectRatio((float) getLayoutParams().width / getLayoutParams().height);

    // Unlike the other overload, the placeholder and failure drawables come from the caller and
    // may differ from each other.
    final GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
            .setPlaceholderImage(placeHolderResId)
            .setFailureImage(failureResId)
            .build();
    setHierarchy(hierarchy);

    setController(controller);
  }

}
