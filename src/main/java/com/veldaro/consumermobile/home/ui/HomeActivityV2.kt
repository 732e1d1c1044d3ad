/*
 * Runs the home screen: it picks which full-screen step to show (tutorial dialog, location prompt,
 * push prompt or the home fragment), fetches home-page data through background work and pushes the
 * results into HomeFragmentV2, and drives the store-mode session from store-proximity results. On
 * each resume the user and loyalty values are reloaded from preferences, then either a proximity
 * check runs first (when a last location exists) and its callbacks fetch home data, or the data is
 * fetched at once. A successful home fetch can open StoreModeActivity when a store session is
 * active. Offer add/remove, fuel-point redemption and home fetches all run as unique background
 * work whose observers update the fragment or show error dialogs. homeBottomPanel is created in
 * buildAboveBottomArea and must exist before onResume or handleIfAtStore touch it.
 */
package com.veldaro.consumermobile.home.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.VeldaroApplication
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.data.SessionType
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.cell.ImageButtonCell
import com.veldaro.consumermobile.common.ui.dialog.ContentDialog
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter
import com.veldaro.consumermobile.common.ui.view.recyclerviewpager.CustomGridLayoutManager
import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.DeepLinkHandler
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import com.veldaro.consumermobile.common.util.PermissionUtil
import com.veldaro.consumermobile.common.util.StoreHelper
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.home.interfaces.ActionCardListener
import com.veldaro.consumermobile.home.network.GetHomePageWorkerV2
import com.veldaro.consumermobile.home.ui.cell.OfferCardCell
import com.veldaro.consumermobile.home.ui.view.HomeBottomPanel
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.login.ui.PushPermissionFragment
import com.veldaro.consumermobile.loyalty.network.LoyaltyRedeemFuelOffer
import com.veldaro.consumermobile.loyalty.network.OfferUpdateWorker
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity
import com.veldaro.consumermobile.model.FuelRewards
import com.veldaro.consumermobile.model.User
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus
import com.veldaro.consumermobile.order.ui.OrderActivity
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity

import java.time.OffsetDateTime

/**
 * Implements several listener interfaces so grid cells, the bottom panel, dialogs and action cards
 * inside HomeFragmentV2 all report clicks back to this activity, which owns navigation and all
 * background work.
 */
