/*
 * Builds the home screen from a layout holding a header, a spotlight section, a loyalty section, a
 * "more stuff" section and a bottom area, and fills them from section data read from stored
 * preferences every time the fragment resumes. Clicks from the header, spotlight and loyalty views
 * go to baseFragmentListener, while pull-to-refresh goes to the host activity only when it
 * implements HomeFragmentListener. The section views are lateinit fields assigned in onCreateView,
 * so the public update methods may only run after the view exists. The header update also switches
 * the status bar icons between light and dark. In debug builds, a long press on the header opens a
 * menu that forces sections into empty, error or filled states.
 */
package com.veldaro.consumermobile.home.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.core.view.WindowCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.DesignSystemUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.data.BottomAreaSection
import com.veldaro.consumermobile.home.data.HeaderSection
import com.veldaro.consumermobile.home.data.LoyaltySection
import com.veldaro.consumermobile.home.data.MainPromoSection
import com.veldaro.consumermobile.home.data.MoreStuffSection
import com.veldaro.consumermobile.home.data.OrderAlertSection
import com.veldaro.consumermobile.home.ui.cell.OfferCardCell
import com.veldaro.consumermobile.home.ui.view.BottomAreaSectionView
import com.veldaro.consumermobile.home.ui.view.LoyaltySectionView
import com.veldaro.consumermobile.home.ui.view.MoreStuffSectionView
import com.veldaro.consumermobile.home.ui.view.VeldaroPrimaryHeader
import com.veldaro.consumermobile.home.ui.view.SpotlightSectionView
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.model.User
import java.time.OffsetDateTime

