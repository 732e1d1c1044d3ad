/*
 * A card view that shows one offer: an image, a title, a description, an expiry line, an activate
 * button, a remove link and a tag with the number activated. inflateChildView binds the child
 * views and routes button clicks to an optional OfferCardListener. setContents fills those views
 * and decides which ones are visible. startLoading and stopLoading switch the skeleton state on
 * every child at once, and the isLoading flag stops a second start from restarting them. The card
 * begins in the loading state, and setContents ends it unless it is asked to keep the skeleton.
 */
package com.veldaro.consumermobile.home.ui.cards

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.facebook.fresco.ui.common.ControllerListener2
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.ui.view.VeldaroTag
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoader
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoaderCallback
import java.util.Locale

class OfferCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : VeldaroCard(context, attrs, defStyleAttr, defStyleRes), VeldaroSkeletonLoadable {
    /**
     * Each callback receives the card itself, so one listener shared by many cards can tell which
     * card was clicked.
     */
    interface OfferCardListener {
        fun onActivateOfferClicked(offerCard: OfferCard)
        fun onRemoveOfferClicked(offerCard: OfferCard)
    }

    private lateinit var imageView: VeldaroImageView
    private lateinit var title: VeldaroTextView
    private lateinit var description: VeldaroTextView
    private lateinit var expires: VeldaroTextView
    private lateinit var offerBtn: VeldaroButtonNew
    private lateinit var offersTag: VeldaroTag
    private lateinit var removeBtn: VeldaroTextView
    /**
     * While this is null, both click lambdas do nothing because of the safe call.
     */
    private var listener: OfferCardListener? = null
    /**
     * Declared above the init block, so it is already false when init calls startLoading. Property
     * initializers and init blocks run in declaration order.
     */
    private var isLoading = false

    init {
        // startLoading reads the lateinit child views, so they must already be bound when this
        // runs. Otherwise Kotlin throws UninitializedPropertyAccessException.
        startLoading()
    }

    override fun getIsLoading(): Boolean {
        return isLoading
    }

    /**
     * The layout is inflated with no parent and returned to the caller to attach. The click
     * lambdas read the listener at click time, so setListener may be called after inflation.
     */
    override fun inflateChildView(): View? {
        val childView = inflate(context, R.layout.component_offer_card_content, null)
        imageView = childView.findViewById(R.id.offer_card_image)
        title = childView.findViewById(R.id.offer_card_title)
        description = childView.findViewById(R.id.offer_card_description)
        expires = childView.findViewById(R.id.offer_card_expires)
        offerBtn = childView.findViewById(R.id.offer_card_action_btn)
        removeBtn = childView.findViewById(R.id.offer_card_remove_btn)
        offersTag = childView.findViewById(R.id.offer_card_item_tag)

        offerBtn.setOnClickListener { listener?.onActivateOfferClicked(this@OfferCard) }
        removeBtn.setOnClickListener { listener?.onRemoveOfferClicked(this@OfferCard) }

        return childView
    }

    /**
     * Responsible for replacing the "Activate Offer" button for the "Offer Activated" state,
     * changing its text and icon
     */
    fun activateOffer() {
        offerBtn.setIcon(ContextCompat.getDrawable(context, R.drawable.icon_red_circle_check))
        offerBtn.text = ContextCompat.getString(context, R.string.offer_activated_btn_text)
        // Removing the click listener stops an activated offer from firing onActivateOfferClicked
        // again. setContents with isActivated false puts the listener back.
        offerBtn.setOnClickListener(null)
    }

