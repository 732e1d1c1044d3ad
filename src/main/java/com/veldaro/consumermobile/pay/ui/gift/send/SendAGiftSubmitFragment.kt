/*
 * Shows a read-only review screen for a gift before it is sent. The gift arrives as a parcelable
 * argument, written by newInstance and read back by getArgumentsFromBundle. onCreateView then
 * reads it to fill the item cell, the price summary, the card header and the delivery details.
 * onCreateView binds every lateinit view first, because the setup helpers and the later scroll and
 * click paths read those fields. Taps on the edit button and on the warning link are both passed
 * to the host listener, which tells them apart by the view it receives.
 */
package com.veldaro.consumermobile.pay.ui.gift.send

import android.content.Context
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import com.soltefen.mobile.Glassbox
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCellViewHolder
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownLineItem
import com.veldaro.consumermobile.common.data.ItemObject
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell
import com.veldaro.consumermobile.common.ui.cell.CommonItemCellViewHolder
import com.veldaro.consumermobile.common.ui.cell.ItemCountCell
import com.veldaro.consumermobile.common.ui.cell.ItemCountCellViewHolder
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView
import com.veldaro.consumermobile.common.util.DesignSystemUtil
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.TextSpanHelper
import com.veldaro.consumermobile.pay.data.Gift
import com.veldaro.consumermobile.pay.util.SendAGiftGifHelper

class SendAGiftSubmitFragment : BaseFragment() {
    /**
     * Set only from the fragment arguments. When it is null, the item and summary cells show a
     * zero amount and the whole header block is skipped, so the layout's defaults remain.
     */
    private var gift: Gift? = null

    private lateinit var scrollView: ScrollView
    private lateinit var gifImageView: AppCompatImageView
    private lateinit var gifPlaceHolder: WrapContentDraweeView // Placeholder
    private lateinit var giftInfoContainer: ConstraintLayout
    private lateinit var thanksMessageContainer: ConstraintLayout
    private lateinit var topFromValue: VeldaroTextView
    private lateinit var largeAmountLabel: VeldaroTextView
    private lateinit var toTextValue: VeldaroTextView
    private lateinit var emailValue: VeldaroTextView
    private lateinit var deliveryDate: VeldaroTextView
    private lateinit var emailLabel: VeldaroTextView
    private lateinit var dateLabel: VeldaroTextView
    private lateinit var editGiftButton: VeldaroButtonNew
    private lateinit var messageTextView: VeldaroTextView
    private lateinit var scamWarning: VeldaroTextView

    /**
     * Binds two cell holders onto the same root view: a count cell and a disabled item cell. The
     * item cell's price falls back to zero when the gift or its amount is missing.
     */
    private fun setUpItemCell(view: View) {
        val itemCountCellViewHolder = ItemCountCellViewHolder(view)
        val topMargin = resources.getDimensionPixelSize(R.dimen.small_margin)
        val cell = ItemCountCell(topMargin, 1)

        itemCountCellViewHolder.bindData(
            parentActivity,
            0,
            cell,
            1,
            null
        )

        val itemCell = CommonItemCellViewHolder(view)
        val itemCost = gift?.selectedAmount?.toFloat() ?: 0f
        val description = gift?.description
        val imageUri = RemoteImageLoader.getUriToResource(
            parentActivity,
            R.drawable.send_gift_item_image
        ).toString()

        val itemObject = ItemObject(
            "Send-a-Gift",
            description,
            itemCost,
            imageUri
        )
        // The item is shown only for review, so it is disabled.
        itemObject.setEnabled(false)

        val itemCellObject = CommonItemCell(itemObject, -1)
        itemCell.bindData(
            parentActivity,
            0,
            itemCellObject,
            1,
            null
        )
    }

    /**
     * Clicks on the span pass scamWarning itself to the host, so the host tells it apart from the
     * edit button by view identity. This reads the lateinit field, so it must run after
     * onCreateView has bound it.
     */
    private fun setUpScamLink() {
        TextSpanHelper.setSendGiftWarningTextSpan(parentActivity, scamWarning, object : ClickableSpan() {
            override fun onClick(widget: View) {
                baseFragmentListener.onButtonClicked(
                    scamWarning
                )
            }
        })
    }

    /**
     * Builds exactly two lines. Tax is always formatted from zero, and the total equals the gift
     * amount; for example, an amount of 25 gives a tax of 0 and a total of 25, both formatted as
     * currency.
     */
    private fun setUpSummaryCell(view: View) {
        val itemCost = gift?.selectedAmount?.toFloat() ?: 0f

        val itemCell = PriceBreakdownCellViewHolder(view)
        val priceLineItems : ArrayList<PriceBreakdownLineItem> = ArrayList()
        priceLineItems.add(PriceBreakdownLineItem(getString(R.string.pay_tax), NumberFormatUtil.formatCurrency(0f, true), false))
        priceLineItems.add(PriceBreakdownLineItem(getString(R.string.total), NumberFormatUtil.formatCurrency(itemCost, true), false))
        val itemCellObject =
            PriceBreakdownCell(null, priceLineItems, itemCost, null)
        itemCell.bindData(parentActivity, 0, itemCellObject, 1, null)
    }

    override fun getAnalyticsName(): String {
        return "SendAGiftSubmitFragment"
    }