class HomeFragmentV2 : BaseFragment() {
    private lateinit var primaryHeader: VeldaroPrimaryHeader
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var spotlightSection: SpotlightSectionView
    private lateinit var loyaltySection: LoyaltySectionView
    private lateinit var moreStuffSectionView: MoreStuffSectionView
    private lateinit var bottomAreaSectionView: BottomAreaSectionView
    /**
     * Stays null when the host context does not implement HomeFragmentListener, and
     * pull-to-refresh then does nothing beyond hiding the spinner.
     */
    private var homeFragmentListener: HomeFragmentListener? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the interface is kept, so no cast can fail here.
        if (context is HomeFragmentListener) {
            this.homeFragmentListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_home_v2, container, false)
        primaryHeader = rootView.findViewById(R.id.home_primaryHeader)
        primaryHeader.setListener { view -> baseFragmentListener.onButtonClicked(view) }
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh_layout)

        // The spinner's start offset is the header's layout height, so it appears below the
        // header; its end offset is twice the layout's current end offset.
        val primaryHeaderHeight = primaryHeader.layoutParams.height
        swipeRefreshLayout.setProgressViewOffset(
            false,
            primaryHeaderHeight,
            swipeRefreshLayout.progressViewEndOffset * 2
        )
        swipeRefreshLayout.setOnRefreshListener {
            homeFragmentListener?.onPullToRefresh()
            // The spinner is hidden as soon as the callback returns, so it does not track whatever
            // work onPullToRefresh starts.
            swipeRefreshLayout.isRefreshing = false
        }
        spotlightSection = rootView.findViewById(R.id.spotlight_section)
        spotlightSection.setListener { view -> baseFragmentListener.onButtonClicked(view) }

        loyaltySection = rootView.findViewById(R.id.loyalty_section)
        loyaltySection.setListener { view -> baseFragmentListener.onButtonClicked(view) }
        moreStuffSectionView = rootView.findViewById(R.id.more_stuff_section)
        bottomAreaSectionView = rootView.findViewById(R.id.bottom_area_section)

        // The debug context menu is registered only here, so onCreateContextMenu runs only in
        // debug builds and only for the header.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(primaryHeader)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Every resume rereads all stored section data, so changes saved while the screen was
        // hidden show up when it returns.
        updateHomePageData()
    }

    override fun getAnalyticsName(): String {
        return HomeFragmentV2::class.java.simpleName
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // These titles are matched word for word in onContextItemSelected, so a renamed entry must
        // be renamed in both places or it stops working.
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Error Alert")
        DebugUtil.addMenuItemForTitle(v, menu, "No Featured Offers")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Featured Offers")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Fuel Error Alert")
        DebugUtil.addMenuItemForTitle(v, menu, "No Fuel Offers")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Fuel Offers")
        DebugUtil.addMenuItemForTitle(v, menu, "Show More Stuff")
        DebugUtil.addMenuItemForTitle(v, menu, "Show More Stuff Error Alert")
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The item is chosen by its title text. Any title not listed here changes nothing, and
        // super's result is always returned.
        when (item.title.toString()) {
            "No Featured Offers" -> {
                loyaltySection.setFeaturedOfferCards(parentActivity, emptyList())
                loyaltySection.hideLoyaltyError()
            }

            "Show Fuel Error Alert" -> {
                loyaltySection.showFuelOffersError(parentActivity)
            }

            "No Fuel Offers" -> {
                // Zero points with a 0.0 amount is the empty fuel card state, the same one
                // showFuelCardEmptyState uses.
                loyaltySection.setFuelOfferCard(0, 0.0f)
                loyaltySection.hideFuelError()
            }

            "Show Fuel Offers" -> {
                // This reloads the stored loyalty data. When that data is null,
                // updateLoyaltySection shows both errors, and the fuel error is then hidden again
                // here.
                updateLoyaltySection(HomePreferenceObjectWriter.getLoyaltySection(parentActivity))
                loyaltySection.hideFuelError()
            }

            "Show More Stuff" -> {
                updateMoreStuffSection(HomePreferenceObjectWriter.getMoreStuffSection(parentActivity))
            }

            "Show More Stuff Error Alert" -> {
                moreStuffSectionView.showErrorAlert(parentActivity)
            }

            "Show Error Alert" -> {
                loyaltySection.showLoyaltyError(parentActivity)
            }

            "Show Featured Offers" -> {
                updateLoyaltySection(HomePreferenceObjectWriter.getLoyaltySection(parentActivity))
            }
        }

        return super.onContextItemSelected(item)
    }

    /**
     * The stored user decides the header theme. The header section is read once and shared by the
     * primary header and the spotlight, so both show the same data.
     */
    fun updateHomePageData() {
        val user: User? = PreferenceObjectWriter.getUser(parentActivity)
        val theme = HomeScreenHelper.getHeaderTheme(parentActivity, user)
        val headerSection = HomePreferenceObjectWriter.getHeaderSection(parentActivity)
        val orderAlertSection = HomePreferenceObjectWriter.getOrderAlertSection(parentActivity)
        val mainPromoSection = HomePreferenceObjectWriter.getMainPromoSection(parentActivity)
        // With no stored user, the name passed on is null.
        updatePrimaryHeader(
            user?.firstName,
            headerSection,
            theme
        )
        updateSpotlightSection(
            headerSection,
            orderAlertSection,
            mainPromoSection,
            theme
        )
        updateLoyaltySection(HomePreferenceObjectWriter.getLoyaltySection(parentActivity))
        updateMoreStuffSection(HomePreferenceObjectWriter.getMoreStuffSection(parentActivity))
        updateBottomAreaSection(HomePreferenceObjectWriter.getBottomAreaSection(parentActivity))
    }

    /**
     * Null data shows both the fuel and the loyalty error. Otherwise both errors are cleared first
     * so earlier error states do not linger, and then the section order, the fuel card and the
     * featured cards are set from the data.
     */
    fun updateLoyaltySection(loyaltyOffersData: LoyaltySection?) {
        if (loyaltyOffersData != null) {
            loyaltySection.hideLoyaltyError()
            loyaltySection.hideFuelError()
            loyaltySection.setSectionOrder(loyaltyOffersData.getOrderOfSections())
            // Each featured offer is wrapped in a cell with both flags false. A missing
            // featured-offers block or card list gives an empty list rather than null.
            val offerCards = loyaltyOffersData.featuredOffers?.offerCards?.map {
                OfferCardCell(it, false, false)
            } ?: emptyList()
            // With no fuel-savings block, the fuel error is shown. With a stored disabled-until
            // time that has not yet passed, the empty card is shown. For example, with a limit of
            // 10:00, a check at 09:30 gives the empty card and a check at 10:01 gives the real
            // points and amount. With no stored time, the real values are always shown, and toInt
            // drops any fraction of the points.
            loyaltyOffersData.fuelSavings?.pointsToFuelSavingsMDTO?.let {
                PreferenceObjectWriter.getFuelRewardsDisabledUntiltime(parentActivity)?.let { disabledUntil ->
                    if (!OffsetDateTime.now().isAfter(disabledUntil)) {
                        //show empty offer card
                        loyaltySection.setFuelOfferCard(0, 0f)
                    } else {
                        //show fuel offer card
                        loyaltySection.setFuelOfferCard(it.points.toInt(), it.amount.toFloat())
                    }
                } ?: run {
                    //show fuel offer card
                    loyaltySection.setFuelOfferCard(it.points.toInt(), it.amount.toFloat())
                }
            } ?: run {
                loyaltySection.showFuelOffersError(parentActivity)
            }
            // The featured cards are set after the fuel card, even when the list is empty.
            loyaltySection.setFeaturedOfferCards(parentActivity, offerCards)
        } else {
            loyaltySection.showFuelOffersError(parentActivity)
            loyaltySection.showLoyaltyError(parentActivity)
        }
    }

    fun showFuelCardEmptyState() {
        loyaltySection.setFuelOfferCard(0, 0.0f)
    }

    /**
     * Missing data shows the section's error alert rather than leaving old content in place.
     */
    fun updateMoreStuffSection(moreStuffSection: MoreStuffSection?) {
        if (moreStuffSection != null) {
            moreStuffSectionView.setContent(moreStuffSection)
        } else {
            moreStuffSectionView.showErrorAlert(parentActivity)
        }
    }

    fun updateBottomAreaSection(bottomAreaSection: BottomAreaSection?) {
        // Null data leaves the bottom area unchanged, with no error state.
        if (bottomAreaSection != null) {
            bottomAreaSectionView.setContent(bottomAreaSection)
        }
    }

    fun updatePrimaryHeader(
        name: String?,
        headerSection: HeaderSection?,
        theme: VeldaroPrimaryHeader.PrimaryHeaderTheme?
    ) {
        // A null header section passes null points, tier and background, and handling those nulls
        // is left to the header view.
        primaryHeader.setName(name)
        primaryHeader.setSpendablePts(headerSection?.spendablePoints)
        primaryHeader.setLoyaltyTier(headerSection?.loyaltyTier)
        primaryHeader.setAuthoredBackground(headerSection?.bgReference, theme)
        val window = parentActivity.window
        val decorView = window.decorView
        // Check if status bar icons should be light or dark
        val isLightAppearance = headerSection?.bgReference?.let {
            // When the header section has a background reference, DesignSystemUtil gives its
            // status bar icon flag. That flag is compared with the constant for the running API
            // level, APPEARANCE_LIGHT_STATUS_BARS on R and above and
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                (DesignSystemUtil.getStatusBarIconFlag(it) ==
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            } else {
                (DesignSystemUtil.getStatusBarIconFlag(it) ==
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
        } ?: when (theme) {
            // Without a background reference, only the DIESEL, EV and VIP themes get light status
            // bar appearance. Any other theme, or a null one, gets false.
            VeldaroPrimaryHeader.PrimaryHeaderTheme.DIESEL,
            VeldaroPrimaryHeader.PrimaryHeaderTheme.EV,
            VeldaroPrimaryHeader.PrimaryHeaderTheme.VIP -> true

            else -> false
        }
        // On R and above, the insets controller sets the appearance. Below R, only the
        // light-status-bar bit in systemUiVisibility is set or cleared, so the other visibility
        // flags keep their values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController = WindowCompat.getInsetsController(window, decorView)
            windowInsetsController.isAppearanceLightStatusBars = isLightAppearance
        } else {
            decorView.systemUiVisibility = if (isLightAppearance) {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Masking with the inverted flag clears just that one bit and leaves every other
                // bit of systemUiVisibility as it was.
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * Unlike updatePrimaryHeader, this method needs a non-null theme.
     */
    fun updateSpotlightSection(
        headerSection: HeaderSection?,
        orderAlertSection: OrderAlertSection?,
        mainPromoSection: MainPromoSection?,
        theme: VeldaroPrimaryHeader.PrimaryHeaderTheme
    ) {
        spotlightSection.setContent(
            parentActivity,
            headerSection,
            orderAlertSection,
            mainPromoSection,
            theme
        )
        // After the content is set, the activity itself is handed to the spotlight view as a
        // listener.
        spotlightSection.setListener(parentActivity)
    }

    fun offerCellUpdate(offerCardCell: OfferCardCell, position: Int) {
        // Only the position is passed on, so the loyalty view refreshes the card at that index.
        loyaltySection.offerCardUpdated(position)
    }

    fun updateSpendablePts(spendablePts: Int?) {
        // Lets a caller refresh the header's points without rereading every section.
        primaryHeader.setSpendablePts(spendablePts)
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle, since all its data comes from preferences
         * in onResume.
         */
        fun newInstance(): HomeFragmentV2 {
            return HomeFragmentV2()
        }

        /**
         * Fixed tag string under which callers can identify this fragment.
         */
        val TAG: String = "TAG_FRAGMENT_HOMESCREEN_V2"
    }
}
