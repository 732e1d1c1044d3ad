// Stand-in for Fresco Vito's VitoView (vito-view is not served; vito-options and vito-source are): it shows the
// placeholder, fetches the image through the Fresco image pipeline and reports each step to the listener.
package com.facebook.fresco.vito.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.info.ImageOrigin
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.fresco.vito.core.VitoImageRequestListener
import com.facebook.fresco.vito.options.ImageOptions
import com.facebook.fresco.vito.source.ImageSource
import com.facebook.fresco.vito.source.UriImageSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfoImpl
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.request.ImageRequest
import java.util.concurrent.atomic.AtomicLong

object VitoView {
    private val nextId = AtomicLong()

    @JvmStatic
    fun show(
        imageSource: ImageSource,
        imageOptions: ImageOptions,
        callerContext: Any?,
        contentDescription: CharSequence?,
        imageListener: VitoImageRequestListener?,
        target: View
    ) {
        val request = VitoImageRequest(imageSource, imageOptions)
        val id = nextId.incrementAndGet()
        target.contentDescription = contentDescription
        imageListener?.onSubmit(id, request, callerContext, null)

        val placeholder: Drawable? = imageOptions.placeholderDrawable
            ?: imageOptions.placeholderRes.takeIf { it != 0 }?.let { ContextCompat.getDrawable(target.context, it) }
        if (placeholder != null) {
            setDrawable(target, placeholder)
            imageListener?.onPlaceholderSet(id, request, placeholder)
        }

        val uri = (imageSource as? UriImageSource)?.imageUri
        if (uri == null) {
            imageListener?.onFailure(id, request, placeholder, IllegalArgumentException("No image uri"), null)
            return
        }
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), callerContext)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap == null) {
                    imageListener?.onFailure(id, request, placeholder, NullPointerException("No bitmap decoded"), null)
                    return
                }
                // The pipeline recycles its bitmap once this call returns, so the view gets a copy.
                val copy = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                val drawable = BitmapDrawable(target.resources, copy)
                setDrawable(target, drawable)
                imageListener?.onFinalImageSet(
                    id,
                    request,
                    ImageOrigin.UNKNOWN,
                    ImageInfoImpl(copy.width, copy.height, copy.byteCount, ImmutableQualityInfo.FULL_QUALITY, emptyMap()),
                    null,
                    drawable
                )
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                imageListener?.onFailure(id, request, placeholder, dataSource.failureCause, null)
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    private fun setDrawable(target: View, drawable: Drawable) {
        if (target is ImageView) {
            target.setImageDrawable(drawable)
        } else {
            target.background = drawable
        }
    }
}
