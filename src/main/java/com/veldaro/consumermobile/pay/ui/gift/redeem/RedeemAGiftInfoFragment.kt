/*
 * Displays a received gift from values carried in fragment arguments: sender name, background key,
 * animation frame URIs, amount, gift image and an optional message. getArgumentsFromBundle copies
 * these into fields. When no gift image was supplied, it swaps in a generic gift's tile, two
 * animation frames and a pastel purple background key. onCreateView then binds the fields to the
 * inflated layout: it picks the background from the key, loads the two-frame animation and colors
 * the sender name for that background. Callers build the Bundle with newInstance, which uses the
 * same private keys that getArgumentsFromBundle reads.
 */
package com.veldaro.consumermobile.pay.ui.gift.redeem

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.common.util.UriUtil
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView
import com.veldaro.consumermobile.common.util.DesignSystemUtil
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import com.veldaro.consumermobile.pay.util.SendAGiftGifHelper

class RedeemAGiftInfoFragment : BaseFragment() {
    /**
     * These fields are written only in getArgumentsFromBundle and read in onCreateView. amount
     * stays 0.0 when the Bundle has no amount entry.
     */
    private var fromName: String? = null
    private var backgroundKey: String? = null
    private var animationImages: List<String>? = null
    private var amount = 0.0
    private var giftImage: String? = null
    private var message: String? = null

    private lateinit var gifPlaceHolder: WrapContentDraweeView
    private lateinit var gifImageView: AppCompatImageView
    private lateinit var giftInfoContainer: ConstraintLayout
    private lateinit var topFromValue: VeldaroTextView
    private lateinit var thanksMessageContainer: ConstraintLayout
    private lateinit var thanksMessage: VeldaroTextView
    private lateinit var largeAmountLabel: VeldaroTextView

    override fun getAnalyticsName(): String = "RedeemAGiftInfoFragment"

    override fun getArgumentsFromBundle(arguments: Bundle?) {
        super.getArgumentsFromBundle(arguments)
        if (arguments != null) {
            fromName = arguments.getString(EXTRA_FROM_NAME)
            backgroundKey = arguments.getString(EXTRA_BG)
            animationImages = arguments.getStringArrayList(EXTRA_ANIMATION_IMAGES)
            amount = arguments.getDouble(EXTRA_AMOUNT)
            giftImage = arguments.getString(EXTRA_GIFT_IMAGE)
            // newInstance stores the message only when it is non-null, so a missing key leaves
            // message null and onCreateView keeps the label text from the layout.
            if (arguments.containsKey(EXTRA_MESSAGE)) {
                message = arguments.getString(EXTRA_MESSAGE)
            }
            // A null gift image replaces the image, the animation frames and the background key
            // together, discarding any frames or background the caller passed. The generic tile is
            // therefore always paired with its own animation and purple background. For example,
            // newInstance with giftImage null and two custom frame URIs still ends up with the two
            // gift_generic_animation frames.
            if (giftImage == null) {
                // Drawable resources are turned into URI strings so the fallback fits the same
                // String fields that otherwise hold caller-supplied image addresses.
                giftImage = UriUtil.getUriForResourceId(R.drawable.gift_generic_tile).toString()
                val frames: MutableList<String> = ArrayList()
                frames.add(UriUtil.getUriForResourceId(R.drawable.gift_generic_animation_1).toString())
                frames.add(UriUtil.getUriForResourceId(R.drawable.gift_generic_animation_2).toString())
                animationImages = frames
                backgroundKey = "bgStickerPastelPurple"
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.gift_redeem_info_fragment, container, false)
        gifPlaceHolder = layout.findViewById<WrapContentDraweeView>(R.id.gift_info_gif_placeholder)
        gifImageView = layout.findViewById<AppCompatImageView>(R.id.gift_info_gif)
        giftInfoContainer = layout.findViewById<ConstraintLayout>(R.id.gift_submit_top_area)
        topFromValue = layout.findViewById<VeldaroTextView>(R.id.gift_submit_top_from_value)
        thanksMessageContainer = layout.findViewById<ConstraintLayout>(R.id.gift_submit_total_box)
        thanksMessage = layout.findViewById<VeldaroTextView>(R.id.gift_submit_top_total_label)
        largeAmountLabel = layout.findViewById<VeldaroTextView>(R.id.gift_submit_gift_amount)
        // When getDrawableForEnum returns null for the key, the white sticker drawable is used
        // instead.
        val backgroundDrawable = DesignSystemUtil.getDrawableForEnum(parentActivity, backgroundKey)
                ?: ContextCompat.getDrawable(parentActivity, R.drawable.background_sticker_white)
        giftInfoContainer.background = backgroundDrawable
        // animationImages must be non-null here, either supplied through newInstance or filled by
        // the generic-gift fallback; otherwise the !! throws a NullPointerException.
        SendAGiftGifHelper.loadTwoFrameGif(parentActivity, animationImages!!, gifPlaceHolder, gifImageView,
                resources.getDimensionPixelSize(R.dimen.send_gift_gif_top_spacing),
                thanksMessageContainer)
        topFromValue.text = fromName
        // The text color comes from the same backgroundKey that chose the container background,
        // keeping the two in step.
        topFromValue.setTextColor(DesignSystemUtil
                .getAccessibleColorForBackground(parentActivity, backgroundKey))
        largeAmountLabel.text = " " + NumberFormatUtil.formatWholeDigitCurrency(amount) + " "
        if (message != null) {
            thanksMessage.text = message
        }
        return layout
    }

    companion object {  // arguments
        private const val EXTRA_FROM_NAME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftInfoFragment.EXTRA_FROM_NAME"
        private const val EXTRA_BG = "com.veldaro.consumermobile.pay.gift.RedeemAGiftInfoFragment.EXTRA_BG"
        private const val EXTRA_ANIMATION_IMAGES = "com.veldaro.consumermobile.pay.gift.RedeemAGiftInfoFragment.EXTRA_ANIMATION_IMAGES"
        private const val EXTRA_AMOUNT = "com.veldaro.consumermobile.pay.gift.RedeemAGiftInfoFragment.EXTRA_AMOUNT"
        private const val EXTRA_GIFT_IMAGE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftInfoFragment.EXTRA_GIFT_IMAGE"
        private const val EXTRA_MESSAGE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftInfoFragment.EXTRA_MESSAGE"

        /**
         * Null backgroundKey and giftImage are still written as entries, while animationImages and
         * message are added only when non-null. A null giftImage later triggers the generic
         * fallback in getArgumentsFromBundle.
         */
        fun newInstance(
                context: Context?, fromName: String, backgroundKey: String?,
                giftImage: String?, animationImages: List<String>?, amount: Double, message: String?
        ): RedeemAGiftInfoFragment {
            val fragment = RedeemAGiftInfoFragment()
            val arguments = Bundle()
            arguments.putString(EXTRA_FROM_NAME, fromName)
            arguments.putString(EXTRA_BG, backgroundKey)
            if (animationImages != null) {
                // putStringArrayList requires an ArrayList, so the incoming List is copied into
                // one.
                arguments.putStringArrayList(EXTRA_ANIMATION_IMAGES, ArrayList(animationImages))
            }
            arguments.putDouble(EXTRA_AMOUNT, amount)
            arguments.putString(EXTRA_GIFT_IMAGE, giftImage)
            if (message != null) {
                arguments.putString(EXTRA_MESSAGE, message)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
