// Stand-in for Fresco Vito's VitoImageRequestListener (vito-core is not served; vito-options and vito-source are).
package com.facebook.fresco.vito.core

import android.graphics.drawable.Drawable
import com.facebook.fresco.ui.common.ControllerListener2.Extras
import com.facebook.imagepipeline.image.ImageInfo

interface VitoImageRequestListener {
    fun onSubmit(id: Long, imageRequest: VitoImageRequest, callerContext: Any?, extras: Extras?)

    fun onPlaceholderSet(id: Long, imageRequest: VitoImageRequest, placeholder: Drawable?)

    fun onFinalImageSet(
        id: Long,
        imageRequest: VitoImageRequest,
        imageOrigin: Int,
        imageInfo: ImageInfo?,
        extras: Extras?,
        drawable: Drawable?
    )

    fun onIntermediateImageSet(id: Long, imageRequest: VitoImageRequest, imageInfo: ImageInfo?)

    fun onIntermediateImageFailed(id: Long, imageRequest: VitoImageRequest, throwable: Throwable?)

    fun onFailure(id: Long, imageRequest: VitoImageRequest, error: Drawable?, throwable: Throwable?, extras: Extras?)

    fun onRelease(id: Long, imageRequest: VitoImageRequest, extras: Extras?)

    fun onEmptyEvent(callerContext: Any?)
}
