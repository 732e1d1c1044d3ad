/*
 * Shows one remote promo image inside a clickable card with a thin solid stroke and a loading
 * skeleton. Construction inflates component_offer_pod through inflateChildView, then initialize
 * styles the card and starts the image's skeleton. setImage turns a full URL or a relative name
 * into the address to load and hands it to RemoteVitoImageLoader. The loader's callbacks then size
 * the image view either to the image's own pixels or, when scaleToWidth is on, to the full
 * component width. Every callback reads scaleToWidth, so setScaleToWidth has to be called before
 * setImage to take effect.
 */
package com.veldaro.consumermobile.home.ui.cards

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.fresco.ui.common.ControllerListener2
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.network.ConfigEndpoints
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoader
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoaderCallback
import com.veldaro.consumermobile.common.util.UiUtil

class PromoCard : VeldaroCard, VeldaroSkeletonLoadable {

    /**
     * Runs from the four-argument constructor, which the three shorter ones all reach. It reads
     * offerImage, so inflateChildView must already have set that lateinit or the access throws.
     */
    private fun initialize(context: Context, attrs: AttributeSet?) {
        cardView.isClickable = true
        setStrokeType(VeldaroCard.SOLID_THIN)
        // With WRAP_CONTENT on both axes, the card follows whatever size the image callbacks give
        // offerImage.
        cardView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Shows the skeleton without setting isLoading, so getIsLoading is still false here and a
        // later startLoading still runs its body.
        offerImage.startLoading() //show loading skeleton
    }

    override fun inflateChildView(): View {
        return View.inflate(context, R.layout.component_offer_pod, null).apply {
            offerImage = this.findViewById(R.id.offer_pod_image)
        }
    }

    private lateinit var offerImage: VeldaroImageView
    /**
     * Set through setScaleToWidth. When true, loads and callbacks size the image to the full
     * component width instead of its own pixel size.
     */
    private var scaleToWidth = false
    /**
     * Keeps repeated startLoading calls from restarting the skeleton, while stopLoading clears the
     * flag unconditionally.
     */
    private var isLoading = false

    override fun getIsLoading(): Boolean = isLoading

    fun setImage(urlString: String?) {
        // Null or empty input gives getAnywhereImageUrl(null); a value containing "http" is used
        // as is; anything else, e.g. "promo.png", goes through getAnywhereImageUrl.
        val url = urlString?.takeIf { it.isNotEmpty() }?.let { safeUrl ->
            safeUrl.takeIf { it.contains("http") } ?: ConfigEndpoints.getAnywhereImageUrl(urlString)
        } ?: ConfigEndpoints.getAnywhereImageUrl(null)

        // The loader's target size is the full component width and offer_card_default_height when
        // scaling, and otherwise the view's last measured size.
        val widthToSet = if (scaleToWidth) UiUtil.getComponentFullScreenWidth(context) else offerImage.measuredWidth
        val heightToSet = if (scaleToWidth) resources.getDimensionPixelSize(R.dimen.offer_card_default_height) else offerImage.measuredHeight

        RemoteVitoImageLoader.loadImageUsingAspectRatio(context, offerImage, null, url, widthToSet, heightToSet, true, object : RemoteVitoImageLoaderCallback {
            // Only the scaling case resizes on failure, falling back to full width and the default
            // card height; otherwise the view keeps its params.
            override fun onFailure(ex: Throwable) {
                if (scaleToWidth) {
                    val fullWidth = UiUtil.getComponentFullScreenWidth(context)
                    val height = resources.getDimensionPixelSize(R.dimen.offer_card_default_height)
                    offerImage.layoutParams.height = height
                    offerImage.layoutParams.width = fullWidth
                }
            }

            // When scaling, the width is the full component width and the height comes from
            // UiUtil.getHeightFromRatio with the image's own width and height. Otherwise the view
            // takes the image's pixel size, and a null imageInfo changes nothing.
            override fun onFinalVitoImageSet(id: Long, imageRequest: VitoImageRequest, imageOrigin: Int, imageInfo: ImageInfo?, extras: ControllerListener2.Extras?, drawable: Drawable?) {
                if (imageInfo != null) {
                    if (scaleToWidth) {
                        val width = UiUtil.getComponentFullScreenWidth(context)
                        val height = UiUtil.getHeightFromRatio(imageInfo.width, imageInfo.height, width)
                        offerImage.layoutParams.width = width
                        offerImage.layoutParams.height = height
                    } else {
                        offerImage.layoutParams.width = imageInfo.width
                        offerImage.layoutParams.height = imageInfo.height
                    }
                }
            }

            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                if (scaleToWidth) {
                    //if we are scaling to width, set to skeleton height and full width
                    val width = UiUtil.getComponentFullScreenWidth(context)
                    val height = context.resources.getDimensionPixelSize(R.dimen.homescreen_promo_card_skeleton_height)
                    offerImage.layoutParams.width = width
                    offerImage.layoutParams.height = height
                } else {
                    //else, set exact height and width so the image will be sized correctly
                    if (imageInfo != null) {
                        offerImage.layoutParams.width = imageInfo.width
                        offerImage.layoutParams.height = imageInfo.height
                    }
                }
            }
        })

        //reset layout params after setting the image width and height
        offerImage.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setImageContentDescription(contentDescription: String) {
        offerImage.contentDescription = contentDescription
    }

    fun setListener(listener: OnClickListener) {
        this.offerImage.setOnClickListener(listener)
    }

    /**
     * Both true and false resize offerImage right away to full width and the skeleton height. The
     * flag itself changes only how the next setImage sizes the image.
     */
    fun setScaleToWidth(scaleToWidth: Boolean) {
        this.scaleToWidth = scaleToWidth
        val width = UiUtil.getComponentFullScreenWidth(context)
        val height = context.resources.getDimensionPixelSize(R.dimen.homescreen_promo_card_skeleton_height)
        offerImage.layoutParams.width = width
        offerImage.layoutParams.height = height
    }

    override fun startLoading() {
        if (!isLoading) {
            isLoading = true
            offerImage.startLoading()
            // postInvalidate schedules a redraw and may be called from off the UI thread.
            postInvalidate()
        }
    }

    override fun stopLoading() {
        isLoading = false
        offerImage.stopLoading()
        postInvalidate()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }
}
