/*
 * Home screen fragment that finds the header, spotlight, loyalty, "more stuff" and bottom-area
 * section views, then fills them from section data cached by HomePreferenceObjectWriter.
 * onCreateView must run first, because every lateinit view is assigned there and each update
 * method uses those views. onResume does one of two things. If no main promo section is cached, it
 * puts the sections into their empty or loading state. Otherwise it calls updateHomePageData,
 * which reads every cached section and passes it to the matching update method. The host can also
 * call the public update methods with fresh data, and pull-to-refresh requests reach the host
 * through HomeFragmentListener.
 */
package com.veldaro.consumermobile.home.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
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
import com.veldaro.consumermobile.home.ui.view.VeldaroPrimaryHeader.PrimaryHeaderTheme
import com.veldaro.consumermobile.home.ui.view.SpotlightSectionView
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import java.time.OffsetDateTime

class HomeFragment : BaseFragment() {
  /**
   * Set only in onAttach when the host context implements HomeFragmentListener; otherwise it stays
   * null and the safe call in the refresh listener drops pull-to-refresh requests.
   */
  private var homeFragmentListener: HomeFragmentListener? = null

  /**
   * These views are assigned in onCreateView; calling any update method before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var loyaltySection: LoyaltySectionView
  private lateinit var spotlightSection: SpotlightSectionView
  private lateinit var primaryHeader: VeldaroPrimaryHeader
  private lateinit var swipeRefreshLayout: SwipeRefreshLayout
  private lateinit var bottomAreaSectionView: BottomAreaSectionView
  private lateinit var moreStuffSectionView: MoreStuffSectionView

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is HomeFragmentListener) {
      homeFragmentListener = context
    }
  }

  override fun getAnalyticsName() = "HomeFragment"

  /**
   * onCreateView : inflate layout and find views
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)

    //Inflate layout
    val fragmentView = inflater.inflate(R.layout.fragment_home_screen_v2, container, false)

    //Find views
    primaryHeader = fragmentView.findViewById(R.id.homescreen_primary_header)
    // Header, spotlight and loyalty clicks all go to the same baseFragmentListener from
    // BaseFragment.
    primaryHeader.setListener { view -> baseFragmentListener.onButtonClicked(view) }

    swipeRefreshLayout = fragmentView.findViewById(R.id.homescreen_swipe_refresh_layout)
    // The spinner starts at the header's height so it appears below the header, and ends at twice
    // the default end offset; e.g. a 200px header with a default end of 64 gives start 200, end
    // 128.
    swipeRefreshLayout.setProgressViewOffset(false, primaryHeader.layoutParams.height, swipeRefreshLayout.progressViewEndOffset * 2)

    // While the spotlight section is loading, this listener asks for no refresh. Either way it
    // hides the spinner at once.
    swipeRefreshLayout.setOnRefreshListener {
      // Only refresh when the spotlight section is not already loading
      if (!spotlightSection.getIsLoading()) {
        // spotlightSection is read here although it is assigned further down; this works because
        // the lambda only runs on a user gesture, after onCreateView has returned.
        homeFragmentListener?.onPullToRefresh()
      }
      swipeRefreshLayout.isRefreshing = false
    }

    spotlightSection = fragmentView.findViewById(R.id.homescreen_spotlight_section)
    spotlightSection.setListener { view -> baseFragmentListener.onButtonClicked(view) }

    loyaltySection = fragmentView.findViewById(R.id.homescreen_loyalty_section)
    loyaltySection.setListener { view -> baseFragmentListener.onButtonClicked(view) }

    moreStuffSectionView = fragmentView.findViewById(R.id.homescreen_more_stuff_section)
    bottomAreaSectionView = fragmentView.findViewById(R.id.homescreen_bottom_area_section)
    return fragmentView
  }

  override fun onResume() {
    super.onResume()
    // Only the main promo section is checked as the marker of cached home data; the other sections
    // are not checked before choosing the path.
    val mainPromoSection = HomePreferenceObjectWriter.getMainPromoSection(parentActivity)
    if (mainPromoSection == null) {
      //No cached home data yet, set all sections to loading mode to display loading animation for each section.
      updatePrimaryHeader(null, null, null)
      spotlightSection.startLoading()
      loyaltySection.startLoading()
      moreStuffSectionView.startLoading()
      updateBottomAreaSection(null)
    } else {
      // Cached data is available, simply update the HomePage data.
      updateHomePageData()
    }
  }

  /**
   * offerCellUpdate : updates a single offer card cell's state.
   */
  fun offerCellUpdate(offerCardCell: OfferCardCell, position: Int) = loyaltySection.offerCardUpdated(position)

