/*
 * Loads an image into a VeldaroImageView through Fresco Vito. It appends a width or height query
 * to the URL and falls back to veldaro_default_icon as the placeholder. A listener built for each
 * request drives the view's skeleton loading state and passes events on to a
 * RemoteVitoImageLoaderCallback. When Vito is not initialized or the URL is null, the callback
 * gets onFailure at once and nothing is shown. With the skeleton on, onSubmit starts it and the
 * final image or a failure stops it. With it off, the placeholder's size is reported as an
 * intermediate image instead.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.DrawableRes
import com.facebook.fresco.ui.common.ControllerListener2.Extras
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.fresco.vito.core.VitoImageRequestListener
import com.facebook.fresco.vito.options.ImageOptions
import com.facebook.fresco.vito.provider.components.FrescoVitoComponents
import com.facebook.fresco.vito.source.ImageSourceProvider
import com.facebook.fresco.vito.view.VitoView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.image.ImageInfoImpl
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView

object RemoteVitoImageLoader {

    private const val TAG = "VitoImageLoader"

    @JvmStatic
    fun loadImageUsingAspectRatio(
        context: Context,
        veldaroImageView: VeldaroImageView,
        @DrawableRes placeHolderRes: Int?,
        baseImageUrl: String?,
        width: Int?,
        height: Int?,
        skeletonEnabled: Boolean = true,
        callback: RemoteVitoImageLoaderCallback
    ) {
        // When Vito is not initialized, no request is made. This failure is also logged at ERROR
        // level, unlike the null-URL case.
        if (FrescoVitoComponents.hasBeenInitialized()) {
            if (baseImageUrl != null) {
                // Width takes precedence over height, and 0 counts as absent. For base "img":
                // width 300 and height 200 give "img?width=300"; width 0 and height 200 give
                // "img?height=200"; with neither set, "img" is used unchanged.
                val url = when {
                    width != null && width != 0 -> {
                        "$baseImageUrl?width=$width"
                    }
                    height != null && height != 0 -> {
                        "$baseImageUrl?height=$height"
                    }
                    else -> {
                        baseImageUrl
                    }
                }

                Loggable.log(Log.VERBOSE, TAG, "Vito Loading Url $url")

                VitoView.show(
                    ImageSourceProvider.forUri(url),
                    getImageOptions(placeHolderRes ?: R.drawable.veldaro_default_icon),
                    null,
                    null,
                    getVitoRequestImageListener(veldaroImageView, skeletonEnabled, callback),
                    veldaroImageView
                )
            } else {
                callback.onFailure(NullPointerException("Url is null"))
            }
        } else {
            Loggable.log(Log.ERROR, TAG, "Vito not initialized")
            callback.onFailure(NullPointerException("Vito not initialized"))
        }
    }

    private fun getImageOptions(@DrawableRes placeHolderRes: Int): ImageOptions {
        return ImageOptions.create()
            .placeholderRes(placeHolderRes)
            .build()
    }

    /**
     * Each call creates a new listener that captures the view, the skeleton flag and the callback.
     * Release, empty-event and intermediate-failure events are only logged.
     */
    private fun getVitoRequestImageListener(
        imageView: VeldaroImageView,
        skeletonEnabled: Boolean,
        callback: RemoteVitoImageLoaderCallback
    ) =
        object : VitoImageRequestListener {

            override fun onRelease(id: Long, imageRequest: VitoImageRequest, extras: Extras?) {
                Loggable.log(Log.VERBOSE, TAG, "VitoRequestListener onRelease")
            }

            override fun onEmptyEvent(callerContext: Any?) {
                Loggable.log(Log.VERBOSE, TAG, "VitoRequestListener onEmptyEvent")
            }

            override fun onSubmit(
                id: Long,
                imageRequest: VitoImageRequest,
                callerContext: Any?,
                extras: Extras?
            ) {
                Loggable.log(Log.VERBOSE, TAG, "VitoRequestListener onSubmit")
                if (skeletonEnabled) {
                    imageView.startLoading()
                }
            }

            override fun onIntermediateImageSet(
                id: Long,
                imageRequest: VitoImageRequest,
                imageInfo: ImageInfo?
            ) {
                Loggable.log(Log.VERBOSE, TAG, "VitoRequestListener onIntermediateImageSet")
                // With the skeleton on, intermediate images are forwarded with the Long id
                // converted to a string. With it off they are dropped, and onPlaceholderSet
                // reports the placeholder instead.
                if (skeletonEnabled) {
                    callback.onIntermediateImageSet(id.toString(), imageInfo)
                }
            }

            override fun onFinalImageSet(
                id: Long,
                imageRequest: VitoImageRequest,
                imageOrigin: Int,
                imageInfo: ImageInfo?,
                extras: Extras?,
                drawable: Drawable?
            ) {
                Loggable.log(Log.VERBOSE, TAG, "VitoRequestListener onFinalImageSet")
                // The callback receives the Vito request details unchanged and runs before the
                // skeleton is stopped.
                callback.onFinalVitoImageSet(
                    id,
                    imageRequest,
                    imageOrigin,
                    imageInfo,
                    extras,
                    drawable
                )
                if (skeletonEnabled) {
                    imageView.stopLoading()
                }
            }

            override fun onIntermediateImageFailed(
                id: Long,
                imageRequest: VitoImageRequest,
                throwable: Throwable?
            ) {
                Loggable.log(Log.VERBOSE, TAG, "VitoRequestListener onIntermediateImageFailed")
            }

            override fun onFailure(
                id: Long,
                imageRequest: VitoImageRequest,
                error: Drawable?,
                throwable: Throwable?,
                extras: Extras?
            ) {
                Loggable.log(Log.VERBOSE, TAG, "VitoRequestListener onFailure")
                // The callback always gets a non-null Throwable: a missing one is replaced by a
                // generic "unknown error" Throwable.
                if (throwable != null) {
                    callback.onFailure(throwable)
                } else {
                    callback.onFailure(Throwable("Image Failure: unknown error"))
                }
                if (skeletonEnabled) {
                    imageView.stopLoading()
                }
            }

            override fun onPlaceholderSet(
                id: Long,
                imageRequest: VitoImageRequest,
                placeholder: Drawable?
            ) {
                Loggable.log(Log.VERBOSE, TAG, "VitoRequestListener onPlaceholderSet")
                // Runs only with the skeleton off and a placeholder present. The placeholder's
                // intrinsic width and height are reported through onIntermediateImageSet, which
                // gives callers dimensions before the final image arrives.
                if (!skeletonEnabled && placeholder != null) {
                    val imageId = id.toString()
                    callback.onIntermediateImageSet(
                        imageId,
                        ImageInfoImpl(
                            placeholder.intrinsicWidth,
                            placeholder.intrinsicHeight,
                            -1,
                            ImmutableQualityInfo.FULL_QUALITY,
                            emptyMap()
                        )
                    )
                }
            }
        }
}