    override fun getArgumentsFromBundle(arguments: Bundle?) {
        // A missing bundle or a missing key leaves gift null. BundleCompat gives a typed read that
        // works across platform versions.
        gift = arguments?.let { bundle ->
            BundleCompat.getParcelable(bundle, EXTRA_GIFT, Gift::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val screenView: View =
            LayoutInflater.from(context).inflate(R.layout.gift_submit_fragment, container, false)

        // Every view below must be assigned before the setup calls and the gift block, which write
        // to these lateinit fields.
        scrollView = screenView.findViewById(R.id.submit_scroll_view)
        gifPlaceHolder = screenView.findViewById(R.id.gift_info_gif_placeholder)
        gifImageView = screenView.findViewById(R.id.gift_info_gif)

        //Backgrounds, info container
        giftInfoContainer = screenView.findViewById(R.id.gift_submit_top_area)
        thanksMessageContainer = screenView.findViewById(R.id.gift_submit_total_box)
        topFromValue = screenView.findViewById(R.id.gift_submit_top_from_value)
        largeAmountLabel = screenView.findViewById(R.id.gift_submit_gift_amount)
        toTextValue = screenView.findViewById(R.id.gift_for_value)
        emailValue = screenView.findViewById(R.id.gift_email_value)
        editGiftButton = screenView.findViewById(R.id.gift_info_edit_button)
        messageTextView = screenView.findViewById(R.id.gift_submit_top_total_label)
        deliveryDate = screenView.findViewById(R.id.gift_delivered_value)
        emailLabel = screenView.findViewById(R.id.gift_email_label)
        dateLabel = screenView.findViewById(R.id.gift_delivered_label)
        scamWarning = screenView.findViewById(R.id.send_gift_scam_warning_text_view)

        //Glassbox Sensitive view
        Glassbox.setViewAsSensitive(emailValue)
        Glassbox.setViewAsSensitive(topFromValue)
        Glassbox.setViewAsSensitive(toTextValue)

        setUpItemCell(screenView)
        setUpSummaryCell(screenView)
        setUpScamLink()

        gift?.let { safeGift ->
            // Info Setup
            val backgroundDrawable = DesignSystemUtil.getDrawableForEnum(
                parentActivity,
                safeGift.backgroundImage
            )
            // Uses the drawable mapped from the gift's background enum. If the mapping returns
            // none, a plain white sticker background is used instead.
            if (backgroundDrawable != null) {
                giftInfoContainer.background = backgroundDrawable
            } else {
                giftInfoContainer.background = ContextCompat.getDrawable(
                    parentActivity,
                    R.drawable.background_sticker_white
                )
            }

            // A null custom message falls back to the standard thanks string.
            safeGift.toMessage?.let {
                messageTextView.text = it
            } ?: run {
                messageTextView.text = getString(R.string.send_a_gift_submit_thanks_message)
            }

            // GIF Loading
            safeGift.animationImages?.let { animationImages ->
                SendAGiftGifHelper.loadTwoFrameGif(
                    parentActivity,
                    animationImages,
                    gifPlaceHolder,
                    gifImageView,
                    resources.getDimensionPixelSize(R.dimen.send_gift_gif_top_spacing),
                    thanksMessageContainer
                )
            }
            // The amount is passed through toInt before whole-digit formatting, so any fraction is
            // dropped; 25.75 would show as 25. The spaces pad the label on both sides.
            largeAmountLabel.text = " ${NumberFormatUtil.formatWholeDigitCurrency(
                safeGift.selectedAmount.toInt()
            )} "
            topFromValue.text = safeGift.fromName
            // The name color is picked to contrast with the chosen background, so a dark
            // background gets a readable text color.
            topFromValue.setTextColor(
                DesignSystemUtil.getAccessibleColorForBackground(
                    parentActivity, safeGift.backgroundImage
                )
            )
            toTextValue.text = safeGift.toName

            // Only email delivery shows a recipient address and a send date. For any other method,
            // both the labels and the values are hidden. The email branch sets only the labels
            // visible and relies on the layout for the values' visibility.
            if (safeGift.deliveryMethod == Gift.DeliveryMethod.EMAIL) {
                emailLabel.visibility = View.VISIBLE
                emailValue.text = safeGift.toEmail
                dateLabel.visibility = View.VISIBLE
                deliveryDate.text = safeGift.sendDate
            } else {
                emailLabel.visibility = View.GONE
                dateLabel.visibility = View.GONE
                emailValue.visibility = View.GONE
                deliveryDate.visibility = View.GONE
            }
        }

        // Goes through the companion helper, which always reports editGiftButton rather than the
        // clicked view.
        editGiftButton.setOnClickListener { onViewClick(this, it) }

        return screenView
    }

    /**
     * Posting defers the scroll until the view has been laid out, so the scroll reaches the real
     * bottom. Call this only after onCreateView, because scrollView is lateinit.
     */
    fun scrollToPriceSummary() {
        scrollView.post { runScrollToPriceSummary(this) }
    }

    companion object {
        private const val EXTRA_GIFT =
            "com.veldaro.consumermobile.pay.gift.SendAGiftSubmitFragment.EXTRA_GIFT"

        /**
         * The edit button hands itself to the host, which reopens the info form.
         */
        @JvmStatic
        fun runScrollToPriceSummary(fragment: SendAGiftSubmitFragment) {
            // FOCUS_DOWN scrolls to the bottom edge of the content, where the price summary sits.
            fragment.scrollView.fullScroll(View.FOCUS_DOWN)
        }

        @JvmStatic
        fun onViewClick(fragment: SendAGiftSubmitFragment, view: View?) {
            fragment.baseFragmentListener?.onButtonClicked(fragment.editGiftButton)
        }

        /**
         * A null gift is stored as is and yields a null gift on read, which leads to the
         * zero-amount display described above.
         */
        fun newInstance(context: Context?, gift: Gift?): SendAGiftSubmitFragment {
            return SendAGiftSubmitFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_GIFT, gift)
                }
            }
        }
    }
}
