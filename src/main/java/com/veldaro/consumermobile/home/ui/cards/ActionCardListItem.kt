/*
 * A card-style list row that shows an image, a label, a subtitle, a tag and a count, and can also
 * show a skeleton loading state. The child views are looked up only in inflateChildView, and every
 * setter depends on them, so calling a setter before that inflation throws
 * UninitializedPropertyAccessException. The image can come from a drawable, from a GIF loaded with
 * Glide, or from a remote URL through RemoteVitoImageLoader, whose callbacks swap the background
 * between the default icon and the final image. Each text setter hides its view when it gets null,
 * and startLoading and stopLoading put all the children into and out of the skeleton state.
 */
package com.veldaro.consumermobile.home.ui.cards

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.facebook.fresco.ui.common.ControllerListener2
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.network.ConfigEndpoints
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.ui.view.VeldaroTag
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoader
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoaderCallback

class ActionCardListItem : VeldaroCard, VeldaroSkeletonLoadable {
    /**
     * Guards startLoading so its setup runs once per loading cycle; only startLoading and
     * stopLoading change it.
     */
    var isLoading: Boolean = false
        private set

    override fun getIsLoading(): Boolean = isLoading

    private lateinit var label: VeldaroTextView
    private lateinit var subtitle: VeldaroTextView
    private lateinit var image: VeldaroImageView
    private lateinit var lowEmphasistag: VeldaroTag
    private lateinit var listItemCount: VeldaroTextView

    /**
     * The layout is inflated with no parent view, and the returned view is handed back to the
     * caller; it also fills the five lateinit child references.
     */
    override fun inflateChildView(): View? {
        val contentView = inflate(context, R.layout.component_action_card_list_item_content, null)
        image = contentView.findViewById(R.id.action_card_list_item_image)
        lowEmphasistag = contentView.findViewById(R.id.action_card_list_item_tag)
        label = contentView.findViewById(R.id.action_card_list_item_label)
        subtitle = contentView.findViewById(R.id.action_card_list_item_subtitle)
        listItemCount = contentView.findViewById(R.id.action_card_list_item_count)
        return contentView
    }

    /**
     * Glide ties this load to the context passed in, which need not be the view's own context.
     */
    fun setGifResource(context: Context, @DrawableRes gifResId: Int) {
        Glide.with(context)
            .asGif()
            .load(gifResId)
            .into(image)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        image.setImageResource(resId)
    }

    fun setImageUrl(url: String?) {
        // A null url, or one with no "http" anywhere in it, goes through getAnywhereImageUrl; if
        // that returns null, the getAnywhereImageUrl(null) result is used instead.
        val imageUrl = if (url != null) {
            (if (!url.contains("http")) {
                ConfigEndpoints.getAnywhereImageUrl(url)
            } else {
                url
            }) ?: ConfigEndpoints.getAnywhereImageUrl(null)
        } else {
            ConfigEndpoints.getAnywhereImageUrl(null)
        }

        // The image size comes from a dimension resource, converted to whole pixels, and is passed
        // as the width for the aspect-ratio load.
        val widthInPixels = context.resources.getDimensionPixelSize(R.dimen.action_card_list_item_image_size)

        RemoteVitoImageLoader.loadImageUsingAspectRatio(context, image, null, imageUrl, widthInPixels, null, true,
                object : RemoteVitoImageLoaderCallback {
                    // While the load is still in progress, the default icon is shown on a dark
                    // background; onFailure does the same, so a failed load keeps that placeholder
                    // look.
                    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                        image.setImageResource(R.drawable.veldaro_default_icon)
                        image.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_black_1))
                    }

                    override fun onFinalVitoImageSet(id: Long, imageRequest: VitoImageRequest, imageOrigin: Int, imageInfo: ImageInfo?, extras: ControllerListener2.Extras?, drawable: Drawable?) {
                        // Once the final image is set, the dark background is cleared to
                        // transparent so it doesn't show around the image.
                        image.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    }

                    override fun onFailure(ex: Throwable) {
                        image.setImageResource(R.drawable.veldaro_default_icon)
                        image.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_black_1))
                    }
                }
        )
    }

    fun setLabelText(text: String?) {
        // The elvis branch runs only when text is null, because the run block returns Unit and
        // never null.
        text?.run {
            label.text = text
            label.setVisibility(View.VISIBLE)
        } ?: run {
            label.setVisibility(View.GONE)
        }
    }

    /**
     * Only counts above one are shown: a count of 3 displays "3", while 1, 0 or a negative value
     * hide the view.
     */
    fun setListItemCount(count: Int) {
        if (count > 1) {
            listItemCount.text = count.toString()
            listItemCount.setVisibility(View.VISIBLE)
        } else {
            listItemCount.setVisibility(View.GONE)
        }
    }

    fun setSubtitleText(text: String?) {
        text?.run {
            subtitle.text = text
            subtitle.setVisibility(View.VISIBLE)
        } ?: kotlin.run {
            subtitle.setVisibility(View.GONE)
        }
    }

    fun setTagColorTheme(colorTheme: Int) {
        lowEmphasistag.setColorTheme(colorTheme)
    }

    fun setTagText(text: String?) {
        text?.run {
            lowEmphasistag.setText(this)
            lowEmphasistag.setVisibility(View.VISIBLE)
        } ?: run {
            lowEmphasistag.setVisibility(View.GONE)
        }
    }

    /**
     * The card is dimmed to 40% opacity and made unclickable; showEnabledState restores full
     * opacity and clickability.
     */
    fun showDisabledState() {
        cardView.alpha = 0.4f
        cardView.isClickable = false
    }

    fun showEnabledState() {
        cardView.alpha = 1f
        cardView.isClickable = true
    }

    /**
     * With show true, the tag and subtitle become INVISIBLE and keep their layout space. With show
     * false, they are forced VISIBLE even if a text setter had hidden them. This call also
     * overrides any visibility that setListItemCount chose, so the order of the two calls matters.
     */
    fun showListItemCount(show: Boolean) {
        if (show) {
            lowEmphasistag.setVisibility(View.INVISIBLE)
            subtitle.setVisibility(View.INVISIBLE)
        } else {
            lowEmphasistag.setVisibility(View.VISIBLE)
            subtitle.setVisibility(View.VISIBLE)
        }
        listItemCount.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun startLoading() {
        if (!isLoading) {
            isLoading = true
            // The tag is forced visible with placeholder text so its skeleton has a size to draw.
            // stopLoading doesn't undo this, so the real tag text should be set after loading
            // stops.
            lowEmphasistag.setVisibility(View.VISIBLE)
            lowEmphasistag.setText("Dummy Text")
            image.startLoading()
            label.startLoading()
            subtitle.startLoading()
            lowEmphasistag.startLoading()
        }
    }

    /**
     * This runs even when isLoading is already false. The listItemCount view is never put into the
     * skeleton state.
     */
    override fun stopLoading() {
        isLoading = false
        image.stopLoading()
        label.stopLoading()
        subtitle.stopLoading()
        lowEmphasistag.stopLoading()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    /**
     * Every shorter constructor chains here, so each new card starts enabled with a thin solid
     * stroke.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        showEnabledState()
        setStrokeType(VeldaroCard.SOLID_THIN)
    }
}
