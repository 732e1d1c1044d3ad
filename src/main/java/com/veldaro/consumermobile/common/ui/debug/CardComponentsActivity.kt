/*
 * Debug screen that fills the card views in its layout with fixed placeholder text and images so
 * each card variant can be checked by eye. All setup happens in buildContentView, which finds each
 * card by id and calls its setters once. The ActionCardListener methods have empty bodies, and the
 * companion builds the launch intent.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.solbelio.ui.view.ChargerCard
import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.home.interfaces.ActionCardListener
import com.veldaro.consumermobile.home.ui.cards.NoOfferCard
import com.veldaro.consumermobile.home.ui.cards.OfferCard
import com.veldaro.consumermobile.home.ui.cards.PromoCard

class CardComponentsActivity : BaseActivity(), ActionCardListener {

    /**
     * Supplies the layout resource that holds every card variant looked up below by id.
     */
    override fun getContentView(): Int {
        return R.layout.activity_debug_cards
    }

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        // This debug screen has no app bar.
        appBarLayout.visibility = View.GONE

        //Promo Card Square
        val squarePromo = contentView?.findViewById<PromoCard>(R.id.offer_pod_square)
        squarePromo?.setImage("/image/anywhere-menu/en/large/2Col_MPOS_ice_large.png")
        squarePromo?.setImageContentDescription("Ice Large")
        squarePromo?.showShadow(true)

        //Promo Card Rect
        val rectPromo = contentView?.findViewById<PromoCard>(R.id.offer_pod_rect)
        rectPromo?.setImage("/image/anywhere-menu/en/large/appPromo_carwash.jpg")
        rectPromo?.setImageContentDescription("Car Wash Promo")
        rectPromo?.showShadow(true)

        //Promo Card Full Width
        val fullWidthPromo = contentView?.findViewById<PromoCard>(R.id.offer_pod_full_width)
        fullWidthPromo?.setImage("/image/anywhere-menu/en/large/appPromo_carwash.jpg")
        fullWidthPromo?.setImageContentDescription("Car Wash Promo")
        fullWidthPromo?.showShadow(true)
        // Only the full-width promo also sets stroke type 1 and scale-to-width; the square and
        // rect promos keep the card's defaults for both.
        fullWidthPromo?.setStrokeType(1)
        fullWidthPromo?.setScaleToWidth(true)

        //Offer Card Not Activated
        contentView?.findViewById<OfferCard>(R.id.offer_card_not_activated)?.setContents(
            "Lorem ipsum dolor sit amet cons",
            null,
            "Lorem ipsum dolor.",
            "MM/DD/YYYY",
            false,
            false,
            true,
            null)

        //Offer Card Activated
        contentView?.findViewById<OfferCard>(R.id.offer_card_activated)?.setContents(
            "Lorem ipsum dolor sit amet cons",
            null,
            "Lorem ipsum dolor.",
            "MM/DD/YYYY",
            true,
            false,
            true,
            null)

        //Offer Card Activated Overflow
        contentView?.findViewById<OfferCard>(R.id.offer_card_activated_overflow)?.setContents(
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            null,
           "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Quisque pretium consequat tortor in blandit. Nam vel accumsan orci. Phasellus nulla tellus, semper sit amet laoreet at, tristique vitae nibh. Suspendisse eu libero non nisl auctor venenatis id id tortor. In hac habitasse platea dictumst. Mauris fermentum non est vel elementum. ",
            "MM/DD/YYYY",true,
            false,
            true,
            null)

        // No-offer card with short strings and the order icon, paired with the next card, which
        // differs only by a long description to test overflow.
        contentView?.findViewById<NoOfferCard>(R.id.no_offer_card)?.setContents(
            "Lorem ipsum dolor sit amet cons",
            "Lorem ipsum dolor.", "Lorem ipsum", R.drawable.icon_order)

        contentView?.findViewById<NoOfferCard>(R.id.no_offer_card_overflow)?.setContents("Lorem ipsum dolor sit amet cons",
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Quisque pretium consequat tortor in blandit. Nam vel accumsan orci. Phasellus nulla tellus, semper sit amet laoreet at, tristique vitae nibh. Suspendisse eu libero non nisl auctor venenatis id id tortor. In hac habitasse platea dictumst. Mauris fermentum non est vel elementum. ",
                "Lorem ipsum", R.drawable.icon_order)

        contentView?.findViewById<ChargerCard>(R.id.charger_card)
    }

    /**
     * These three listener methods do nothing, so any card callback that reaches this activity has
     * no effect.
     */
    override fun activeOrdersCardClicked() {

    }

    override fun orderAlertCardClicked(activeOrderInfo: ActiveOrderInfo) {
    }

    override fun onActionCardClicked(action: String) {
    }

    companion object {
        /**
         * Builds an explicit Intent for this activity; callers start it with the given context.
         */
        fun newIntent(context: Context) = Intent(context, CardComponentsActivity::class.java)
    }
}
