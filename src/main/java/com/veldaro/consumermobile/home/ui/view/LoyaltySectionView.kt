/*
 * Builds the home screen's loyalty section from one inflated layout that holds a fuel-offers block
 * and a featured-offers slider, then lets callers fill, reorder, show or hide those blocks. The
 * child views are held in lateinit fields assigned only in inflateChildView, so every other method
 * needs that call to have run first or it throws UninitializedPropertyAccessException. Each error
 * method swaps a block's content for an alert with a refresh link, and its matching hide method
 * brings the content back. startLoading fills the slider with one placeholder card and raises a
 * flag that only stopLoading clears.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert
import com.veldaro.consumermobile.common.ui.view.VeldaroFeaturedSlider
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.data.LoyaltySection
import com.veldaro.consumermobile.home.data.OfferCardInfo
import com.veldaro.consumermobile.home.ui.cards.FuelOfferCard
import com.veldaro.consumermobile.home.ui.cell.OfferCardCell
import java.time.OffsetDateTime

class LoyaltySectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0

) : BaseHomeSectionView(context, attrs, defStyleAttr, defStyleRes),
    VeldaroSkeletonLoadable {

    private lateinit var loyaltySectionContainer: LinearLayoutCompat

    private lateinit var fuelOffersContainer: ConstraintLayout
    private lateinit var fuelOffersHeaderTitle: VeldaroTextView
    private lateinit var fuelOffersHeaderIcon: AppCompatImageView
    private lateinit var fuelOfferCard: FuelOfferCard
    private lateinit var fuelOffersErrorAlert: VeldaroAlert

    private lateinit var featuredOffersContainer: ConstraintLayout
    private lateinit var featuredSliders: VeldaroFeaturedSlider
    private lateinit var viewOffersBtn: VeldaroTextView
    private lateinit var loyaltyErrorAlert: VeldaroAlert


    /**
     * Set by startLoading and cleared only by stopLoading, so a second startLoading call while
     * loading does not reset the slider again.
     */
    private var isLoading = false

    override fun getIsLoading(): Boolean {
        return isLoading
    }

    /**
     * The fuel block starts hidden and stays hidden until showFuelSavingSection is called, even
     * after setSectionOrder adds it to the container.
     */
    override fun inflateChildView(): View? {
        val sectionContent = View.inflate(context, R.layout.home_loyalty_section_content, null)

        loyaltySectionContainer = sectionContent.findViewById(R.id.loyalty_section_container)

        fuelOffersContainer = sectionContent.findViewById(R.id.loyalty_fuel_offers_container)
        fuelOffersHeaderTitle = sectionContent.findViewById(R.id.loyalty_fuel_offers_title)
        fuelOffersHeaderIcon = sectionContent.findViewById(R.id.loyalty_fuel_offers_icon)
        fuelOfferCard = sectionContent.findViewById(R.id.loyalty_fuel_offers_card)

        featuredOffersContainer = sectionContent.findViewById(R.id.loyalty_featured_offers_container)
        loyaltyErrorAlert = sectionContent.findViewById(R.id.loyalty_offers_alert)
        fuelOffersErrorAlert = sectionContent.findViewById(R.id.fuel_offers_alert)
        featuredSliders = sectionContent.findViewById(R.id.loyalty_featured_offers)
        featuredSliders.setFeatureIcon(R.drawable.money_dogz)
        featuredSliders.setFeatureTitle("${context.getString(R.string.featured_offers_title)}")

        viewOffersBtn = sectionContent.findViewById(R.id.loyalty_view_offers)

        // Default hide fuel savings section
        fuelOffersContainer.visibility = GONE

        return sectionContent
    }

    /**
     * Passes the position straight to the slider; the position must match an index in the list
     * last given to setFeaturedOfferCards.
     */
    fun offerCardUpdated(position: Int) {
        featuredSliders.itemChanged(position)
    }

    /**
     * The view-offers button tracks the list: an empty list hides it and any non-empty list shows
     * it, which also undoes the hiding done by showLoyaltyError.
     */
    fun setFeaturedOfferCards(baseActivity: BaseActivity, offerCardCells: List<OfferCardCell>) {
        featuredSliders.setSliderCards(baseActivity, offerCardCells)
        if (offerCardCells.isEmpty()) {
            viewOffersBtn.visibility = GONE

        } else {
            viewOffersBtn.visibility = VISIBLE
        }
    }

    fun setFuelOfferCard(availablePtz: Int, savings: Float) {
        // The Int is compared with 0.01, so only values of 1 or more count as available; for
        // example 0 or -3 shows the no-points state, while 5 shows 5 points with the given
        // savings.
        if (availablePtz < 0.01) {
            fuelOfferCard.setNoAvailablePtz()
        } else {
            fuelOfferCard.setAvailablePtz(availablePtz, savings)

            // The spend button is enabled when no disable time is stored or the current time is
            // past it; a stored time one hour ahead keeps the button disabled.
            var fuelRewardsDisabledUntiltime = PreferenceObjectWriter.getFuelRewardsDisabledUntiltime(context)
            var enabled = fuelRewardsDisabledUntiltime==null || OffsetDateTime.now().isAfter(fuelRewardsDisabledUntiltime)
            fuelOfferCard.enableSpendablePtzBtn(enabled)
        }
    }

    /**
     * Both the view-offers button and the fuel card get the same listener, so the listener must
     * tell them apart by the clicked view.
     */
    fun setListener(listener: View.OnClickListener) {
        viewOffersBtn.setOnClickListener(listener)
        fuelOfferCard.setListener(listener)
    }

    /**
     * All children are removed first because each container can have only one parent. A type
     * missing from the list leaves its block out. A type listed twice adds a view that already has
     * a parent, which Android rejects with an IllegalStateException.
     */
    fun setSectionOrder(sectionOrder: List<LoyaltySection.LoyaltySectionType>) {
        loyaltySectionContainer.removeAllViews()
        for (section in sectionOrder) {
            when (section) {
                LoyaltySection.LoyaltySectionType.FUEL_SAVINGS -> loyaltySectionContainer.addView(fuelOffersContainer)
                LoyaltySection.LoyaltySectionType.FEATURED_OFFERS -> loyaltySectionContainer.addView(featuredOffersContainer)
            }
        }
    }

    /**
     * Only the card, title and icon are hidden, so the alert is seen only while the fuel container
     * itself is visible.
     */
    fun showFuelOffersError(listener: View.OnClickListener) {
        fuelOffersErrorAlert.visibility = View.VISIBLE

        fuelOffersErrorAlert.setTitleAndMessage( context.getString(R.string.fuel_offers_error_alert_title), context.getString(R.string.fuel_offers_error_alert_msg))
        fuelOffersErrorAlert.setTextLink1( context.getString(R.string.common_refresh), listener)

        fuelOfferCard.visibility = View.GONE
        fuelOffersHeaderTitle.visibility = View.GONE
        fuelOffersHeaderIcon.visibility = View.GONE
    }

    fun hideFuelError() {
        fuelOfferCard.visibility = View.VISIBLE
        fuelOffersHeaderTitle.visibility = View.VISIBLE
        fuelOffersHeaderIcon.visibility = View.VISIBLE

        fuelOffersErrorAlert.visibility = View.GONE
    }

    /**
     * Hides the slider and the view-offers button together; hideLoyaltyError shows both again,
     * even when the slider holds no cards.
     */
    fun showLoyaltyError(listener: View.OnClickListener) {
        loyaltyErrorAlert.visibility = View.VISIBLE

        loyaltyErrorAlert.setTitleAndMessage( context.getString(R.string.offers_error_alert_title), context.getString(R.string.offers_error_alert_msg))
        loyaltyErrorAlert.setTextLink1( context.getString(R.string.common_refresh), listener)

        featuredSliders.visibility = View.GONE
        viewOffersBtn.visibility = View.GONE
    }

    fun hideLoyaltyError() {
        loyaltyErrorAlert.visibility = View.GONE
        featuredSliders.visibility = View.VISIBLE
        viewOffersBtn.visibility = View.VISIBLE
    }

    fun hideFuelSavingSection() {
        fuelOffersContainer.visibility = View.GONE
    }

    fun showFuelSavingSection() {
        fuelOffersContainer.visibility = View.VISIBLE
    }

    override fun showSectionBars(): Boolean {
        return false
    }

    /**
     * The context is cast to BaseActivity, so this throws ClassCastException if the view was
     * inflated with any other context. The single placeholder card has offerId -1, and because the
     * list is not empty it also shows the view-offers button.
     */
    override fun startLoading() {
        if (!isLoading) {
            setFeaturedOfferCards(context as BaseActivity, listOf(OfferCardCell(OfferCardInfo(
                    sortOrder = null, offerImg = null, title = "Dummy Title",
                    description = "Dummy Description", expiration = "Dummy Exp", addBtn = null, offerId = -1),
                    false, false, true)))
            isLoading = true
        }
    }

    /**
     * Only the flag is cleared; the placeholder card stays until setFeaturedOfferCards is called
     * with real cells.
     */
    override fun stopLoading() {
        isLoading = false
    }
}
