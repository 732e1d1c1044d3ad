/*
 * Builds a reward card from component_msr_card that shows either an info area with a title, a
 * loyalty tier icon and a CODE_128 barcode, or an error alert in its place. All child views are
 * looked up once during construction, and the alert gets its title and message there and starts
 * hidden. Callers supply the barcode data, the tier and a click listener. They switch states with
 * showErrorState and hideErrorState, which set the alert and the info area to opposite
 * visibilities.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.util.BarcodeHelper
import com.veldaro.consumermobile.common.util.UiUtil

class MyVeldaroRewardCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var infoContainer: ConstraintLayout
    private lateinit var background: AppCompatImageView
    private lateinit var title: AppCompatTextView
    private lateinit var loyaltyStatusIcon: AppCompatImageView
    private lateinit var barcodeContainer: ConstraintLayout
    private lateinit var barcode: AppCompatImageView
    private lateinit var textButton: AppCompatTextView
    private lateinit var msrErrorAlert: VeldaroAlert

    init {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Inflates with this card as parent, so the children are attached and findViewById finds
        // them.
        val view = inflate(context, R.layout.component_msr_card, this)

        infoContainer = view.findViewById(R.id.msr_card_info_container)
        background = view.findViewById(R.id.msr_card_background)
        title = view.findViewById(R.id.msr_card_title)
        loyaltyStatusIcon = view.findViewById(R.id.msr_card_loyalty_status)
        barcodeContainer = view.findViewById(R.id.msr_card_barcode_container)
        barcode = view.findViewById(R.id.msr_card_barcode)
        textButton = view.findViewById(R.id.msr_card_text_btn)
        msrErrorAlert = view.findViewById(R.id.msr_card_error)

        msrErrorAlert.setTitleAndMessage(
            context.getString(R.string.msr_card_error_alert_title),
            context.getString(R.string.msr_card_error_alert_msg)
        )

        hideErrorState()
    }

    fun setBarcode(barcodeData: String) {
        // Measuring the container unconstrained gives its natural height even before layout has
        // run; that height and the full component screen width size the generated barcode.
        barcodeContainer.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = UiUtil.getComponentFullScreenWidth(context)
        val height: Int = barcodeContainer.measuredHeight
        BarcodeHelper.generateBarcode(
            barcodeData, barcode, width, height, BarcodeFormat.CODE_128
        )
    }

    fun setListener(listener: OnClickListener) {
        textButton.setOnClickListener(listener)

        // One listener serves both the text button and the alert's refresh link.
        msrErrorAlert.setTextLink1(ContextCompat.getString(context, R.string.common_refresh), listener)
    }

    fun showErrorState() {
        msrErrorAlert.visibility = View.VISIBLE
        infoContainer.visibility = View.GONE
    }

    fun hideErrorState() {
        msrErrorAlert.visibility = View.GONE
        infoContainer.visibility = View.VISIBLE
    }

    fun setLoyaltyStatus(tier: Int) {
        // Tiers 0, 1 and 2 map to the fan, friend and freak icons; any other value leaves the
        // current icon unchanged.
        when (tier) {
            0 -> loyaltyStatusIcon.setImageResource(R.drawable.loyalty_fan_status)
            1 -> loyaltyStatusIcon.setImageResource(R.drawable.loyalty_friend_status)
            2 -> loyaltyStatusIcon.setImageResource(R.drawable.loyalty_freak_status)
        }

    }
}
