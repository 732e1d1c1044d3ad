/*
 * Builds a promo block from an inflated layout holding one image, a primary button and a container
 * of extra buttons. Callers fill it through setButtons, setImage and setListener, which all work
 * on the four views found once during construction. setImage shows either a bundled drawable or a
 * remote image, sizes it to the full screen width from that image's dimensions, and then
 * re-anchors it horizontally. setButtons rebuilds the extra buttons on every call.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.CommonImageComponent
import com.veldaro.consumermobile.common.data.CommonImageComponent.CommonImageComponentAlignment
import com.veldaro.consumermobile.common.util.DeepLinkHandler
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.model.ButtonInfo

class VeldaroMainPromoGroup : ConstraintLayout {
    private lateinit var promoContainer: ConstraintLayout
    private lateinit var promoImage: WrapContentDraweeView
    private lateinit var promoButton: VeldaroButtonNew
    private lateinit var secondaryBtnContainer: LinearLayoutCompat

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Inflating with this as the root attaches the layout's children to this group, so the
        // lookups below search those children.
        val view = inflate(context, R.layout.main_promo_group, this)
        promoContainer = view.findViewById(R.id.promo_container)
        promoImage = view.findViewById(R.id.promo_image)
        promoButton = view.findViewById(R.id.promo_btn)
        secondaryBtnContainer = view.findViewById(R.id.promo_btn_container)

        // Hidden by default, so the extra-button area takes no space until setButtons makes it
        // visible.
        secondaryBtnContainer.visibility = View.GONE
    }

    /**
     * Cloning the container's current constraints means only the image's start and end links
     * change and every other constraint is kept. CENTER links both sides to the container. LEFT
     * and RIGHT clear the opposite side so the image sits against one edge.
     */
    private fun setBottomImageAlignment(alignment: CommonImageComponentAlignment) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(promoContainer)

        when (alignment) {
            CommonImageComponentAlignment.CENTER -> {
                constraintSet
                    .connect(promoImage.id, ConstraintSet.START, promoContainer.id, ConstraintSet.START)
                constraintSet
                    .connect(promoImage.id, ConstraintSet.END, promoContainer.id, ConstraintSet.END)
            }
            CommonImageComponentAlignment.LEFT -> {
                constraintSet
                    .clear(promoImage.id, ConstraintSet.END)
                constraintSet
                    .connect(promoImage.id, ConstraintSet.START, promoContainer.id, ConstraintSet.START)
            }
            CommonImageComponentAlignment.RIGHT -> {
                constraintSet
                    .clear(promoImage.id, ConstraintSet.START)
                constraintSet
                    .connect(promoImage.id, ConstraintSet.END, promoContainer.id, ConstraintSet.END)
            }
        }

        // Nothing changes on screen until the edited set is applied back to the container.
        constraintSet.applyTo(promoContainer)
    }

    /**
     * The first entry only labels the primary button, and each later entry becomes an extra
     * button. A null or empty list hides the extra area and restores the default primary label.
     */
    fun setButtons(buttonInfoList: List<ButtonInfo>?) {
        if (!buttonInfoList.isNullOrEmpty()) {
            val primaryBtnText = buttonInfoList.first().text

            if (primaryBtnText != null) {
                promoButton.text = primaryBtnText
            } else {
                promoButton.text = context.getString(R.string.main_promo_primary_button)
            }

            // With three entries, the two extra buttons sit side by side. With two, or with more
            // than three, they are stacked. With exactly one entry, visibility keeps its previous
            // value and the container ends up empty.
            if (buttonInfoList.size == 3) {
                secondaryBtnContainer.visibility = View.VISIBLE
                secondaryBtnContainer.orientation = LinearLayoutCompat.HORIZONTAL
            } else if (buttonInfoList.size == 2 || buttonInfoList.size > 3) {
                secondaryBtnContainer.visibility = View.VISIBLE
                secondaryBtnContainer.orientation = LinearLayoutCompat.VERTICAL
            }

            // Clearing first keeps buttons from earlier calls from piling up when the list is set
            // again.
            secondaryBtnContainer.removeAllViews()

            // Index 0 is skipped because it is the primary button. For example, a list of three
            // builds buttons for indices 1 and 2.
            for (i in 1 until buttonInfoList.size) {
                val buttonInfo = buttonInfoList[i]
                val button = VeldaroButtonNew(context).apply {
                    text = buttonInfo.text ?: ""

                    setColorTheme(2)
                    setOnClickListener {
                        val action = buttonInfo.action
                        // A click only navigates when the entry has an action and DeepLinkHandler
                        // accepts it. Otherwise the click does nothing.
                        if (action != null && DeepLinkHandler.isValidDeepLinkUrl(context, action)) {
                            DeepLinkHandler.handleDeepLink(context, action)
                        }
                    }

                    // A weight of 1 on both buttons splits the row's spare width evenly between
                    // them.
                    if (buttonInfoList.size == 3) {
                        val paramsForWeight = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            weight = 1f
                        }
                        layoutParams = paramsForWeight

                        val padding = resources.getDimensionPixelSize(R.dimen.padding_margin_small)

                        // Index 1 is the left button and gets end padding, and index 2 gets start
                        // padding, so the padding sits on the sides where the two buttons meet.
                        if (i == 1) {
                            setPadding(0, 0, padding, 0)
                        } else {
                            setPadding(padding, 0, 0, 0)
                        }
                    } else if (buttonInfoList.size > 3) {
                        // In a stack of three or more extra buttons, each one gets bottom padding.
                        val padding = resources.getDimensionPixelSize(R.dimen.padding_margin_extra_small)
                        setPadding(0, 0, 0, padding)
                    }
                }
                secondaryBtnContainer.addView(button)
            }
        } else {
            secondaryBtnContainer.visibility = View.GONE
            promoButton.text = context.getString(R.string.main_promo_primary_button)
        }
    }

    fun setImage(imageInfo: CommonImageComponent?) {
        // A null component or a missing or empty URL falls back to the bundled bottom image.
        if (imageInfo?.imageUrl.isNullOrEmpty()) {
            promoImage.setImageResource(R.drawable.ic_veldaro_default_bottom_image)
            val heightFromRatio = promoImage.drawable.intrinsicHeight
            val widthFromRatio = promoImage.drawable.intrinsicWidth
            // The height comes from the drawable's intrinsic width and height together with the
            // screen width, and the width is set to the full screen width.
            promoImage.layoutParams.height = UiUtil.getHeightFromRatio(
                widthFromRatio,
                heightFromRatio,
                VeldaroDisplay.getScreenWidth(context)
            )
            promoImage.layoutParams.width = VeldaroDisplay.getScreenWidth(context)
        } else {
            // Sizing waits for the loader's callback, because the image's dimensions are only
            // known once the final image arrives.
            RemoteImageLoader.loadImageUsingAspectRatio(
                context,
                promoImage,
                imageInfo?.imageUrl,
                object : RemoteImageLoader.RemoteImageLoaderCallback {
                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                        // A null ImageInfo leaves the current layout size unchanged.
                        if (imageInfo != null) {
                            promoImage.layoutParams.height = UiUtil.getHeightFromRatio(
                                imageInfo.width, imageInfo.height, VeldaroDisplay.getScreenWidth(context))
                            promoImage.layoutParams.width = VeldaroDisplay.getScreenWidth(context)
                        }
                    }

                    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {}

                    override fun onFailure(throwable: Throwable) {
                        // On failure, the bundled image is shown but sized from the intrinsic
                        // dimensions of bottom_promo_placeholder.
                        promoImage.setImageResource(R.drawable.ic_veldaro_default_bottom_image)
                        val drawableTest = ContextCompat.getDrawable(context, R.drawable.bottom_promo_placeholder)!!
                        val heightFromRatio = drawableTest.intrinsicHeight
                        val widthFromRatio = drawableTest.intrinsicWidth
                        promoImage.layoutParams.height = UiUtil.getHeightFromRatio(
                            widthFromRatio,
                            heightFromRatio,
                            VeldaroDisplay.getScreenWidth(context)
                        )
                        promoImage.layoutParams.width = VeldaroDisplay.getScreenWidth(context)
                    }
                })
        }

        // Alignment is applied at once, before any remote load finishes. It defaults to LEFT when
        // there is no component or no alignment.
        val alignment = imageInfo?.alignment ?: CommonImageComponentAlignment.LEFT
        setBottomImageAlignment(alignment)
    }

    /**
     * The same listener serves the image and the primary button. The extra buttons keep their own
     * deep-link handlers.
     */
    fun setListener(listener: OnClickListener) {
        promoImage.setOnClickListener(listener)
        promoButton.setOnClickListener(listener)
    }
}