class HomeActivityV2 : BaseActivity(), GridRecyclerViewFragment.GridViewListener,
        CustomGridLayoutManager.CustomGridLayoutListener, ContentDialog.ContentDialogFragmentListener,
        HomeFragmentListener, ActionCardListener {
    /**
     * Reloaded from preferences in onResume, in loadHomePageData and in the home-fetch failure
     * path; only the failure path reads it, for the header's first name and theme.
     */
    private var user: User? = null
    /**
     * Refreshed alongside user from preferences.
     */
    private var loyaltyTierStatus: LoyaltyTierStatus? = null
    /**
     * Set in buildContentView and reused by showHomeFragment, which creates one only if this is
     * still null; every update checks isFragmentValid first.
     */
    private var homeFragment: HomeFragmentV2? = null
    /**
     * lateinit: touching it before buildAboveBottomArea has assigned it throws
     * UninitializedPropertyAccessException, so onResume and handleIfAtStore depend on that build
     * step having run.
     */
    private lateinit var homeBottomPanel: HomeBottomPanel

    companion object {
        /**
         * Shorthand for a non-registration launch, so isRegistration is false.
         */
        fun newIntent(context: Context): Intent {
            return newIntent(context, false)
        }

        fun newIntent(
                context: Context,
                isRegistration: Boolean
        ): Intent {
            val intent = Intent(context, HomeActivityV2::class.java)
            // Reorder-to-front brings an existing instance of this activity forward rather than
            // stacking a second copy when it is already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra(EXTRA_IS_REGISTRATION, isRegistration)
            return intent
        }

        private const val TAG_FRAGMENT_HOME = "com.veldaro.consumermobile.home.ui.HomeActivityV2.HomeFragment"
        private const val TAG_FRAGMENT_LOCATION = "com.veldaro.consumermobile.home.ui.HomeActivityV2.TAG_FRAGMENT_LOCATION"
        private const val TAG_FRAGMENT_PUSH = "com.veldaro.consumermobile.home.ui.HomeActivityV2.TAG_FRAGMENT_PUSH"
        private const val EXTRA_IS_REGISTRATION =
                "com.veldaro.consumermobile.home.ui.HomeActivityV2.EXTRA_IS_REGISTRATION"
    }

    override fun getContentView() = R.layout.activity_with_one_fragment

    override fun getFragmentContainerId() = R.id.activity_fragment_holder
    override fun getBottomNavItemToSelect() = R.id.bottom_nav_home
    override fun shouldShowBottomAreaRip() = false
    override fun getAboveBottomView() = R.layout.component_home_screen_bottom_panel

    /**
     * A pull-to-refresh only refetches home data; it does not re-run the store-proximity check.
     */
    override fun onPullToRefresh() {
        getHomePageData()
    }

    override fun getTopBarColor(): Int {
        return R.color.primary_red
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.veldaro_red
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A deep link held by the base activity is opened right after creation; the pending
        // Intent's data string wins over pendingIntentString when both are present, and nothing
        // happens when the chosen value is null.
        if (pendingIntent != null || pendingIntentString != null) {
            val url =
                    if (pendingIntent != null) pendingIntent.dataString else pendingIntentString
            if (url != null) {
                DeepLinkHandler.handleDeepLink(
                        baseActivity,
                        url
                )
            }
        }
    }

    /**
     * Clearing the store session before the layout is built means a fresh screen starts without
     * store mode until a new proximity result arrives.
     */
    override fun beforeBuildLayout() {
        super.beforeBuildLayout()
        HomeScreenHelper.resetStoreSession(this)
    }

    public override fun onResume() {
        super.onResume()
        // Re-read on every resume so changes made on other screens show here.
        user = PreferenceObjectWriter.getUser(this)
        loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(this)
        homeBottomPanel.stopStoreAnimation()
        // The panel animation follows the stored session state, so returning from another screen
        // restores it before any new proximity result arrives.
        if (HomeScreenHelper.isStoreModeSessionActive(this)) {
            homeBottomPanel.startStoreAnimation()
        }
        else {
            homeBottomPanel.stopStoreAnimation()
        }
        // With a location, home data is fetched only once the proximity check succeeds or fails.
        // This lets the store session be set before maybeOpenStoreMode runs. Without a location,
        // the data is fetched at once.
        val location = lastLocation
        if (location != null) {
            getStoreProximity(location)
        }
        else {
            // Get home page data even though we don't have a location
            // to determine if we are at a store
            getHomePageData()
        }
        // Runs on every resume, so the tutorial and permission prompts are reconsidered each time
        // the screen comes back.
        decideNextFragment()
    }

    /**
     * While the home fragment is showing, back clears the store session and sends the whole task
     * to the background instead of finishing; with any other fragment (such as a permission
     * prompt) the base handling applies.
     */
    public override fun onActivityBackPressed() {
        if (isFragmentValid(homeFragment)) {
            HomeScreenHelper.resetStoreSession(this)
            moveTaskToBack(true)
        }
        else {
            super.onActivityBackPressed()
        }
    }

    /**
     * A null location is ignored; each non-null update triggers a fresh proximity check, which in
     * turn refetches home data.
     */
    override fun onLocationUpdated(location: Location?) {
        super.onLocationUpdated(location)
        if (location != null) {
            getStoreProximity(location)
        }
    }

    /**
     * Actions that are not valid deep links are silently dropped.
     */
    override fun onActionCardClicked(action: String) {
        if (DeepLinkHandler.isValidDeepLinkUrl(this, action)) {
            DeepLinkHandler.handleDeepLink(this, action)
        }
    }

    override fun activeOrdersCardClicked() {
        startActivity(OrdersDisplayActivity.newIntent(this))
    }

    override fun orderAlertCardClicked(actionCardInfo: ActiveOrderInfo) {
        HomeScreenHelper.openOrderReceipt(this, actionCardInfo, HomeActivityV2::class.java.simpleName)
    }

    /**
     * Both result callbacks end in getHomePageData, so a location-driven refresh always reloads
     * home content unless the helper reports no permission or a call made too soon.
     */
    private fun getStoreProximity(location: Location) {
        StoreHelper.getStoreProximity(
                baseActivity,
                location,
                object : StoreHelper.StoreProximityHelperInterface {
                    // These two callbacks do nothing, so on these paths this call neither fetches
                    // home data nor changes the store session.
                    override fun noPermission() {}
                    override fun calledTooSoon() {}
                    override fun workFailed(
                        statusCode: Int,
                        error: ServerResponse?,
                        workInfo: WorkInfo?
                    ) {
                        // A failed proximity lookup leaves the store session untouched and only
                        // refreshes the home content.
                        getHomePageData()
                    }

                    override fun workSucceeded(
                        storeNumber: Int,
                        workInfo: WorkInfo?,
                        isResponseFromNetwork: Boolean?
                    ) {
                        // Store handling must run before the fetch, because the fetch's success
                        // path calls maybeOpenStoreMode, which reads the session this step sets.
                        handleIfAtStore(storeNumber)
                        // After store check is complete
                        // Get home page data to populate redemption cards
                        getHomePageData()
                    }
                }
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The alert link acts as a retry for the home fetch.
            R.id.veldaro_alert_link_1 -> getHomePageData()
            R.id.main_promo_btn, R.id.main_promo_img -> {
                val mainPromoSection =
                        HomePreferenceObjectWriter.getMainPromoSection(baseActivity)
                // With no stored promo section, or one with a null or empty button list, the promo
                // opens the ordering flow; otherwise only the first button's action is used.
                if (mainPromoSection?.orderBtnList == null || mainPromoSection.orderBtnList.isEmpty()) {
                    startActivity(OrderActivity.newIntent(this))
                }
                else {
                    val action = mainPromoSection.orderBtnList[0].action
                    // An invalid or null action leads to no navigation at all, not to the ordering
                    // fallback.
                    if (action != null && DeepLinkHandler.isValidDeepLinkUrl(this, action)) {
                        DeepLinkHandler.handleDeepLink(this, action)
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun buildAboveBottomArea(
            aboveBottomView: View,
            savedInstanceState: Bundle?
    ) {
        super.buildAboveBottomArea(aboveBottomView, savedInstanceState)
        aboveBottomBarArea?.setBackgroundColor(
                ContextCompat.getColor(
                        this,
                        R.color.white
                )
        )
        // This is the only place homeBottomPanel is assigned; its clicks are routed through
        // onButtonClicked like the other buttons.
        homeBottomPanel = HomeBottomPanel(aboveBottomView)

        homeBottomPanel.setListener { view -> onButtonClicked(view) }
    }

    override fun buildContentView(
            contentView: View?,
            savedInstanceState: Bundle?
    ) {
        super.buildContentView(contentView, savedInstanceState)

        // Add a new home fragment
        homeFragment = HomeFragmentV2.newInstance()
        FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                fragmentContainerId,
                homeFragment,
                HomeFragmentV2.Companion.TAG,
                false
        )
    }

    /**
     * for some reason we need a slight shift on the home screen 
     */
    override fun calculateBottomFrameLayoutPadding(): Int {
        // Shifts the bottom padding up by 32 dp converted to pixels; for example, if the base
        // padding is 200 px and the conversion gives 64 px, the result is 136 px.
        return super.calculateBottomFrameLayoutPadding() - UiUtil.convertDpToPx(baseActivity, 32)
    }

    override fun shouldAdjustFrameLayoutPaddingBasedOnBottomArea() = true

    override fun overScrollDown() {}

    override fun overScrollUp() {}

    override fun shouldUseLocation() = true

    override fun onGridViewRefreshRequested() {}

    override fun onGridViewItemSelected(
            context: Context?,
            commonCell: CommonCell,
            positionInAdapter: Int,
            propertyIdClicked: Int
    ) {
        // The casts below rely on adapterId matching the cell's real class; a mismatched id would
        // throw ClassCastException.
        if (commonCell.adapterId == CommonCellConstants.OFFER_CARD_CELL) {
            val offerCardCell = commonCell as OfferCardCell
            when (propertyIdClicked) {
                // The remove button sends add=false and the action button add=true; the position
                // is passed along so the same cell can be refreshed when the work finishes.
                R.id.offer_card_remove_btn -> {
                    enqueueOfferCall(offerCardCell, false, positionInAdapter)
                }
                R.id.offer_card_action_btn -> {
                    enqueueOfferCall(offerCardCell, true, positionInAdapter)
                }
                else -> {
                    // do nothing
                }
            }
        }
        else if (commonCell.adapterId == CommonCellConstants.NO_OFFER_CARD_CELL) {
            if (propertyIdClicked == R.id.no_offer_btn) {
                startActivity(
                        RewardsAndOffersActivity.newIntent(
                                baseActivity,
                                RewardsAndOffersActivity.STARTING_TAB_OFFERS,
                                null
                        )
                )
            }
        }
        else if (commonCell.adapterId == CommonCellConstants.IMAGE_BUTTON) {
            val imageButtonCell = commonCell as ImageButtonCell
            val action = imageButtonCell.action
            if (action != null && DeepLinkHandler.isValidDeepLinkUrl(
                            context,
                            action
                    )
            ) {
                DeepLinkHandler.handleDeepLink(
                        context,
                        action
                )
            }
        }
    }

    /**
     * Adds or removes one offer through OfferUpdateWorker; the unique work name contains the offer
     * id, so requests for different offers carry different names, and KEEP is passed as the policy
     * for an existing request under the same name.
     */
    private fun enqueueOfferCall(
            offerCardCell: OfferCardCell,
            add: Boolean,
            position: Int
    ) {
        // The progress dialog is hidden in the success and failure callbacks.
        showProgressDialog()
        val offerId = offerCardCell.offerCardInfo.offerId
        enqueueUniqueWorkReauth(
                OfferUpdateWorker.getTag(offerId, add),
                "AddOffersWatcher$offerId",
                ExistingWorkPolicy.KEEP,
                OfferUpdateWorker.getOneTimeWorkRequest(
                        baseActivity,
                        offerId,
                        add,
                        position
                ),
                object : BaseActivity.UniqueWorkTagObserver {
                    override fun onWorkSucceeded(
                            workInfo: WorkInfo?,
                            isResponseFromNetwork: Boolean?
                    ) {
                        // The cell's activated flag is changed only after the server work
                        // succeeds, so a failed request leaves the card as it was.
                        offerCardCell.isActivated = add
                        if (isFragmentValid(homeFragment)) {
                            homeFragment!!.offerCellUpdate(offerCardCell, position)
                        }
                        hideProgressDialog()
                    }

                    override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                        val title = getString(R.string.error_offer_text)
                        val message = getString(R.string.common_error)
                        // When the server error has no title, a replacement response is built from
                        // the generic common_error text plus the original message, so the dialog
                        // still has a heading line.
                        val fixedError =
                                if (error.title() == null) ServerResponse(
                                        message,
                                        error.message()
                                ) else error
                        val dialogFragment =
                                DialogHelper.getBaseErrorDialogForStatusCodeNew(
                                        baseActivity,
                                        statusCode,
                                        fixedError,
                                        title
                                )
                        FragmentTransactionHelper.showDialogFragment(
                                fragmentManager,
                                dialogFragment,
                                "ConfirmRewardWorkerError"
                        )
                        hideProgressDialog()
                    }

                    override fun onWorkStarted() {
                        // do nothing
                    }
                })
    }

    /**
     * Fetches home content; the VELDARO_GO session id is passed as the URL path, and it is null
     * when no such session is stored.
     */
    private fun getHomePageData() {
        val session = PreferenceObjectWriter.getSession(baseActivity, SessionType.VELDARO_GO)
        val urlPath = session?.sessionId
        enqueueUniqueWorkReauth(
                GetHomePageWorkerV2.getTAG(),
                "GetHomePageWorkerV2",
                ExistingWorkPolicy.KEEP,
                GetHomePageWorkerV2.Companion.getOneTimeWorkRequest(
                        lastLocation,
                        urlPath
                ),
                object : BaseActivity.UniqueWorkTagObserver {
                    override fun onWorkSucceeded(
                            workInfo: WorkInfo?,
                            isResponseFromNetwork: Boolean?
                    ) {
                        // Fresh data is loaded into the fragment first, then store mode may open
                        // under the normal checks (ignoreChecks false).
                        loadHomePageData()
                        maybeOpenStoreMode(false)
                    }

                    // On failure the screen is built from whatever header, promo and order-alert
                    // sections are already stored in preferences, while the loyalty, more-stuff
                    // and bottom-area sections are cleared with null.
                    override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                        user = PreferenceObjectWriter.getUser(baseActivity)
                        loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(baseActivity)
                        if (isFragmentValid(homeFragment)) {
                            if (homeFragment != null) {
                                val headerTheme =
                                        HomeScreenHelper.getHeaderTheme(
                                                baseActivity,
                                                user
                                        )
                                val headerSection =
                                        HomePreferenceObjectWriter.getHeaderSection(baseActivity)
                                val mainPromoSection =
                                        HomePreferenceObjectWriter.getMainPromoSection(baseActivity)
                                val orderAlertSection =
                                        HomePreferenceObjectWriter.getOrderAlertSection(baseActivity)
                                homeFragment!!.updatePrimaryHeader(
                                        if (user != null) user!!.firstName else null,
                                        headerSection,
                                        headerTheme
                                )
                                homeFragment!!.updateSpotlightSection(
                                        headerSection,
                                        orderAlertSection,
                                        mainPromoSection,
                                        headerTheme
                                )
                                homeFragment!!.updateLoyaltySection(null)
                                homeFragment!!.updateMoreStuffSection(null)
                                homeFragment!!.updateBottomAreaSection(null)
                            }
                        }
                        // The failure is only logged; no error dialog is shown for the home fetch.
                        Loggable.log(
                                Log.ERROR,
                                "getHomePageData",
                                "Work Failed $error"
                        )
                    }

                    override fun onWorkStarted() {
                        // do nothing
                    }
                })
    }

    /**
     * Re-reads the user and loyalty values, then lets the fragment pull the newly saved home data
     * itself.
     */
    private fun loadHomePageData() {
        user = PreferenceObjectWriter.getUser(baseActivity)
        loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(baseActivity)
        if (isFragmentValid(homeFragment)) {
            homeFragment!!.updateHomePageData()
        }
    }

    /**
     * -1 means no nearby store: the session is reset and the animation stopped. Any other number
     * starts a new session only when it differs from the stored one; for example, stored 17 and
     * incoming 42 resets and starts a session for 42, while incoming 42 again changes nothing.
     */
    private fun handleIfAtStore(currentStoreNumber: Int) {
        if (currentStoreNumber != -1) { // at new store
            if (currentStoreNumber != HomeScreenHelper.getStoreModeSession(this)) {
                HomeScreenHelper.resetStoreSession(this)
                HomeScreenHelper.startStoreModeSession(
                        this,
                        currentStoreNumber
                )
                // Both active-session branches start the animation whether or not the home
                // fragment is on screen; only an inactive session after the start call stops it.
                if (HomeScreenHelper.isStoreModeSessionActive(this) &&
                        isFragmentValid(homeFragment) &&
                        currentFragment is HomeFragmentV2
                ) { // in home screen
                    homeBottomPanel.startStoreAnimation()
                }
                else if (HomeScreenHelper.isStoreModeSessionActive(this)) { // not in home screen anymore
                    homeBottomPanel.startStoreAnimation()
                }
                else {
                    homeBottomPanel.stopStoreAnimation()
                }
            }
        }
        else {
            HomeScreenHelper.resetStoreSession(this)
            homeBottomPanel.stopStoreAnimation()
        }
    }

    /**
     * Opens store mode only when a session is active and no dialog is open, and then either
     * ignoreChecks is true or the user has not closed store mode while the home fragment is
     * current (&& binds tighter than ||).
     */
    private fun maybeOpenStoreMode(ignoreChecks: Boolean) {
        val closedStoreMode = HomeScreenHelper.didUserCloseStoreMode(this)
        if (HomeScreenHelper.isStoreModeSessionActive(this) &&
                !hasOpenedDialogs() &&
                (ignoreChecks ||
                        !closedStoreMode && currentFragment is HomeFragmentV2)
        ) {
            openStoreMode()
        }
    }

    override fun onButtonClicked(v: View) {
        when (v.id) {
            R.id.loyalty_view_offers -> startActivity(
                    RewardsAndOffersActivity.newIntent(
                            baseActivity,
                            RewardsAndOffersActivity.STARTING_TAB_OFFERS,
                            null
                    )
            )

            R.id.fuel_offerz_card_text_btn -> startActivity(
                    RewardsAndOffersActivity.newIntent(
                            baseActivity,
                            RewardsAndOffersActivity.STARTING_TAB_OFFERS,
                            getString(R.string.fuel_tab_name)
                    )
            )

            R.id.fuel_offerz_card_btn -> showFuelOffersDialog()
            // Both ordering buttons pass -1 and a mode string, delivery or pickup, to the ordering
            // screen.
            R.id.bottom_panel_btn_1 -> startActivity(
                    OrderActivity.newIntent(baseActivity, -1, "delivery", null, null)
            )

            R.id.bottom_panel_btn_2 -> startActivity(
                    OrderActivity.newIntent(baseActivity, -1, "pickup", null, null)
            )

            // Tapping the panel's top area opens store mode directly, skipping every check in
            // maybeOpenStoreMode.
            R.id.bottom_panel_top_container -> openStoreMode()
            R.id.toolbar_home_find_a_veldaro_btn_container -> startActivity(
                    FindAVeldaroActivity.newIntent(
                            baseActivity,
                            null
                    )
            )

            R.id.common_veldaro_header_title, R.id.toolbar_home_loyalty_icon, R.id.toolbar_home_spendable_ptz_title -> startActivity(
                    RewardsAndOffersActivity.newIntent(baseActivity, RewardsAndOffersActivity.STARTING_TAB_LOYALTY, null)
            )

            R.id.location_dialog_pos_btn -> {
                // On Android 10 (API 29) and above the background-location request is made;
                // earlier versions request plain location. The home fragment is then shown with
                // the normal store-mode checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PermissionUtil.requestBackgroundLocationPermission(baseActivity)
                }
                else {
                    PermissionUtil.requestLocationPermission(baseActivity)
                }
                showHomeFragment(false)
            }

            R.id.register_allow_push -> PermissionUtil.requestPushPermission(baseActivity)
            // Declining the location prompt returns to home with ignoreChecks true.
            R.id.location_dialog_neg_text_btn -> showHomeFragment(true)
            R.id.register_skip_push -> {
                // Storing the skip time is how the push prompt records that the user was asked,
                // before returning to home.
                PreferenceObjectWriter.putLastPushCheckedTime(
                        baseActivity,
                        DateUtils.getCurrentTimeMillis()
                )
                showHomeFragment(true)
            }

            else -> super.onButtonClicked(v)
        }
    }

    /**
     * Starts StoreModeActivity sliding in from the bottom with no exit animation for this screen.
     */
    private fun openStoreMode() {
        val intent =
                StoreModeActivity.newIntent(baseActivity)
        val options = ActivityOptionsCompat.makeCustomAnimation(
                baseActivity,
                R.anim.slide_in_from_bottom,
                0
        )
        startActivity(intent, options.toBundle())
    }

    /**
     * Shows the fuel-offer dialog only when the stored loyalty section has a points-to-savings
     * entry; otherwise the tap does nothing. The dialog text combines the points count with the
     * amount formatted as a fuel price.
     */
    private fun showFuelOffersDialog() {
        val loyaltySection =
                HomePreferenceObjectWriter.getLoyaltySection(baseActivity)
        val pointsToFuelSavingsMDTO =
                loyaltySection?.fuelSavings?.pointsToFuelSavingsMDTO
        if (pointsToFuelSavingsMDTO != null) {
            val title = getString(R.string.fuel_offers_dialog_title)
            val message = getString(
                    R.string.fuel_offers_dialog_msg,
                    pointsToFuelSavingsMDTO.points,
                    NumberFormatUtil.formatFuelPrice(
                            pointsToFuelSavingsMDTO.amount
                    )
            )
            FragmentTransactionHelper.showDialogFragment(
                    supportFragmentManager,
                    DialogHelper.getInformationalDialog(
                            -1,
                            R.drawable.fuel_offerz_dialog_header,
                            title,
                            message,
                            getString(R.string.fuel_offers_dialog_pos_btn),
                            this.getString(R.string.fuel_offers_dialog_neg_btn_text)
                    ),
                    "InformationalDialog"
            )
        }
    }

    /**
     * Restores the bottom area that the location and push prompts hide, swaps the home fragment in
     * with a fade, then checks store mode; ignoreChecks true lets store mode open even if the user
     * had closed it or another fragment is current.
     */
    private fun showHomeFragment(ignoreChecks: Boolean) {
        if (homeFragment == null) {
            homeFragment = HomeFragmentV2.newInstance()
        }
        aboveBottomBarArea.visibility = View.VISIBLE
        // No fragment transaction or in-app message runs while finishing or destroyed, but the
        // store-mode check below still runs.
        if (!isFinishing && !this.isDestroyed) {
            FragmentTransactionHelper.replace(
                    baseActivity,
                    fragmentManager,
                    fragmentContainerId,
                    homeFragment,
                    FragmentTransactionHelper.AnimationType.FADE,
                    HomeFragmentV2.TAG,
                    false,
                    false
            )
            (application as VeldaroApplication).showPendingInAppMessage()
        }
        maybeOpenStoreMode(ignoreChecks)
    }

    /**
     * The first time, a full-screen prompt is shown and the bottom area hidden; once the viewed
     * flag is set, later calls show the smaller location dialog instead.
     */
    private fun showLocationFragment() {
        val viewed = TutorialPreferenceWriter.getOneTimeLocationPromptDialogViewed(baseActivity)
        if (!viewed) {
            showLocationPrompt()
            aboveBottomBarArea.visibility = View.GONE
            return
        }

        val dialog = LocationPromptDialog.instance
        FragmentTransactionHelper.showDialogFragment(
                supportFragmentManager,
                dialog,
                "TAG_LOCATION_DIALOG"
        )
    }

    /**
     * Both viewed flags are set to true right after the prompt replaces the container, so it is
     * shown at most once per stored preference state.
     */
    private fun showLocationPrompt() {
        FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                fragmentContainerId,
                LocationPermissionFragment.newInstance(),
                TAG_FRAGMENT_LOCATION,
                false
        )
        PreferenceObjectWriter.putBoolean(
                baseActivity,
                "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ONE_TIME_LOCATION_PROMPT_DIALOG_VIEWED",
                true
        )
        PreferenceObjectWriter.putBoolean(
                baseActivity,
                "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.LOCATION_PROMPT_DIALOG_VIEWED",
                true
        )
    }

    /**
     * The bottom area is hidden while the push prompt fills the screen; showHomeFragment makes it
     * visible again.
     */
    private fun showPushFragment() {
        FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                fragmentContainerId,
                PushPermissionFragment.newInstance(),
                TAG_FRAGMENT_PUSH,
                false
        )
        aboveBottomBarArea.visibility = View.GONE
    }

    override fun shouldShowTopBar(): Boolean {
        return false
    }

    /**
     * A camera result re-runs the prompt sequence; any other permission result goes straight to
     * the home screen with ignoreChecks true.
     */
    override fun onPermissionResult(
            permission: String?,
            permissionGranted: Boolean
    ) {
        super.onPermissionResult(permission, permissionGranted)
        if (permission == Manifest.permission.CAMERA) {
            decideNextFragment()
        }
        else {
            showHomeFragment(true)
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: permission prompt already seen this
     * app session, then the home tutorial for the logged-in user, then the location prompt, then
     * the push prompt, else home. A stored login is required here, since its userId is read with
     * !!.
     */
    private fun decideNextFragment() {
        val logInDTO = PreferenceObjectWriter.getLogInDTO(baseActivity)
        // if user has seen tutorial and prompted for push notifications this app session
        if (TutorialPreferenceWriter.sawPermissionPromptThisAppSession(baseActivity)
        ) { // just show home screen
            showHomeFragment(false)
        }
        else if (!TutorialPreferenceWriter.getHomeScreenTutorialViewed(
                        baseActivity,
                        logInDTO!!.userId
                )
        ) { // if the tutorial has not been viewed yet
            val dialog = HomeTutorialDialog.newInstance(logInDTO!!.userId)
            showTutorial(dialog)
        }
        else if (PermissionUtil.canPromptLocationPermissionOnHomeScreen(
                        baseActivity
                )
        ) { // if user has location disabled or has not accepted yet
            showLocationFragment()
        }
        else if (PermissionUtil.canPromptPushPermissionOnHomeScreen(baseActivity)
        ) { // if user has push notifications disabled or has not accepted yet
            showPushFragment()
        }
        else { // no more decisions to make here
            showHomeFragment(false)
        }
    }

    /**
     * Every primary-button click from a content dialog redeems fuel points, whichever dialog
     * raised it.
     */
    override fun onPrimaryButtonClicked() {
        spendAllFuelSavings()
    }

    private fun spendAllFuelSavings() {
        val loyaltySection =
                HomePreferenceObjectWriter.getLoyaltySection(baseActivity)
        // With no stored savings entry, -1 is sent as the multiplier.
        val multiplier = loyaltySection?.fuelSavings?.pointsToFuelSavingsMDTO?.multiplier
        enqueueUniqueWorkReauth(
                LoyaltyRedeemFuelOffer.getTag(),
                "RedeemFuel",
                ExistingWorkPolicy.KEEP,
                LoyaltyRedeemFuelOffer.getOneTimeWorkRequest(
                        baseActivity,
                        multiplier ?: -1
                ),
                object : BaseActivity.UniqueWorkTagObserver {
                    override fun onWorkSucceeded(
                            workInfo: WorkInfo?,
                            isResponseFromNetwork: Boolean?
                    ) {
                        showSuccess()
                        // After a successful redemption, fuel rewards are disabled from now until
                        // FuelRewards.EXPIRY_TIME_MINUTES later.
                        PreferenceObjectWriter.putFuelRewardsDisabledUntilTime(
                                baseActivity,
                                OffsetDateTime.now()
                                        .plusMinutes(FuelRewards.EXPIRY_TIME_MINUTES)
                        )
                        if (isFragmentValid(homeFragment)) {
                            // The fuel card switches to its empty state and the spendable points
                            // are refreshed from the stored fuel rewards; a null record passes
                            // null.
                            homeFragment!!.showFuelCardEmptyState()
                            val fuelRewards =
                                    PreferenceObjectWriter.getFuelRewards(baseActivity)
                            homeFragment!!.updateSpendablePts(
                                    fuelRewards?.totalPoints
                            )
                        }
                    }

                    override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                        val title = getString(R.string.error_offer_text)
                        val message = getString(R.string.common_error)
                        val fixedError =
                                if (error.title() == null) ServerResponse(
                                        message,
                                        error.message()
                                ) else error
                        val dialogFragment =
                                DialogHelper.getBaseErrorDialogForStatusCodeNew(
                                        baseActivity,
                                        statusCode,
                                        fixedError,
                                        title
                                )
                        FragmentTransactionHelper.showDialogFragment(
                                fragmentManager,
                                dialogFragment,
                                "RedeemFuelError"
                        )
                        hideProgressDialog()
                    }

                    override fun onWorkStarted() {
                        // do nothing
                    }
                })
    }

    /**
     * Reuses the progress overlay to show a check icon with success text, and the overlay's close
     * callback hides it.
     */
    fun showSuccess() {
        showProgressDialog(false, topBarColor)
        progressOverlay
                .setImageDrawable(R.drawable.icon_check_circle)
        progressOverlay.showSuccess(
                getString(R.string.success_title),
                getString(R.string.success_msg),
                false
        ) { hideProgressDialog() }
    }

}
