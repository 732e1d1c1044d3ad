/*
 * Renders one CarWash as a card showing the package name, bundle image, first expiration bucket
 * and count, plus three actions that report back through MyWashViewListener. Each constructor
 * calls init, which adopts a supplied view or inflates component_my_wash into this layout, looks
 * up the children and sets a rounded-corner top image. bindData needs init to have run, because
 * the lateinit fields are assigned only there. It fills the views from the CarWash and wires the
 * clicks, switching the start button between a ready state and a pending state depending on
 * whether a wash code is present.
 */
package com.veldaro.consumermobile.carwash.ui.mywash

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWash
import com.veldaro.consumermobile.common.network.ConfigEndpoints
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import java.util.Locale

class MyWashView : ConstraintLayout {

    private lateinit var parentView: View

    //CARD
    private lateinit var carWashTitle: AppCompatTextView
    private lateinit var carWashExpiration: AppCompatTextView
    private lateinit var carWashCount: AppCompatTextView
    private lateinit var startWashButton: VeldaroButton
    private lateinit var detailsButton: AppCompatTextView
    private lateinit var buyMoreButton: AppCompatTextView
    private lateinit var backgroundImage: AppCompatImageView
    private lateinit var carWashImage: SimpleDraweeView
    private lateinit var divider: View

    constructor(context: Context) : super(context) {
        init(context, null, null)
    }

    /**
     * When a view is supplied, init searches that view for the children instead of inflating the
     * layout into this one.
     */
    constructor(context: Context, view: View?) : super(context) {
        init(context, null, view)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, null)
    }

    /**
     * The title, image and count are written only when their source values are non-null; otherwise
     * those views keep their current content.
     */
    fun bindData(carWash: CarWash, listener: MyWashViewListener) {
        carWash.washPackage?.let {
            carWashTitle.text = it.name
        }
        carWash.washBundle?.imageName?.let {
            val imageUrl = ConfigEndpoints.getAnywhereImageUrl(it)
            RemoteImageLoader.loadImage(context, carWashImage, imageUrl)
        }

        //Show only first expiration bucket
        val expirationDetails = carWash.expirationDetails
        // Only index 0 is shown. For example, buckets with counts 2 and 5 show text formatted with
        // count 2 and that bucket's expirationString. A null or empty list hides the text as
        // INVISIBLE, which keeps its space.
        if (expirationDetails != null && expirationDetails.size > 0) {
            carWashExpiration.visibility = View.VISIBLE

            carWashExpiration.text =
                String.format(Locale.getDefault(), context.resources.getQuantityString(R.plurals.wash_expiration_text, expirationDetails.get(0).count), expirationDetails[0].count, expirationDetails[0].expirationString)
        } else {
            carWashExpiration.visibility = View.INVISIBLE
        }

        carWash.count?.let {
            carWashCount.text = it.toString()
        }

        //If there is a wash code, the "Start Button" is enabled and functional
        if (carWash.washCode != null) {
            // The start click handler is set only in this branch. In the pending branch, any
            // listener from an earlier bind stays attached, but the disabled button does not
            // respond to taps.
            startWashButton.isEnabled = true
            startWashButton.text = ContextCompat.getString(context, R.string.start_wash_button_text)
            startWashButton.hideButtonProgress()
            startWashButton.colorTheme = 3
            startWashButton.setOnClickListener {
                listener.startWashClicked(carWash)
            }
            //If there is no wash code, the "Start Button" is disabled until a wash code is received
        } else {
            // The pending state shows the button's progress indicator with colorTheme 12; only a
            // later bindData whose CarWash has a washCode returns the button to the ready state.
            startWashButton.isEnabled = false
            startWashButton.text = ContextCompat.getString(context, R.string.start_wash_button_pending_text)
            startWashButton.showButtonProgress()
            startWashButton.colorTheme = 12
        }

        detailsButton.setOnClickListener {
            listener.detailsClicked(carWash)
        }

        // A null washPackage or a false isPurchasable both count as not purchasable. In that case
        // the buy-more button and its divider become GONE, so they take no space.
        val canPurchase = carWash.washPackage?.isPurchasable == true

        buyMoreButton.apply {
            if (canPurchase) {
                setOnClickListener {
                    listener.buyMoreClicked(carWash)
                }
            }
            visibility = if (canPurchase) View.VISIBLE else View.GONE
        }

        divider.visibility = if (canPurchase) View.VISIBLE else View.GONE
    }

    /**
     * Receives the card's actions, each called with the CarWash captured by the bindData call that
     * installed the click listener.
     */
    interface MyWashViewListener {
        fun buyMoreClicked(carWash: CarWash)
        fun detailsClicked(carWash: CarWash)
        fun startWashClicked(carWash: CarWash)
    }

    fun init(context: Context, attributeSet: AttributeSet?, incomingView: View?) {
        // When incomingView is given, nothing is inflated and that view is not added to this
        // layout here; all the lookups below then search inside it.
        parentView = incomingView ?: inflate(context, R.layout.component_my_wash, this)
        carWashTitle = parentView.findViewById(R.id.my_wash_title)
        carWashExpiration = parentView.findViewById(R.id.my_wash_expiration)
        carWashCount = parentView.findViewById(R.id.my_wash_count)
        startWashButton = parentView.findViewById(R.id.my_wash_start_wash_button)
        detailsButton = parentView.findViewById(R.id.my_wash_details_button)
        buyMoreButton = parentView.findViewById(R.id.my_wash_buy_more_button)
        backgroundImage = parentView.findViewById(R.id.my_wash_top_image)
        carWashImage = parentView.findViewById(R.id.my_wash_image)
        divider = parentView.findViewById(R.id.my_wash_horizontal_button_divider)

        // The drawable is decoded to a bitmap, then its corners are rounded using the
        // common_corners_20 dimension converted to pixels before it is set on the top image.
        val roundedCorners = BitmapFactory.decodeResource(context.resources, R.drawable.washsudz_sm)
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.common_corners_20)

        backgroundImage.setImageBitmap(RemoteImageLoader.getRoundedCornerBitmap(roundedCorners, cornerRadius))
    }

    /**
     * Each function forwards to the matching listener method with the given CarWash, so it
     * triggers the same action as the card's own click listener.
     */
    companion object {
        /** Click entries for the listener class in app.carwash.ui: the three buttons of a wash. */
        @JvmStatic
        fun handleStartWashClick(listener: MyWashViewListener, carWash: CarWash, view: View) = listener.startWashClicked(carWash)

        @JvmStatic
        fun handleDetailsClick(listener: MyWashViewListener, carWash: CarWash, view: View) = listener.detailsClicked(carWash)

        @JvmStatic
        fun handleBuyMoreClick(listener: MyWashViewListener, carWash: CarWash, view: View) = listener.buyMoreClicked(carWash)
    }
}
