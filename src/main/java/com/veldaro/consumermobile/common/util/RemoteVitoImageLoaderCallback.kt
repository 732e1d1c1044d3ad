/*
 * Receives the results of RemoteVitoImageLoader requests: the final image with its Vito details
 * and Long id, intermediate images with the id as a String, and failures as a Throwable.
 */
package com.veldaro.consumermobile.common.util

import android.graphics.drawable.Drawable
import com.facebook.fresco.ui.common.ControllerListener2.Extras
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.imagepipeline.image.ImageInfo

interface RemoteVitoImageLoaderCallback {
    fun onFinalVitoImageSet(
        id: Long,
        imageRequest: VitoImageRequest,
        imageOrigin: Int,
        imageInfo: ImageInfo?,
        extras: Extras?,
        drawable: Drawable?
    )

    fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?)

    fun onFailure(ex: Throwable)
}