    /**
     * This function updates the cards contents
     * @param [title] sets t title (ej. $1.00 off all handpacked sandwiches)
     * @param [imageUrl] url of the image
     * @param [description] sets the description
     * @param [expirationDate] item's expiration date
     * @param [isActivated] checks if the offer has already being activated
     * @param [showRemove] if the current card should show a remove button
     * @param [numberActivated] shows a tag with the number of offers activated
     */
    fun setContents(
        title: String?,
        imageUrl: String?,
        description: String?,
        expirationDate: String?,
        isActivated: Boolean,
        showRemove:Boolean,
        showButton:Boolean,
        numberActivated: Int?,
        isSkeleton: Boolean = false
    ) {
        // An activated offer gets the check icon and text, and its click listener is cleared.
        // Otherwise the icon is cleared, the default text is set and the click listener is set.
        if (isActivated) {
            activateOffer()
        } else {
            // The listener is set again here because an earlier activateOffer call may have
            // removed it from this same card.
            offerBtn.setOnClickListener { listener?.onActivateOfferClicked(this@OfferCard) }
            offerBtn.setIcon(null)
            offerBtn.text = ContextCompat.getString(context, R.string.offer_not_activated_btn_text)
        }

        if (showRemove) {
            removeBtn.visibility = View.VISIBLE
            // This assigns the paint flags outright, so underline becomes the only flag set on the
            // remove text.
            removeBtn.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            removeBtn.text = context.getString(R.string.common_remove)
        } else {
                removeBtn.visibility = View.GONE
        }
        if (showButton) {
            offerBtn.visibility = View.VISIBLE
        } else {
                offerBtn.visibility = View.GONE
        }

        if (numberActivated != null) {
            // The count is passed into the string resource as a format argument. For example,
            // numberActivated 3 fills the resource's placeholder with 3.
            offersTag.setText(context.getString(R.string.offer_activated_number, numberActivated))
            offersTag.visibility = View.VISIBLE
        } else {
            offersTag.visibility = View.GONE
        }
        if (description != null) {
            this.description.text = description
            this.description.visibility = View.VISIBLE
        } else if (isSkeleton == false) {
            this.description.visibility = View.GONE
        }
        this.title.text = title
        // For a null check, the referential !== gives the same result as !=.
        if (expirationDate !== null) {
            val formatLocale = Locale.getDefault()
            val expiringString = context.getString(R.string.offer_card_expiration_date_format)
            // The date string is inserted as given into the resource format using the device's
            // default locale. It is not parsed or reformatted.
            expires.text = String.format(formatLocale, expiringString, expirationDate)
            expires.visibility = View.VISIBLE
        } else {
            expires.visibility = View.GONE
        }
        if (imageUrl != null) {
            // Before the first measure pass these sizes are 0, and the loader then receives 0 for
            // both.
            val imageWidth = imageView.measuredWidth
            val imageHeight = imageView.measuredHeight
            RemoteVitoImageLoader.loadImageUsingAspectRatio(
                context,
                imageView,
                null,
                imageUrl,
                imageWidth,
                imageHeight,
                true,
                object : RemoteVitoImageLoaderCallback {
                    // On failure the default icon is shown on a transparent background, and the
                    // exception is logged with an empty message.
                    override fun onFailure(ex: Throwable) {
                        imageView.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.transparent
                            )
                        )
                        imageView.setImageResource(R.drawable.veldaro_default_icon)
                        Loggable.logException(
                            "",
                            ex
                        )
                    }

                    // When the final image arrives, the background is set to transparent, so the
                    // placeholder colour from the intermediate callback no longer shows.
                    override fun onFinalVitoImageSet(
                        id: Long,
                        imageRequest: VitoImageRequest,
                        origin: Int,
                        imageInfo: ImageInfo?,
                        extras: ControllerListener2.Extras?,
                        anim: Drawable?
                    ) {
                        imageView.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.transparent
                            )
                        )
                    }

                    // While the image is loading, the default icon is shown on a primary_black_1
                    // background. onFinalVitoImageSet or onFailure later replaces this state.
                    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                        imageView.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.shape_rounded_rectangle_12
                            )
                        )
                        imageView.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.primary_black_1
                            )
                        )
                        imageView.setImageResource(R.drawable.veldaro_default_icon)
                    }
                })
        }
        // Every call resets the stroke to SOLID_THICK, whatever stroke the card had before.
        setStrokeType(VeldaroCard.SOLID_THICK)

        // With isSkeleton true the card stays in its loading state even after its fields are
        // filled. A later call with isSkeleton false shows the content.
        if(isSkeleton == false) {
            stopLoading()
        }
    }

    fun setListener(offerCardListener: OfferCardListener) {
        this.listener = offerCardListener
    }

    /**
     * Sets all of the analytics data for the activate offer button
     * @param eventName -> the analytics event to send
     * @param bundle -> contains the parameters needed
     */
    fun setOfferBtnAnalytics(eventName: Analytics.EventName, bundle: Bundle) {
        // Only the activate button carries this analytics data; the remove link gets none.
        offerBtn.setAnalyticsData(eventName, bundle)
    }

    override fun startLoading() {
        // Without this guard, repeated calls would restart the skeleton on every child.
        if (!isLoading) {
            isLoading = true
            imageView.startLoading()
            offersTag.startLoading()
            title.startLoading()
            description.startLoading()
            expires.startLoading()
            offerBtn.startLoading()
            // postInvalidate asks for a redraw on a later frame, so the card repaints in its new
            // state.
            postInvalidate()
        }
    }

    override fun stopLoading() {
        // There is no guard here, so each call resets the flag and stops every child even if the
        // card was not loading.
        isLoading = false
        imageView.stopLoading()
        offersTag.stopLoading()
        title.stopLoading()
        description.stopLoading()
        expires.stopLoading()
        offerBtn.stopLoading()
        postInvalidate()
    }

}
