/*
 * Debug screen that shows the two states of FuelOfferCard from its layout, one with available
 * points values set and one with none. Both are configured once in buildContentView after the app
 * bar is hidden.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.home.ui.cards.FuelOfferCard

class FuelCardsActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_debug_fuel_cards
    }

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        appBarLayout.visibility = View.GONE

        //PTZ Available
        val ptzAvailableCard = contentView?.findViewById<FuelOfferCard>(R.id.fuel_offers_card_ptz_available)
        // The two cards use different stroke types, 1 here and 3 below, so both borders can be
        // compared side by side.
        ptzAvailableCard?.setStrokeType(1)
        // Fixed sample arguments, an integer and a float, to render the available state.
        ptzAvailableCard?.setAvailablePtz(975, .75f)

        //PTZ Not Available
        val ptzNotAvailable = contentView?.findViewById<FuelOfferCard>(R.id.fuel_offerz_card_ptz_not_available)
        ptzNotAvailable?.setStrokeType(3)
        // Puts the second card into its no-points-available state.
        ptzNotAvailable?.setNoAvailablePtz()
    }

    companion object {
        /**
         * Builds an explicit Intent that opens this screen.
         */
        fun newIntent(context: Context) = Intent(context, FuelCardsActivity::class.java)
    }
}
