package com.veldaro.consumermobile.home.ui.cards

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.VeldaroDisplay

/**
 * A customizable action card component with an icon, title, and subtitle.
 * Supports three sizes: SMALL, MEDIUM, and LARGE.
 */
class ActionCard : VeldaroCard {

    enum class ActionCardSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    private lateinit var icon: WrapContentDraweeView
    private lateinit var title: VeldaroTextView
    private lateinit var subtitle: VeldaroTextView
    /**
     * LARGE is applied in initialize until setActionCardSize is called.
     */
    private var actionCardSize = ActionCardSize.LARGE

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    /**
     * Runs after the super constructor, so icon, title and subtitle must already be assigned by
     * inflateChildView, or the lateinit reads in the size setters throw. The WRAP_CONTENT params
     * must be set before setActionCardSize, because the size setters change fields of
     * cardView.layoutParams rather than replacing them.
     */
    private fun initialize(context: Context, attrs: AttributeSet?) {
        cardView.isClickable = true
        this.setStrokeType(VeldaroCard.SOLID_THIN)

        // Set initial layout params to allow the card to size itself
        cardView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        // Apply the default size configuration
        setActionCardSize(actionCardSize)
    }

    override fun inflateChildView(): View? {
        val childView = inflate(context, R.layout.component_action_card_content, null)
        icon = childView.findViewById(R.id.action_card_icon)
        title = childView.findViewById(R.id.action_card_title)
        subtitle = childView.findViewById(R.id.action_card_subtitle)
        return childView
    }

    /**
     * Sets the size of the action card
     * @param size The desired size (SMALL, MEDIUM, or LARGE)
     */
    fun setActionCardSize(size: ActionCardSize) {
        // Stored before applying so the field always matches the layout last applied.
        actionCardSize = size

        when (size) {
            ActionCardSize.SMALL -> setSizeSmall()
            ActionCardSize.MEDIUM -> setSizeMedium()
            ActionCardSize.LARGE -> setSizeLarge()
        }
    }


    /**
     * Changes only the height. The width chosen by the current size stays as it is.
     */
    fun setAdjustedCardHeight(height: Int){
        cardView.layoutParams.height = height
    }

    private fun setSizeLarge() {
        // Configure icon
        icon.layoutParams.height = resources.getDimensionPixelSize(R.dimen.action_card_default_icon_size)
        icon.layoutParams.width = resources.getDimensionPixelSize(R.dimen.action_card_default_icon_size)

        // Configure padding
        childView?.setPadding(
            resources.getDimensionPixelSize(R.dimen.common_margin_med_small),
            resources.getDimensionPixelSize(R.dimen.common_margin_medium),
            resources.getDimensionPixelSize(R.dimen.common_margin_med_small),
            resources.getDimensionPixelSize(R.dimen.common_margin_medium)
        )

        // Configure title
        (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.common_margin_small)
        title.setTextAppearance(R.style.Button)

        // Set after setTextAppearance so this value takes effect over any textAllCaps the style
        // applies.
        title.isAllCaps = true

        // Calculate and set width for large size
        val cardWidth = (VeldaroDisplay.getScreenWidth(context) -
                (resources.getDimensionPixelSize(R.dimen.common_margin_medium) * 2) -
                resources.getDimensionPixelSize(R.dimen.common_margin_med_small)) / 2

        // Keep height as wrap content, set width for horizontal sizing
        cardView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        cardView.layoutParams.width = cardWidth

        // Show subtitle
        subtitle.visibility = View.VISIBLE
    }

    private fun setSizeMedium() {
        // Configure icon
        icon.layoutParams.height = resources.getDimensionPixelSize(R.dimen.action_card_default_icon_size)
        icon.layoutParams.width = resources.getDimensionPixelSize(R.dimen.action_card_default_icon_size)

        // Configure padding
        childView?.setPadding(
            resources.getDimensionPixelSize(R.dimen.common_margin_med_small),
            resources.getDimensionPixelSize(R.dimen.common_margin_medium),
            resources.getDimensionPixelSize(R.dimen.common_margin_med_small),
            resources.getDimensionPixelSize(R.dimen.common_margin_medium)
        )

        // Configure title
        title.setTextAppearance(R.style.TextButtonNew)
        title.isAllCaps = false

        // Calculate and set width for medium size
        val cardWidth = (VeldaroDisplay.getScreenWidth(context) -
                (resources.getDimensionPixelSize(R.dimen.common_margin_medium) * 2) -
                (resources.getDimensionPixelSize(R.dimen.common_margin_med_small) * 2)) / 3

        // Keep height as wrap content, set width for horizontal sizing
        cardView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        cardView.layoutParams.width = cardWidth

        // Show subtitle
        subtitle.visibility = View.VISIBLE
    }

    private fun setSizeSmall() {
        // Configure icon
        icon.layoutParams.height = resources.getDimensionPixelSize(R.dimen.action_card_small_icon_size)
        icon.layoutParams.width = resources.getDimensionPixelSize(R.dimen.action_card_small_icon_size)

        // Configure padding
        childView?.setPadding(
            resources.getDimensionPixelSize(R.dimen.common_margin_med_small),
            resources.getDimensionPixelSize(R.dimen.common_margin_med_small),
            resources.getDimensionPixelSize(R.dimen.common_margin_med_small),
            resources.getDimensionPixelSize(R.dimen.common_margin_med_small)
        )

        // Configure title
        (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        title.setTextAppearance(R.style.TextButtonNew)
        title.isAllCaps = false

        // Resize card to SMALL size
        cardView.layoutParams.height = resources.getDimensionPixelSize(R.dimen.action_card_small_height)
        cardView.layoutParams.width = resources.getDimensionPixelSize(R.dimen.action_card_small_width)

        // Hide subtitle
        subtitle.visibility = View.GONE
    }

    /**
     * Sets the icon image for the action card
     * @param imageRes The drawable resource ID for the icon
     * @param tintColor Optional resource ID for the tint color
     */
    fun setIconImage(
        @DrawableRes imageRes: Int,
        @ColorRes tintColor: Int? = null
    ) {
        icon.setImageResource(imageRes)
        // A null tint leaves any earlier color filter on the icon in place.
        if (tintColor != null) {
            icon.setColorFilter(ContextCompat.getColor(context, tintColor))
        }
    }

    /**
     * Sets the icon image URL for the action card
     * @param imageUrl The URL of the image to load
     */
    fun setIconImageUrl(imageUrl: String) {
        val callback = object : RemoteImageLoader.RemoteImageLoaderCallback {
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {}
            // On a failed load the placeholder is shown. Intermediate and final images need no
            // extra handling here.
            override fun onFailure(ex: Throwable) {
                icon.setImageResource(R.drawable.image_placeholder)
            }
            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {}
        }
        RemoteImageLoader.loadImageUsingAspectRatio(context, icon, imageUrl, callback)
    }

    /**
     * Sets the subtitle text for the action card
     * @param subtitleText The text to display as subtitle
     */
    fun setSubtitle(subtitleText: String?) {
        // Null clears the text instead of leaving the previous subtitle.
        subtitle.text = subtitleText ?: ""
    }

    /**
     * Sets the title text for the action card
     * @param titleText The text to display as title
     */
    fun setTitle(titleText: String?) {
        // Null clears the text instead of leaving the previous title.
        title.text = titleText ?: ""
    }
}