  /**
   * updatePrimaryHeader : pushes data to the PrimaryHeader view and updates the status bar icon color
   */
  fun updatePrimaryHeader(name: String?,
                          headerSection: HeaderSection?,
                          theme: PrimaryHeaderTheme?) {
    // In the loading path onResume passes all nulls, so the header gets null name, points, tier
    // and background.
    primaryHeader.setName(name)
    primaryHeader.setSpendablePts(headerSection?.spendablePoints)
    primaryHeader.setLoyaltyTier(headerSection?.loyaltyTier)
    primaryHeader.setAuthoredBackground(headerSection?.bgReference, theme)

    val window = parentActivity.window
    // The decor view serves both as the view for the insets controller and as the holder of the
    // legacy systemUiVisibility bits.
    val flags = window.decorView
    // Status bar icon color
    var isLight = false
    // When a background reference exists, DesignSystemUtil maps it to a flag, and a light
    // appearance is chosen only if that flag equals the light-status-bar constant for this API
    // level.
    headerSection?.bgReference?.let {
      isLight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val n = DesignSystemUtil.getStatusBarIconFlag(it)
        n == WindowInsetsControllerCompat.APPEARANCE_LIGHT_STATUS_BARS
      } else {
        val n = DesignSystemUtil.getStatusBarIconFlag(it)
        n == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      }
    } ?: run {
      // Reached when headerSection or its bgReference is null: DIESEL, EV and VIP select a light
      // appearance; any other theme, or a null theme, keeps isLight false.
      when (theme) {
        PrimaryHeaderTheme.DIESEL,
        PrimaryHeaderTheme.EV,
        PrimaryHeaderTheme.VIP -> {
          isLight = true
        }
        else -> {}
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowCompat.getInsetsController(window, flags).isAppearanceLightStatusBars = isLight
    } else {
      // Below API R, only the light-status-bar bit is set or cleared, and every other visibility
      // bit is kept.
      flags.systemUiVisibility =
        if (isLight) flags.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
  }


  /**
   * updateSpendablePts : pushes data to the PrimaryHeader view
   */
  fun updateSpendablePts(spendablePts: Int?) {
    // Changes only the points shown; name, tier and background stay as set by updatePrimaryHeader.
    primaryHeader.setSpendablePts(spendablePts)
  }

  /**
   * updateSpotlightSection : pushes data to the Spotlight section view
   */
  fun updateSpotlightSection(
        headerSection: HeaderSection?,
        orderAlertSection: OrderAlertSection?,
        mainPromoSection: MainPromoSection?,
        theme: PrimaryHeaderTheme) {
    // The same theme passed to the header is passed here, so both views use one theme. After the
    // content is set, the activity itself is handed to setListener on every update.
    spotlightSection.setContent(parentActivity, headerSection, orderAlertSection,
        mainPromoSection, theme)
    spotlightSection.setListener(parentActivity)
    // Resize the header buttons once the view has been laid out
    spotlightSection.post { spotlightSection.resizeHeaderButtons() }
  }

  /**
   * updateLoyaltySection : pushes data to the LoyaltySection view
   */
  fun updateLoyaltySection(loyaltyOffersData: LoyaltySection?) {
    // Null loyalty data shows the loyalty error. Non-null data first clears both the loyalty and
    // fuel errors, then fills the section again.
    if (loyaltyOffersData != null) {
      loyaltySection.hideLoyaltyError()
      loyaltySection.hideFuelError()
      loyaltySection.setSectionOrder(loyaltyOffersData.orderOfSections)
      // Each featured offer becomes an OfferCardCell with both flags false. Missing offers give an
      // empty list, so setFeaturedOfferCards is still called.
      val offerCardCellList = loyaltyOffersData.featuredOffers?.offerCards?.map { offerCardCell ->
        OfferCardCell(offerCardCell, false, false)
      } ?: emptyList()
      // The fuel card is shown only when pointsToFuelSavingsMDTO is present; otherwise the fuel
      // saving section is hidden.
      loyaltyOffersData.fuelSavings?.pointsToFuelSavingsMDTO?.let {
        val fuelRewardsDisabledUntiltime = PreferenceObjectWriter.getFuelRewardsDisabledUntiltime(parentActivity)
        // Rewards count as disabled while now is not after the stored time. With a stored 10:00,
        // at 9:59 or exactly 10:00 the empty state shows; at 10:01 the real points and amount
        // show.
        if (fuelRewardsDisabledUntiltime != null && !OffsetDateTime.now().isAfter(fuelRewardsDisabledUntiltime)) {
          showFuelCardEmptyState()
        } else {
          val pointsInt = it.points.toInt()
          val amountFloat = it.amount.toFloat()
          loyaltySection.setFuelOfferCard(pointsInt, amountFloat)
        }
        // The section is made visible in both branches, so the empty state is shown rather than
        // hidden.
        loyaltySection.showFuelSavingSection()
      } ?: loyaltySection.hideFuelSavingSection()
      loyaltySection.setFeaturedOfferCards(parentActivity, offerCardCellList)
    } else {
      loyaltySection.showLoyaltyError(parentActivity)
    }
  }

  fun showFuelCardEmptyState() {
    // The empty state is drawn as a fuel card with 0 points and a 0 amount.
    loyaltySection.setFuelOfferCard(0, 0f)
  }

  /**
   * updateMoreStuffSection : pushes data to the MoreStuffSection view
   */
  fun updateMoreStuffSection(moreStuffSection: MoreStuffSection?) {
    // Null data shows an error alert instead of content.
    if (moreStuffSection != null) {
      moreStuffSectionView.setContent(moreStuffSection)
    } else {
      moreStuffSectionView.showErrorAlert(parentActivity)
    }
  }

  fun updateBottomAreaSection(bottomAreaSection: BottomAreaSection?) {
    // Null is passed straight to the view, as the loading path in onResume does.
    bottomAreaSectionView.setContent(bottomAreaSection)
  }

  fun updateHomePageData() {
    // Every section is read from the cache again on each call, from the same store onResume
    // checks.
    val user = PreferenceObjectWriter.getUser(parentActivity)
    val primaryHeaderTheme = HomeScreenHelper.getHeaderTheme(parentActivity, user)
    val headerSection = HomePreferenceObjectWriter.getHeaderSection(parentActivity)
    val orderAlertSection = HomePreferenceObjectWriter.getOrderAlertSection(parentActivity)
    val mainPromoSection = HomePreferenceObjectWriter.getMainPromoSection(parentActivity)
    val loyaltySection = HomePreferenceObjectWriter.getLoyaltySection(parentActivity)
    val moreStuffSection = HomePreferenceObjectWriter.getMoreStuffSection(parentActivity)
    val bottomAreaSection = HomePreferenceObjectWriter.getBottomAreaSection(parentActivity)

    // The header goes first and sets the status bar appearance. Each of the other sections is then
    // updated and handles its own null in its own way.
    updatePrimaryHeader(user?.firstName, headerSection, primaryHeaderTheme)
    updateBottomAreaSection(bottomAreaSection)
    updateSpotlightSection(headerSection, orderAlertSection, mainPromoSection, primaryHeaderTheme)
    updateLoyaltySection(loyaltySection)
    updateMoreStuffSection(moreStuffSection)
  }

  companion object {
    val TAG = "TAG_FRAGMENT_HOMESCREEN_V2"

    /**
     * Takes no arguments and sets no arguments bundle; all content comes from the cache or from
     * the update methods.
     */
    fun newInstance(): HomeFragment {
      return HomeFragment()
    }
  }
}
