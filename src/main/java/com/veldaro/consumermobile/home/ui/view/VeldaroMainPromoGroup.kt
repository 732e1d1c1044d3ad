/*
 * Shows a home-screen promo banner made of a full-width image, a primary button and optional
 * secondary buttons built at runtime. The constructors inflate the layout and cache its child
 * views. Callers then pass server data to setButtons and setImage, while startLoading and
 * stopLoading switch the image and the primary button between skeleton and content. setImage
 * either loads a remote image and resizes it to the screen width in loader callbacks, or falls
 * back to a bundled drawable, and in both cases it ends by re-pinning the image horizontally. The
 * primary button and the image share one listener from setListener, while each secondary button
 * routes its tap to handleButtonClick.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.facebook.fresco.ui.common.ControllerListener2
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.CommonImageComponent
import com.veldaro.consumermobile.common.data.CommonImageComponent.CommonImageComponentAlignment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.DeepLinkHandler
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoader
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoaderCallback
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.model.ButtonInfo

class VeldaroMainPromoGroup : ConstraintLayout, VeldaroSkeletonLoadable {

    /**
     * Constraint parent whose horizontal constraints for the image are rewritten on each setImage
     * call; it is assigned in initialize, which every constructor reaches.
     */
    private lateinit var promoContainer: ConstraintLayout
    private lateinit var promoImage: VeldaroImageView
    private lateinit var promoButton: VeldaroButtonNew
    private lateinit var secondaryBtnContainer: LinearLayoutCompat

    /**
     * Loading state comes from the primary button alone; the image's skeleton state is not
     * consulted.
     */
    override fun getIsLoading(): Boolean = promoButton.getIsLoading()

    /**
     * Only the image's START and END anchors are edited, so vertical constraints from the XML
     * survive. LEFT and RIGHT first clear the opposite side, because a CENTER applied earlier
     * leaves both anchors set and the image would otherwise stay centered.
     */
    private fun setBottomImageAlignment(alignment: CommonImageComponentAlignment) {
        val constraintSet = ConstraintSet()
        // Cloning first copies every child's current constraints, so applyTo at the end changes
        // only what was edited here.
        constraintSet.clone(promoContainer)

        when (alignment) {
            CommonImageComponentAlignment.CENTER -> {
                constraintSet.connect(
                    promoImage.id,
                    ConstraintSet.START,
                    promoContainer.id,
                    ConstraintSet.START
                )
                constraintSet.connect(
                    promoImage.id,
                    ConstraintSet.END,
                    promoContainer.id,
                    ConstraintSet.END
                )
            }
            CommonImageComponentAlignment.LEFT -> {
                constraintSet.clear(promoImage.id, ConstraintSet.END)
                constraintSet.connect(
                    promoImage.id,
                    ConstraintSet.START,
                    promoContainer.id,
                    ConstraintSet.START
                )
            }
            CommonImageComponentAlignment.RIGHT -> {
                constraintSet.clear(promoImage.id, ConstraintSet.START)
                constraintSet.connect(
                    promoImage.id,
                    ConstraintSet.END,
                    promoContainer.id,
                    ConstraintSet.END
                )
            }
        }

        constraintSet.applyTo(promoContainer)
    }

    /**
     * The shorter constructors all chain to the four-argument one, so initialize runs exactly once
     * per instance whichever constructor inflation uses.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated layout as a child, so the findViewById
        // lookups below search inside this view.
        val inflateLayout: View = inflate(context, R.layout.component_main_promo, this)

        promoContainer = inflateLayout.findViewById(R.id.promo_area_container)
        promoImage = inflateLayout.findViewById(R.id.main_promo_img)
        promoButton = inflateLayout.findViewById(R.id.main_promo_btn)

        secondaryBtnContainer = inflateLayout.findViewById(R.id.secondary_btns_container)
        // The container stays hidden until setButtons receives at least two entries.
        secondaryBtnContainer.visibility = View.GONE

        promoImage.setSkeletonCornerRadius(0f)
    }

    /**
     * Entry 0 configures the primary button and entries 1 onward become secondary buttons. With a
     * single entry the visibility branch below is skipped, and removeAllViews leaves the container
     * empty.
     */
    fun setButtons(buttonInfoList: List<ButtonInfo>?) {
        if (!buttonInfoList.isNullOrEmpty()) {
            // A null text falls back to the default string, and the same default is shown while
            // loading.
            val mainButtonText = buttonInfoList.first().text
            if (mainButtonText != null) {
                promoButton.text = mainButtonText
            } else {
                promoButton.text = context.getString(R.string.main_promo_btn_text)
            }
            // Ends the skeleton that startLoading started on the primary button.
            promoButton.stopLoading()

            // Exactly three entries give two secondary buttons side by side. Two entries, or more
            // than three, stack them vertically; for example, five entries give four stacked
            // buttons.
            if (buttonInfoList.size == 3) {
                secondaryBtnContainer.visibility = View.VISIBLE
                secondaryBtnContainer.orientation = LinearLayoutCompat.HORIZONTAL
            } else if (buttonInfoList.size == 2 || buttonInfoList.size > 3) {
                secondaryBtnContainer.visibility = View.VISIBLE
                secondaryBtnContainer.orientation = LinearLayoutCompat.VERTICAL
            }

            // Clearing first keeps repeated calls from piling up buttons left over from an earlier
            // list.
            secondaryBtnContainer.removeAllViews()
            for (i in 1 until buttonInfoList.size) {
                val buttonInfo = buttonInfoList[i]
                val secondaryButton = VeldaroButtonNew(context)
                secondaryButton.text = buttonInfo.text ?: ""
                secondaryButton.setColorTheme(VeldaroButtonNew.COLOR_THEME_WHITE)
                // Each lambda captures its own iteration's buttonInfo and button, so every button
                // handles its own action.
                secondaryButton.setOnClickListener { view -> handleButtonClick(buttonInfo, secondaryButton, view) }

                if (buttonInfoList.size == 3) {
                    val layoutParams: LinearLayoutCompat.LayoutParams =
                        LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                        )
                    // With weight 1 in a horizontal row, the two buttons share the leftover width
                    // equally.
                    layoutParams.weight = 1.0f
                    secondaryButton.layoutParams = layoutParams

                    val smallMargin: Int =
                        secondaryButton.resources.getDimensionPixelSize(R.dimen.common_margin_small)
                    // The first button gets right padding and the second gets left padding, which
                    // leaves a gap of two small margins between them.
                    if (i == 1) {
                        secondaryButton.setPadding(0, 0, smallMargin, 0)
                    } else {
                        secondaryButton.setPadding(smallMargin, 0, 0, 0)
                    }
                } else if (buttonInfoList.size > 3) {
                    val mediumMargin: Int =
                        secondaryButton.resources.getDimensionPixelSize(R.dimen.common_margin_medium)
                    // In the stacked layout each button gets bottom padding, which spaces the rows
                    // apart.
                    secondaryButton.setPadding(0, 0, 0, mediumMargin)
                }

                secondaryBtnContainer.addView(secondaryButton)
            }
        } else {
            // A null or empty list hides the secondary buttons but leaves the primary text as it
            // was.
            secondaryBtnContainer.visibility = View.GONE
        }

        // Analytics data is set on every call, even for an empty list. TITLE then holds whatever
        // text the button currently shows, possibly the loading default, and DESTINATION is added
        // only when a first entry exists.
        val analyticName: Analytics.EventName = Analytics.EventName.HOMESCREEN_ORDER_BUTTON_PRIMARY_PROMO
        val bundle = Bundle()
        bundle.putString(Analytics.ARGUMENT_KEYS.TITLE.key, promoButton.text)
        if (!buttonInfoList.isNullOrEmpty()) {
            bundle.putString(
                Analytics.ARGUMENT_KEYS.DESTINATION.key,
                buttonInfoList.first().action
            )
        }
        promoButton.setAnalyticsData(analyticName, bundle)
    }

    fun setImage(imageInfo: CommonImageComponent?) {
        val imageUrl = imageInfo?.imageUrl
        if (!imageUrl.isNullOrEmpty()) {
            // Captured once and reused inside the callbacks, which may run after this method
            // returns.
            val SCREEN_WIDTH: Int = VeldaroDisplay.getScreenWidth(context)
            val imgHeight: Int =
                context.resources.getDimensionPixelSize(R.dimen.homescreen_main_promo_skeleton_height)

            val listener: RemoteVitoImageLoaderCallback =
                object : RemoteVitoImageLoaderCallback {
                    override fun onFailure(ex: Throwable) {
                        // The !! throws if the bundled default drawable cannot be resolved.
                        val drawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.home_default_promo_image
                        )!!
                        val fullImageHeight = drawable.intrinsicHeight
                        val fullImageWidth = drawable.intrinsicWidth
                        // Sizes the view to the screen width, with a height that
                        // UiUtil.getHeightFromRatio derives from the default drawable's intrinsic
                        // width and height.
                        promoImage.layoutParams.height = UiUtil.getHeightFromRatio(
                            fullImageWidth,
                            fullImageHeight,
                            SCREEN_WIDTH
                        )
                        promoImage.layoutParams.width = SCREEN_WIDTH
                        promoImage.setImageResource(R.drawable.home_default_promo_image)
                    }

                    override fun onFinalVitoImageSet(
                        id: Long,
                        imageRequest: VitoImageRequest,
                        imageOrigin: Int,
                        imageInfo: ImageInfo?,
                        extras: ControllerListener2.Extras?,
                        drawable: Drawable?
                    ) {
                        // Acts only when image info is present and the drawable is a
                        // BitmapDrawable. In any other case the view keeps whatever the loader
                        // already set.
                        if (imageInfo != null) {
                            val bitmap: Bitmap? = (drawable as? BitmapDrawable)?.bitmap
                            if (bitmap != null) {
                                val fullImageWidth: Int = imageInfo.width
                                val fullImageHeight: Int = imageInfo.height
                                val scaledHeight: Int = UiUtil.getHeightFromRatio(
                                    fullImageWidth,
                                    fullImageHeight,
                                    VeldaroDisplay.getScreenWidth(context)
                                )

                                // The bitmap is rescaled to the screen width and the ratio-derived
                                // height. Passing false turns off bilinear filtering when scaling.
                                val scaledBitmap: Bitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    SCREEN_WIDTH,
                                    scaledHeight,
                                    false
                                )

                                // Supplying resources gives the new drawable the display density
                                // of this view.
                                val drawableNew = BitmapDrawable(
                                    resources,
                                    scaledBitmap
                                ) //create drawable for bitmap, add resources

                                promoImage.setImageDrawable(drawableNew)
                            }
                        }
                    }

                    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                        // While a progressive intermediate image shows, the view is held at the
                        // fixed skeleton size.
                        promoImage.layoutParams.height = context.resources.getDimensionPixelSize(
                            R.dimen.homescreen_main_promo_skeleton_height
                        )
                        promoImage.layoutParams.width = VeldaroDisplay.getScreenWidth(context)
                    }
                }

            // The loader receives the default placeholder, the URL, a target size of screen width
            // by skeleton height, and the callbacks above.
            RemoteVitoImageLoader.loadImageUsingAspectRatio(
                context,
                promoImage,
                R.drawable.home_default_promo_image,
                imageUrl,
                SCREEN_WIDTH,
                imgHeight,
                true,
                listener
            )
        } else {
            // Without a URL the default image is set at once, so its intrinsic size can be read
            // from promoImage.drawable on the next lines.
            promoImage.setImageResource(R.drawable.home_default_promo_image)
            val fullImageHeight = promoImage.drawable.intrinsicHeight
            val fullImageWidth = promoImage.drawable.intrinsicWidth
            promoImage.layoutParams.height = UiUtil.getHeightFromRatio(
                fullImageWidth,
                fullImageHeight,
                VeldaroDisplay.getScreenWidth(context)
            )
            promoImage.layoutParams.width = VeldaroDisplay.getScreenWidth(context)
        }
        // A null imageInfo or a missing alignment pins the image to the left.
        val alignment = imageInfo?.alignment ?: CommonImageComponentAlignment.LEFT

        setBottomImageAlignment(alignment)
    }

    fun setListener(listener: View.OnClickListener) {
        // The image and the primary button share one listener, while secondary buttons keep the
        // handlers set in setButtons.
        promoImage.setOnClickListener(listener)
        promoButton.setOnClickListener(listener)
    }

    override fun startLoading() {
        // The image is forced to skeleton height and screen width so the placeholder has a fixed
        // footprint. The button text is reset to the default before its loading state starts.
        promoImage.startLoading()
        promoImage.layoutParams.height =
            context.resources.getDimensionPixelSize(R.dimen.homescreen_main_promo_skeleton_height)
        promoImage.layoutParams.width = VeldaroDisplay.getScreenWidth(context)
        promoButton.text = context.getString(R.string.main_promo_btn_text)
        promoButton.startLoading()
    }

    override fun stopLoading() {
        // Sizes and texts are not restored here; setImage and setButtons set them when data
        // arrives.
        promoImage.stopLoading()
        promoButton.stopLoading()
    }

    companion object {
        /**
         * A secondary button tap, also reached through ClickDispatcher. Only an action that passes
         * deep link validation is followed; otherwise the tap does nothing.
         */
        @JvmStatic
        fun handleButtonClick(buttonInfo: ButtonInfo, button: VeldaroButtonNew, view: View) {
            // A null action makes the tap a no-op, and the button's context, not the view's, is
            // used for validation and navigation.
            val action = buttonInfo.action
            if (action != null && DeepLinkHandler.isValidDeepLinkUrl(
                    button.context,
                    action
                )
            ) {
                DeepLinkHandler.handleDeepLink(
                    button.context,
                    action
                )
            }
        }
    }
}
