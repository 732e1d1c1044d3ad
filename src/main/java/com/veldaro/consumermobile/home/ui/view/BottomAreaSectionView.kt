/*
 * Home section that shows one bottom image at a fixed 172dp height, placed left, right or centered
 * in its container, with its section bar hidden. The base constructor calls inflateChildView,
 * which captures the image and container views, so setContent and setImage work only after
 * construction. setContent chooses between a bundled default sticker and a remote load. setImage's
 * loader callbacks resize the view from whichever image info arrives before setting the drawable.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.facebook.fresco.ui.common.ControllerListener2
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.CommonImageComponent.CommonImageComponentAlignment
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoader
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoaderCallback
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.home.data.BottomAreaSection

class BottomAreaSectionView : BaseHomeSectionView {

    /**
     * Assigned in inflateChildView during the base constructor. Because it is lateinit with no
     * initializer, the value survives the subclass's own construction.
     */
    private lateinit var bottomImg: VeldaroImageView
    private lateinit var bottomImgContainer: ConstraintLayout

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes)

    @Suppress("MagicNumber")
    private fun performSizing(
        context: Context,
        drawableIntrinsicWidth: Int,
        drawableIntrinsicHeight: Int
    ) {
        // Only the width follows the supplied dimensions, which are 0 when the loader reports no
        // ImageInfo.
        val height = UiUtil.convertDpToPx(context, 172)
        val width = UiUtil.getWidthFromRatio(drawableIntrinsicWidth, drawableIntrinsicHeight, height)
        bottomImg.layoutParams.height = height
        bottomImg.layoutParams.width = width
        // The container takes the image's height so it matches the image vertically.
        bottomImgContainer.layoutParams.height = bottomImg.layoutParams.height
    }

    private fun setBottomImageAlignment(alignment: CommonImageComponentAlignment) {
        // Cloning copies the container's current constraints, so only the image's horizontal
        // anchors change before applyTo writes them back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(bottomImgContainer)
        when (alignment) {
            CommonImageComponentAlignment.CENTER -> {
                constraintSet.connect(bottomImg.id, ConstraintSet.START, bottomImgContainer.id, ConstraintSet.START)
                constraintSet.connect(bottomImg.id, ConstraintSet.END, bottomImgContainer.id, ConstraintSet.END)
            }
            CommonImageComponentAlignment.RIGHT -> {
                // START is cleared before END is pinned, so a START anchor left over from an
                // earlier CENTER call cannot keep the image centered.
                constraintSet.clear(bottomImg.id, ConstraintSet.START)
                constraintSet.connect(bottomImg.id, ConstraintSet.END, bottomImgContainer.id, ConstraintSet.END)
            }
            CommonImageComponentAlignment.LEFT -> {
                // Mirror of RIGHT: END is cleared so the image sits against the start edge.
                constraintSet.clear(bottomImg.id, ConstraintSet.END)
                constraintSet.connect(bottomImg.id, ConstraintSet.START, bottomImgContainer.id, ConstraintSet.START)
            }
        }
        constraintSet.applyTo(bottomImgContainer)
    }

    /**
     * Inflated without a parent; the base class adds the returned view to its content container.
     */
    override fun inflateChildView(): View? {
        val bottomAreaHomeSectionContent =
            inflate(context, R.layout.home_bottom_area_section_content, null)

        bottomImg = bottomAreaHomeSectionContent.findViewById(R.id.homescreen_bottom_img)
        bottomImgContainer =
            bottomAreaHomeSectionContent.findViewById(R.id.homescreen_bottom_area_section_container)

        return bottomAreaHomeSectionContent
    }

    override fun showSectionBars(): Boolean = false

    /**
     * There are four cases. A null section goes to setImage with a null url. A section without
     * bottomImage shows the sticker and keeps the current alignment. A null or empty url shows the
     * sticker and applies the alignment. Otherwise the url is loaded and the alignment is applied
     * before the image arrives.
     */
    fun setContent(bottomAreaSection: BottomAreaSection?) {
        if (bottomAreaSection != null) {
            val bottomImage = bottomAreaSection.bottomImage
            if (bottomImage != null) {
                if (bottomImage.imageUrl.isNullOrEmpty()) {
                    bottomImg.setImageResource(R.drawable.sticker_freak3_purple)
                } else {
                    bottomImage.imageUrl?.let { setImage(context, it) }
                }
                setBottomImageAlignment(bottomImage.alignment)
            } else {
                bottomImg.setImageResource(R.drawable.sticker_freak3_purple)
            }
        } else {
            setImage(context, null)
        }
    }

    fun setImage(context: Context, url: String?) {
        val defaultDrawable = R.drawable.sticker_freak3_purple
        // The current measured size is passed along, and it may be 0 before the first layout pass.
        RemoteVitoImageLoader.loadImageUsingAspectRatio(
            context,
            bottomImg,
            defaultDrawable,
            url,
            bottomImg.measuredWidth,
            bottomImg.measuredHeight,
            false,
            object : RemoteVitoImageLoaderCallback {
                // On failure the default sticker is shown, sized from its own intrinsic
                // dimensions.
                override fun onFailure(ex: Throwable) {
                    val drawable = ContextCompat.getDrawable(context, R.drawable.sticker_freak3_purple)
                    drawable?.let {
                        performSizing(context, it.intrinsicWidth, drawable.intrinsicHeight)
                        bottomImg.setImageDrawable(drawable)
                    }
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                    // Sizes the view from the intermediate image's info but keeps showing the
                    // default sticker until the final image arrives.
                    performSizing(context, imageInfo?.width ?: 0, imageInfo?.height ?: 0)
                    bottomImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sticker_freak3_purple))
                }

                override fun onFinalVitoImageSet(
                    id: Long,
                    imageRequest: VitoImageRequest,
                    imageOrigin: Int,
                    imageInfo: ImageInfo?,
                    extras: ControllerListener2.Extras?,
                    drawable: Drawable?
                ) {
                    // The final image resizes the view from its own dimensions and replaces
                    // whatever was shown.
                    performSizing(context, imageInfo?.width ?: 0, imageInfo?.height ?: 0)
                    bottomImg.setImageDrawable(drawable)
                }
            }
        )
    }
}
