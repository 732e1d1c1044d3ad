/*
 * Loads remote and local images into Fresco Drawee views, prefetches images into Fresco's disk or
 * bitmap cache, fetches decoded images for a subscriber, and builds rounded bitmaps and
 * android.resource URIs. Each view-loading method builds its controller with setOldController so
 * Fresco can reuse the view's current one. The remote loaders wrap an optional
 * RemoteImageLoaderCallback in a listener from getBaseEventListener, which logs failures and
 * forwards events. The object holds no state beyond its log tag, so calls do not depend on each
 * other.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import androidx.annotation.AnyRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView

@Deprecated(message = "Use RemoteVitoImageLoader instead along with VeldaroImageView")
object RemoteImageLoader {

    private const val TAG = "ImageLoader"

    /**
     * Java callers may leave out the hierarchy and callback. A null hierarchy is replaced by one
     * that uses image_placeholder as both the placeholder and the failure image. Tap-to-retry is
     * off, so a failed load keeps showing the failure image until this is called again.
     */
    @JvmOverloads
    @JvmStatic
    fun loadImage(
        context: Context,
        simpleDraweeView: SimpleDraweeView,
        url: String?,
        hierarchy: GenericDraweeHierarchy? = null,
        controllerListener: RemoteImageLoaderCallback? = null
    ) {
        Loggable.log(Log.VERBOSE, TAG, "Loading Url " + url)
        val genericDraweeHierarchy =
            hierarchy ?: GenericDraweeHierarchyBuilder.newInstance(context.resources)
                .setPlaceholderImage(R.drawable.image_placeholder)
                .setFailureImage(R.drawable.image_placeholder).build()

        val imageController = Fresco.newDraweeControllerBuilder()
            .setUri(url).setTapToRetryEnabled(false).setOldController(simpleDraweeView.controller)
            .setControllerListener(getBaseEventListener(controllerListener)).build()

        // Both the hierarchy and the controller are replaced on every call, so a caller-supplied
        // hierarchy lasts only until the next call that passes null.
        simpleDraweeView.hierarchy = genericDraweeHierarchy
        simpleDraweeView.controller = imageController
    }

    /*
     * Base Event Listener is used to handle general callback events. Use this method to handle events that are not specific to resource images, asset images
     * or any specific tasks.
     */
    private fun getBaseEventListener(controllerListener: RemoteImageLoaderCallback?): BaseControllerListener<ImageInfo?> {
        // A null callback still gets a listener, which then only logs failures. Final and
        // intermediate images are forwarded after the base class handles them. onFailure logs,
        // then notifies the callback, then calls super. Other controller events keep the base
        // behaviour and are not forwarded.
        return object : BaseControllerListener<ImageInfo?>() {

            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?, animatable: Animatable?
            ) {
                super.onFinalImageSet(id, imageInfo, animatable)
                controllerListener?.onFinalImageSet(id, imageInfo, animatable)
            }

            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                super.onIntermediateImageSet(id, imageInfo)
                controllerListener?.onIntermediateImageSet(id, imageInfo)
            }

            override fun onFailure(id: String, throwable: Throwable) {
                Loggable.logException(TAG, throwable)
                controllerListener?.onFailure(throwable)
                super.onFailure(id, throwable)
            }
        }
    }

    /**
     * A non-null url goes to WrapContentDraweeView.setImageURI together with the callback. A null
     * url shows veldaro_default_icon through a controller that has no URI. It then reports a
     * NullPointerException to the callback directly within this call, not through the listener.
     */
    @JvmStatic
    fun loadImageUsingAspectRatio(
        context: Context,
        wrapContentDraweeView: WrapContentDraweeView,
        url: String?,
        callback: RemoteImageLoaderCallback?
    ) {
        Loggable.log(Log.VERBOSE, TAG, "Loading Url " + url)

        if (url != null) {
            wrapContentDraweeView.setImageURI(context, url, callback)
        } else {
            val defaultVeldaroIcon =
                GenericDraweeHierarchyBuilder.newInstance(context.resources)
                    .setPlaceholderImage(R.drawable.veldaro_default_icon)
                    .setFailureImage(R.drawable.veldaro_default_icon).build()

            val imageController = Fresco.newDraweeControllerBuilder()
                .setOldController(wrapContentDraweeView.controller)
                .setControllerListener(getBaseEventListener(callback))
                .build()

            wrapContentDraweeView.hierarchy = defaultVeldaroIcon
            wrapContentDraweeView.controller = imageController

            callback?.onFailure(NullPointerException("Url is null"))
        }
    }

    /**
     * Stores the fetched image in the disk cache without decoding it. With FULL_FETCH as the
     * lowest permitted level, the request may go past the caches to the image's source.
     * callerContext is handed to the pipeline as is.
     */
    @JvmStatic
    fun precacheImage(url: String?, callerContext: Any?) {
        val imagePipeline = Fresco.getImagePipeline()
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setLocalThumbnailPreviewsEnabled(true)
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setProgressiveRenderingEnabled(false)
            .build()
        imagePipeline.prefetchToDiskCache(request, callerContext)
    }

    /**
     * Uses the same request as precacheImage, but the image is decoded and kept in the bitmap
     * cache. This uses memory but lets a later display skip decoding.
     */
    @JvmStatic
    fun precacheImageToBitmapCache(url: String?, callerContext: Any?) {
        val imagePipeline = Fresco.getImagePipeline()
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setLocalThumbnailPreviewsEnabled(true)
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setProgressiveRenderingEnabled(false)
            .build()
        imagePipeline.prefetchToBitmapCache(request, callerContext)
    }

    //Function to convert bitmap to rounded
    fun getRoundedCornerBitmap(bitmap: Bitmap, pixels: Int): Bitmap {

        // Returns a new ARGB_8888 bitmap of the same size and only reads the input. pixels is the
        // corner radius on both axes. For a 100x50 bitmap with pixels = 10, each corner becomes a
        // quarter circle of radius 10, and the area outside it becomes transparent.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val color = -0xbdbdbe

        val paint = Paint()

        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()

        paint.isAntiAlias = true
        // Clears the canvas to fully transparent, so everything outside the rounded shape stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0)

        paint.color = color
        // The rounded rectangle acts as a mask: under the SRC_IN mode set next, the bitmap is
        // drawn only where this shape was painted.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output

    }

    /**
     * Delegates to the Resources overload, which throws Resources.NotFoundException when resId is
     * unknown.
     */
    @Throws(Resources.NotFoundException::class)
    fun getUriToResource(context: Context, @AnyRes resId: Int): Uri {
        // Return a Uri representation for the given resource ID.
        val res = context.resources
        return getUriToResource(res, resId)
    }

    /**
     * Return a Uri representation for the given resource ID that can be used for
     * Drawable loading.
     *
     *
     * The returned Uri will be in this format:
     *
     * `res  ::=  scheme name value
     * scheme  ::=  &quot;android.resource&quot;
     * name  ::=  package name
     * value  ::=  [type entry]
     * type  ::=  resource type name
     * entry  ::=  resource entry name`
     *
     *
     * **Example:**
     *
     * `android.resource://com.project/drawable/icon`
     *
     */
    @Throws(Resources.NotFoundException::class)
    fun getUriToResource(res: Resources, @AnyRes resId: Int): Uri {
        // Use BuildConfig.APPLICATION_ID instead?
        val resourcePackageName = res.getResourcePackageName(resId)
        val resourceTypeName = res.getResourceTypeName(resId)
        val resourceEntryName = res.getResourceEntryName(resId)
        return Uri.parse(
            "android.resource://$resourcePackageName/$resourceTypeName/$resourceEntryName"
        )
    }

    /**
     * Starts an asynchronous fetch of the decoded image, with context as the caller context.
     * Results reach dataSubscriber on the main thread through the context's main executor. Nothing
     * is returned, so the subscriber is the only way to get the image.
     */
    @JvmStatic
    fun getBitmap(
        context: Context, url: Uri?,
        dataSubscriber: DataSubscriber<CloseableReference<CloseableImage>>?
    ) {

        val imagePipeline = Fresco.getImagePipeline()
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(url)
            .build()
        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, context)

        dataSource.subscribe(
            dataSubscriber, ContextCompat.getMainExecutor(context)
        )
    }

    /**
     * Shows a drawable resource through a Fresco resource request and keeps the view's current
     * hierarchy. No listener is attached, so load events are not reported.
     */
    @Throws(Resources.NotFoundException::class)
    fun loadLocalImage(
        context: Context, simpleDraweeView: SimpleDraweeView,
        @DrawableRes imageResource: Int
    ) {
        val request = ImageRequestBuilder
            .newBuilderWithResourceId(imageResource)
            .build()
        val localController = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(simpleDraweeView.controller)
            .build()

        simpleDraweeView.controller = localController
    }

    /**
     * Callback for loadImage and loadImageUsingAspectRatio. Final and intermediate images arrive
     * with the controller's String id, and failures arrive with only the Throwable.
     */
    interface RemoteImageLoaderCallback {
        fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?)
        fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?)
        fun onFailure(ex: Throwable)
    }
}
