/*
 * Debug screen that builds in-memory offer and no-offer cells and feeds them to three featured
 * sliders in its layout, each showing one case. One OfferCardInfo is shared by two OfferCardCell
 * wrappers. The same icon, title and listener are set on every slider before its card list.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroFeaturedSlider
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.home.data.OfferCardInfo
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardCell
import com.veldaro.consumermobile.home.ui.cell.OfferCardCell
import java.time.Instant
import java.util.Date

/**
 * Debug screen showing three VeldaroFeaturedSlider states: a single card, several cards, and the
 * no-offer card. The grid callbacks have empty bodies.
 */
class FeatureSliderActivity : BaseActivity(), GridRecyclerViewFragment.GridViewListener {

    override fun getContentView(): Int {
        return R.layout.activity_debug_feature_slider
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        appBarLayout.visibility = View.GONE

        // The date field is today's date formatted as MM/dd/yy, so the cards show a different
        // value on each day the screen is opened.
        val offerCardInfo =  OfferCardInfo(
                null,
                null,
                "Lorem ipsum dolor sit amet cons",
                "Lorem ipsum dolor.",
                DateUtils.getStringFromDate(Date.from(Instant.now()), "MM/dd/yy"),
                null,
                -1
        )

        // Both cells wrap the same OfferCardInfo and differ only in the second constructor
        // argument, true here and false for nonTargetOffer.
        val targetOffer = OfferCardCell(offerCardInfo, true, true)
        val nonTargetOffer = OfferCardCell(offerCardInfo, false, true)
        val otherNoOfferzCardCell = NoOfferCardCell(
                title = "You have no new offerz",
                description = "Come back soon ;)",
                buttonText = "View All Offerz"
        )

        //Single Card
        val singleCardFeature = contentView.findViewById<VeldaroFeaturedSlider>(R.id.feature_slider_single_card)
        singleCardFeature.setFeatureIcon(R.drawable.money_dogz)
        singleCardFeature.setFeatureTitle(getString(R.string.featured_offers_title))
        // The activity itself, a GridViewListener, is passed along with a one-element list to show
        // the single-card state.
        singleCardFeature.setSliderCards(this, listOf(nonTargetOffer))

        //Multiple Cards
        val multipleCardFeature = contentView.findViewById<VeldaroFeaturedSlider>(R.id.feature_slider_multiple_cards)
        multipleCardFeature.setFeatureIcon(R.drawable.money_dogz)
        multipleCardFeature.setFeatureTitle(getString(R.string.featured_offers_title))
        // The list holds three entries, and the same targetOffer cell object appears twice, so the
        // slider gets repeated identical cells.
        multipleCardFeature.setSliderCards(this, listOf(nonTargetOffer, targetOffer, targetOffer))

        //No Offer Card
        val noOfferCard = contentView.findViewById<VeldaroFeaturedSlider>(R.id.feature_slider_no_offer)
        noOfferCard.setFeatureIcon(R.drawable.money_dogz)
        noOfferCard.setFeatureTitle(getString(R.string.featured_offers_title))
        // A list with only the no-offer cell shows the slider's empty-offers state.
        noOfferCard.setSliderCards(this, listOf(otherNoOfferzCardCell))
    }

    override fun onGridViewItemSelected(context: Context?, commonCell: CommonCell?, position: Int, id: Int) {
    }

    override fun onGridViewRefreshRequested() {
    }

    companion object {
        /**
         * Builds an explicit Intent that opens this debug screen.
         */
        fun newIntent(context: Context) = Intent(context, FeatureSliderActivity::class.java)
    }
}
