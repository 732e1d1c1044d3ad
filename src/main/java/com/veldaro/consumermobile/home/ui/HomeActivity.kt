/*
 * Hosts the app's home screen and decides what fills its single fragment container: a tutorial
 * dialog, a location or push permission pre-prompt, or HomeFragment. Home content comes from
 * WorkManager unique work whose callbacks reload user and loyalty data from preferences and tell
 * HomeFragment to refresh. On resume, and when a new location arrives, a store-proximity check
 * runs first and then the home data fetch; the proximity result starts or ends a store-mode
 * session. That session drives the bottom panel animation and may open StoreModeActivity. Clicks
 * from the bottom panel, grid cells, dialogs and action cards are all routed through this
 * activity. homeBottomPanel is lateinit and set in buildAboveBottomArea, so onResume and
 * handleIfAtStore rely on that having run first.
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
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.DeepLinkHandler
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import com.veldaro.consumermobile.common.util.PermissionUtil
import com.veldaro.consumermobile.common.util.SalesforceSdkHelper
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
 * Implements the grid, layout-manager, dialog, home-fragment and action-card listener interfaces,
 * so those components call back into this activity rather than acting on their own.
 */
class HomeActivity : BaseActivity(), GridRecyclerViewFragment.GridViewListener,
    CustomGridLayoutManager.CustomGridLayoutListener, ContentDialog.ContentDialogFragmentListener, HomeFragmentListener,
    ActionCardListener {
    /**
     * Created in buildAboveBottomArea; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeBottomPanel: HomeBottomPanel
    /**
     * Reloaded from preferences in onResume, loadHomePageData and the home-data failure path,
     * never fetched directly.
     */
    private var loyaltyTierStatus: LoyaltyTierStatus? = null
    /**
     * Same refresh points as loyaltyTierStatus; the failure path uses its firstName and theme for
     * the header.
     */
    private var user: User? = null
    /**
     * Created in buildContentView or lazily in showHomeFragment; every !! dereference below is
     * preceded by an isFragmentValid check.
     */
    private var homeFragment: HomeFragment? = null

    /**
     * Decide and switch to the correct pre-home screen fragment, if applicable.
     *
     */
    private fun decideNextFragment() {
        // The stored login DTO's userId keys the tutorial-viewed flag, so each account on the
        // device has its own tutorial state.
        val loginResponse = PreferenceObjectWriter.getLogInDTO(baseActivity)
        // Checked first because onResume calls this method every time: once a permission prompt
        // has appeared this app session, returning to the activity goes straight home instead of
        // prompting again.
        if (TutorialPreferenceWriter.sawPermissionPromptThisAppSession(baseActivity)) {
            showHomeFragment(false)
            return
        }
        // Order matters: a user who has not seen the tutorial gets it even if a location or push
        // prompt is also allowed; the prompts come on a later pass.
        if (!TutorialPreferenceWriter.getHomeScreenTutorialViewed(baseActivity, loginResponse.userId)) {
            showTutorial(HomeTutorialDialog.newInstance(loginResponse.userId))
            return
        }
        // The location pre-prompt takes priority over push; push is only considered when location
        // prompting is not allowed.
        if (PermissionUtil.canPromptLocationPermissionOnHomeScreen(baseActivity)) {
            showLocationFragment()
            return
        }
        if (PermissionUtil.canPromptPushPermissionOnHomeScreen(baseActivity)) {
            showPushFragment()
            return
        }
        // Reached when nothing needs prompting; false keeps the store-mode checks in place.
        showHomeFragment(false)
    }

    /**
     * Enqueue the add or removal of the offer via work manager
     *
     * @param offer The offer to update
     */
    private fun enqueueOfferCall(offer: OfferCardCell, add: Boolean, position: Int) {
        // Hidden again in both onWorkFailed and onWorkSucceeded, so it stays up until the worker
        // finishes.
        showProgressDialog()
        val offerId = offer.offerCardInfo.offerId
        // The name depends only on offerId, so add and remove for the same offer share it. With
        // KEEP, a second tap on that offer while one request is pending is not enqueued, while
        // different offers can run side by side.
        val uniqueName = "${offerId}AddOffersWatcher"
        val workRequest = OfferUpdateWorker.getOneTimeWorkRequest(
            baseActivity, offerId, add, position
        )
        // The observer tag includes the add flag, so the callbacks belong to this add or remove
        // request.
        enqueueUniqueWorkReauth(
            OfferUpdateWorker.getTag(offerId, add),
            uniqueName,
            ExistingWorkPolicy.KEEP,
            workRequest,
            object : BaseActivity.UniqueWorkTagObserver() {
                override fun onWorkFailed(
                    errorCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo?
                ) {
                    val errorTitle = getString(R.string.error_offer_text)
                    val common_error_title = getString(R.string.common_error)
                    // When the server response has no title, the generic error title is
                    // substituted but the server's message is kept.
                    val errorRes =
                        if (error.title() == null) ServerResponse(
                            common_error_title,
                            error.message()
                        ) else error
                    val baseBaseAlertDialogErrorHandler =
                        DialogHelper.getBaseErrorDialogForStatusCodeNew(
                            baseActivity,
                            errorCode,
                            errorRes,
                            errorTitle
                        )
                    FragmentTransactionHelper.showDialogFragment(
                        fragmentManager,
                        baseBaseAlertDialogErrorHandler,
                        "ConfirmRewardWorkerError"
                    )
                    hideProgressDialog()
                }

                override fun onWorkStarted() {}
                override fun onWorkSucceeded(workInfo: WorkInfo?, fromNetwork: Boolean?) {
                    // The cell's activated flag only changes after the server call succeeds; the
                    // fragment then redraws the cell at the position captured when it was tapped.
                    offer.isActivated = add
                    if (isFragmentValid(homeFragment)) {
                        homeFragment!!.offerCellUpdate(offer, position)
                    }
                    hideProgressDialog()
                }
            })
    }

    /**
     * Get the data to update the home screen content and load it once the work succeeds
     *
     */
    private fun getHomePageData() {
        // The session may be null, in which case a null sessionId is handed to the worker.
        val session =
            PreferenceObjectWriter.getSession(baseActivity, SessionType.VELDARO_GO)
        val workRequest = GetHomePageWorkerV2.getOneTimeWorkRequest(
            lastLocation, session?.sessionId
        )
        // Fixed unique name with KEEP: calls from onResume, pull-to-refresh, the alert retry link
        // and the proximity callbacks collapse into whatever request is still pending.
        enqueueUniqueWorkReauth(
            GetHomePageWorkerV2.TAG,
            "GetHomePageWorkerV2",
            ExistingWorkPolicy.KEEP,
            workRequest,
            object : BaseActivity.UniqueWorkTagObserver() {
                override fun onWorkFailed(
                    errorCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo?
                ) {
                    // On failure the screen is rebuilt from the last values saved in preferences,
                    // so cached header and promo content still shows.
                    user = PreferenceObjectWriter.getUser(baseActivity)
                    loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(baseActivity)
                    if (isFragmentValid(homeFragment) && homeFragment != null) {
                        val primaryHeaderTheme =
                            HomeScreenHelper.getHeaderTheme(baseActivity, user)
                        val headerSection = HomePreferenceObjectWriter.getHeaderSection(baseActivity)
                        val mainPromoSection =
                            HomePreferenceObjectWriter.getMainPromoSection(baseActivity)
                        val orderAlertSection =
                            HomePreferenceObjectWriter.getOrderAlertSection(baseActivity)
                        homeFragment!!.updatePrimaryHeader(
                            user?.firstName, headerSection, primaryHeaderTheme
                        )
                        homeFragment!!.updateSpotlightSection(
                            headerSection,
                            orderAlertSection,
                            mainPromoSection,
                            primaryHeaderTheme
                        )
                        // Only the header and spotlight get cached content; these three sections
                        // receive null instead.
                        homeFragment!!.updateLoyaltySection(null)
                        homeFragment!!.updateMoreStuffSection(null)
                        homeFragment!!.updateBottomAreaSection(null)
                    }
                    Loggable.log(
                        Log.ERROR,
                        "getHomePageData",
                        "Work Failed $error"
                    )
                    hideProgressDialog()
                }

                override fun onWorkStarted() {}
                override fun onWorkSucceeded(workInfo: WorkInfo?, fromNetwork: Boolean?) {
                    // Success reloads the user and loyalty fields and asks the fragment to refresh
                    // from preferences.
                    loadHomePageData()
                    hideProgressDialog()

                    // Start store mode if appropriate
                    maybeOpenStoreMode(false)
                }
            })
    }

    /**
     * Make store proximity call
     *
     */
    private fun getStoreProximity(location: Location, ignoreCallToSoonCheck: Boolean) {
        // onResume passes true to skip the too-soon throttle; onLocationUpdated passes false.
        // calledTooSoon and noPermission do nothing, so in those cases no home-page fetch starts
        // from here.
        StoreHelper.getStoreProximity(
            baseActivity,
            location,
            ignoreCallToSoonCheck,
            object : StoreHelper.StoreProximityHelperInterface {
                override fun calledTooSoon() {}
                override fun noPermission() {}
                override fun workFailed(
                    errorCode: Int,
                    errorResponse: ServerResponse?,
                    workInfo: WorkInfo?
                ) {
                    // A failed proximity lookup still loads the home page, just without changing
                    // the store session.
                    getHomePageData()
                }

                override fun workSucceeded(
                    storeId: Int,
                    workInfo: WorkInfo?,
                    fromNetwork: Boolean?
                ) {
                    // The store session is updated before the fetch so maybeOpenStoreMode, run
                    // after the fetch succeeds, sees the new state.
                    handleIfAtStore(storeId)
                    getHomePageData()
                }
            })
    }

    /**
     * Handle store visits
     */
    private fun handleIfAtStore(storeId: Int) {
        // -1 means no nearby store: the session is cleared and the panel animation stops.
        if (storeId == -1) { // not at a store anymore.
            HomeScreenHelper.resetStoreSession(this)
            homeBottomPanel.stopStoreAnimation()
            return
        }
        val currentStoreId = HomeScreenHelper.getStoreModeSession(this)
        // Returning early avoids resetting the session, which would restart store mode at the same
        // store.
        if (storeId == currentStoreId) // user is still at same store. Nothing to do here.
            return
        // A different store: the old session is dropped before the new one starts. Example:
        // current 17, reported 42 gives reset, then a session for 42, then the animation if that
        // session is active.
        HomeScreenHelper.resetStoreSession(this)
        HomeScreenHelper.startStoreModeSession(this, storeId)
        // Both of the following branches start the animation; this one additionally requires
        // HomeFragment to be current.
        if (HomeScreenHelper.isStoreModeSessionActive(this) && isFragmentValid(
                homeFragment
            )
            && currentFragment is HomeFragment
        ) { // if home page is on top, start the store bottom panel animation
            homeBottomPanel.startStoreAnimation()
            return
        }
        if (HomeScreenHelper.isStoreModeSessionActive(this)) { // home page is not on top, but start store animation to be in sync.
            homeBottomPanel.startStoreAnimation()
            return
        }
        // Only reached when starting the session did not leave it active.
        homeBottomPanel.stopStoreAnimation()
    }

    /**
     * Load the home page content from shared prefs and send to home fragment for display
     *
     */
    private fun loadHomePageData() {
        // Refreshes the fields from what is now stored, then the fragment pulls its own section
        // data.
        user = PreferenceObjectWriter.getUser(baseActivity)
        loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(baseActivity)
        if (isFragmentValid(homeFragment)) {
            homeFragment!!.updateHomePageData()
        }
    }

    /**
     * Send the user to store mode if the session is not closed
     *
     * @param ignoreChecks Whether or not to ignore the closed-session and current-fragment checks
     */
    private fun maybeOpenStoreMode(ignoreChecks: Boolean) {
        // Checks run in this order: an active session and no open dialogs are always required;
        // ignoreChecks only skips the user-closed and current-fragment tests. Example: after
        // skipping a prompt with ignoreChecks true, store mode opens even if the user closed it
        // earlier this session.
        val didUserCloseThisSession = HomeScreenHelper.didUserCloseStoreMode(this)
        if (!HomeScreenHelper.isStoreModeSessionActive(this)) { // can't start store mode
            return
        }
        if (hasOpenedDialogs()) { // can't start store mode
            return
        }
        if (!ignoreChecks && didUserCloseThisSession) {  // user closed store mode this session
            return
        }
        if (!ignoreChecks && currentFragment !is HomeFragment) { // current fragment is not home screen. Can't start store mode
            return
        }
        openStoreMode()
    }

    /**
     * Open the store mode activity
     *
     */
    private fun openStoreMode() {
        // Slides in from the bottom; 0 means no exit animation for this activity.
        startActivity(
            StoreModeActivity.newIntent(baseActivity),
            ActivityOptionsCompat.makeCustomAnimation(
                baseActivity,
                R.anim.slide_in_from_bottom,
                0
            ).toBundle()
        )
    }

    /**
     * Show fuel offer dialog
     *
     */
    private fun showFuelOffersDialog() {
        // If the loyalty section or its fuel-savings DTO is missing, no dialog is shown at all.
        val loyaltySection = HomePreferenceObjectWriter.getLoyaltySection(baseActivity)
        val dto = loyaltySection?.fuelSavings?.pointsToFuelSavingsMDTO
        if (null != dto) {
            // The message is filled with the DTO's points and its amount formatted as a fuel
            // price.
            val msg = getString(
                    R.string.fuel_offers_dialog_msg, dto.points, NumberFormatUtil.formatFuelPrice(dto.amount))
            FragmentTransactionHelper.showDialogFragment(
                supportFragmentManager, DialogHelper.getInformationalDialog(
                    -1, R.drawable.fuel_offerz_dialog_header, getString(R.string.fuel_offers_dialog_title), msg, getString(R.string.fuel_offers_dialog_pos_btn), getString(R.string.fuel_offers_dialog_neg_btn_text)
                ), "InformationalDialog"
            )
        }
    }

    /**
     * Set the Home fragment to be present and visible
     * Check if we should open store mode
     */
    private fun showHomeFragment(ignoreStoreModeChecks: Boolean) {
        // Reuses the existing instance so its state survives repeated calls from the prompts and
        // permission results.
        if (homeFragment == null) homeFragment = HomeFragment.newInstance()
        // Restores the bottom area that the location and push prompts hide.
        aboveBottomBarArea.visibility = View.VISIBLE
        // Skips the fragment transaction on a finishing or destroyed activity; maybeOpenStoreMode
        // below still runs.
        if (!isFinishing && !isDestroyed) {
            FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                getFragmentContainerId(),
                homeFragment,
                FragmentTransactionHelper.AnimationType.FADE,
                TAG_FRAGMENT_HOME,
                false,
                false
            )
            (application as VeldaroApplication).showPendingInAppMessage()
        }
        maybeOpenStoreMode(ignoreStoreModeChecks)
    }

    /**
     * Show the location pre-prompt fragment, if needed
     *
     */
    private fun showLocationFragment() {
        // When the one-time prompt flag is already set, a dialog is shown over the current content
        // and the bottom area is left visible. Otherwise the full-screen prompt replaces the
        // container and the bottom area is hidden.
        if (TutorialPreferenceWriter.getOneTimeLocationPromptDialogViewed(baseActivity)) {
            FragmentTransactionHelper.showDialogFragment(
                supportFragmentManager,
                LocationPromptDialog.getInstance(),
                "TAG_LOCATION_DIALOG"
            )
            return
        }
        showLocationPrompt()
        aboveBottomBarArea.visibility = View.GONE
    }

    /**
     * Set the one time location prompt fragment for display and set tutorial state
     * to only show this one time.
     *
     */
    private fun showLocationPrompt() {
        // The prompt fragment replaces whatever is in the container, including HomeFragment.
        FragmentTransactionHelper.replace(
            baseActivity,
            fragmentManager,
            getFragmentContainerId(),
            LocationPermissionFragment.newInstance(),
            TAG_FRAGMENT_LOCATION,
            false
        )
        // Both flags are set to true as soon as the full-screen prompt is shown, whatever the user
        // answers.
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
     * Set the push prompt fragment for display
     */
    private fun showPushFragment() {
        // Replaces the container with the push pre-prompt; the register_allow_push and
        // register_skip_push buttons come back through onButtonClicked.
        FragmentTransactionHelper.replace(
            baseActivity,
            fragmentManager,
            getFragmentContainerId(),
            PushPermissionFragment.newInstance(),
            TAG_FRAGMENT_PUSH,
            false
        )
        aboveBottomBarArea.visibility = View.GONE
    }

    /**
     * Redeem all fuel points and savings
     *
     */
    private fun spendAllFuelSavings() {
        val loyaltySection = HomePreferenceObjectWriter.getLoyaltySection(baseActivity)
        // Falls back to -1 when any link of the chain is null; the request is still enqueued with
        // that value.
        val multiplier =
            loyaltySection?.fuelSavings?.pointsToFuelSavingsMDTO?.multiplier ?: -1
        // Unique name with KEEP: repeated taps while a redemption is pending do not enqueue a
        // second one.
        enqueueUniqueWorkReauth(
            LoyaltyRedeemFuelOffer.getTag(),
            "RedeemFuel",
            ExistingWorkPolicy.KEEP,
            LoyaltyRedeemFuelOffer.getOneTimeWorkRequest(baseActivity, multiplier),
            object : BaseActivity.UniqueWorkTagObserver() {
                override fun onWorkFailed(
                    errorCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo?
                ) {
                    val errorTitle = getString(R.string.error_offer_text)
                    val common_error_title = getString(R.string.common_error)
                    val errorRes =
                        if (error.title() == null) ServerResponse(
                            common_error_title,
                            error.message()
                        ) else error
                    val baseBaseAlertDialogErrorHandler =
                        DialogHelper.getBaseErrorDialogForStatusCodeNew(
                            baseActivity,
                            errorCode,
                            errorRes,
                            errorTitle
                        )
                    FragmentTransactionHelper.showDialogFragment(
                        fragmentManager,
                        baseBaseAlertDialogErrorHandler,
                        "RedeemFuelError"
                    )
                    hideProgressDialog()
                }

                override fun onWorkStarted() {}
                override fun onWorkSucceeded(workInfo: WorkInfo?, fromNetwork: Boolean?) {
                    // Shows a success overlay that hides the progress dialog when dismissed.
                    showSuccess()

                    // Disable fuel display for the fuel rewards expiry time
                    val fuelDisabledTime = OffsetDateTime.now().plusMinutes(FuelRewards.EXPIRY_TIME_MINUTES)
                    PreferenceObjectWriter.putFuelRewardsDisabledUntilTime(baseActivity, fuelDisabledTime)

                    // Clear fuel data in view
                    if (isFragmentValid(homeFragment)) {
                        homeFragment!!.showFuelCardEmptyState()
                        // Fuel rewards are reread from preferences, so the displayed points come
                        // from whatever is stored there; the value may be null.
                        val fuelRewards = PreferenceObjectWriter.getFuelRewards(baseActivity)
                        homeFragment!!.updateSpendablePts(fuelRewards?.totalPoints)
                    }
                }
            })
    }

    override fun activeOrdersCardClicked() {
        startActivity(OrdersDisplayActivity.newIntent(this@HomeActivity))
    }

    /**
     * Runs before each layout build so a new instance never starts with a store session left over
     * from before.
     */
    override fun beforeBuildLayout() {
        super.beforeBuildLayout()
        HomeScreenHelper.resetStoreSession(this)
    }

    /**
     * The above-bottom area is made transparent so the panel's own layout shows through.
     */
    override fun buildAboveBottomArea(aboveBottomView: View, savedInstanceState: Bundle?) {
        super.buildAboveBottomArea(aboveBottomView, savedInstanceState)
        if (aboveBottomBarArea != null) {
            aboveBottomBarArea.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.transparent
                )
            )
        }
        homeBottomPanel = HomeBottomPanel(aboveBottomView)
        // The panel's clicks share the same dispatch as the other buttons; the view is assumed
        // non-null.
        homeBottomPanel.setListener { view -> onButtonClicked(view!!) }
    }

    /**
     * Commits a fresh HomeFragment under HomeFragment.TAG; showHomeFragment later replaces it
     * under TAG_FRAGMENT_HOME.
     */
    override fun buildContentView(view: View?, savedInstanceState: Bundle?) {
        super.buildContentView(view, savedInstanceState)
        homeFragment = HomeFragment.newInstance()
        FragmentTransactionHelper.replace(
            baseActivity,
            fragmentManager,
            getFragmentContainerId(),
            homeFragment,
            HomeFragment.TAG,
            false
        )
    }

    override fun calculateBottomFrameLayoutPadding(): Int {
        // Subtracts 32dp, converted to pixels for the device density, from the base padding.
        return super.calculateBottomFrameLayoutPadding() - UiUtil.convertDpToPx(baseActivity, 32)
    }

    override fun getAboveBottomView(): Int {
        return R.layout.component_home_screen_bottom_panel
    }

    override fun getBottomNavItemToSelect(): Int {
        return R.id.bottom_nav_home
    }

    override fun getContentView(): Int {
        return R.layout.activity_with_one_fragment
    }

    override fun getFragmentContainerId(): Int {
        return R.id.activity_fragment_holder
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.veldaro_red
    }

    override fun getTopBarColor(): Int {
        return R.color.primary_red
    }

    override fun onActionCardClicked(action: String) {
        // Only URLs DeepLinkHandler accepts are followed; any other action is ignored without
        // feedback.
        if (DeepLinkHandler.isValidDeepLinkUrl(this, action)) {
            DeepLinkHandler.handleDeepLink(this, action)
        }
    }

    /**
     * With HomeFragment valid, back moves the task to the background instead of finishing, and the
     * store session is cleared first.
     */
    override fun onActivityBackPressed() {
        if (isFragmentValid(homeFragment)) {
            HomeScreenHelper.resetStoreSession(this)
            moveTaskToBack(true)
            return
        }
        super.onActivityBackPressed()
    }

    /**
     * Each handled id returns; any other id falls through to BaseActivity.
     */
    override fun onButtonClicked(v: View) {
        when (v.id) {
            R.id.bottom_panel_btn_1 -> {
                startActivity(OrderActivity.newIntent(baseActivity, -1, "delivery", null, null))
                return
            }
            R.id.bottom_panel_btn_2 -> {
                startActivity(OrderActivity.newIntent(baseActivity, -1, "pickup", null, null))
                return
            }
            R.id.bottom_panel_top_container -> {
                Analytics.sendHomeScreenEvent(
                    this,
                    Analytics.EventName.HOMESCREEN_FEATURES_LINK_FOOTER
                )
                openStoreMode()
                return
            }
            // The spendable-points title and header title send the same username event; the
            // loyalty icon sends the rewards event. All three open RewardsAndOffersActivity.
            R.id.toolbar_home_spendable_ptz_title, R.id.common_veldaro_header_title, R.id.toolbar_home_loyalty_icon -> {
                val anEvent: Analytics.EventName?
                anEvent = if (v.id == R.id.toolbar_home_spendable_ptz_title) {
                    Analytics.EventName.HOMESCREEN_USERNAME_TEXT_HEADER
                } else if (v.id == R.id.common_veldaro_header_title) {
                    Analytics.EventName.HOMESCREEN_USERNAME_TEXT_HEADER
                } else {
                    Analytics.EventName.HOMESCREEN_REWARDS_BUTTON_HEADER
                }
                if (anEvent != null) Analytics.sendHomeScreenEvent(this, anEvent)
                startActivity(RewardsAndOffersActivity.newIntent(baseActivity, -1, null))
                return
            }
            // Opens the fuel dialog; onPrimaryButtonClicked below starts the redemption.
            R.id.fuel_offerz_card_btn -> {
                showFuelOffersDialog()
                return
            }
            R.id.fuel_offerz_card_text_btn -> {
                Analytics.sendHomeScreenEvent(
                    this,
                    Analytics.EventName.HOMESCREEN_VIEW_SAVINGS_LINK_FUEL
                )
                // Opens RewardsAndOffersActivity with index 1 and the fuel tab name.
                startActivity(
                    RewardsAndOffersActivity.newIntent(
                        baseActivity, 1, getString(R.string.fuel_tab_name)
                    )
                )
                return
            }
            // Declining shows home with checks ignored, so store mode can open right away if a
            // session is active and no dialog is open.
            R.id.location_dialog_neg_text_btn -> {
                showHomeFragment(true)
                return
            }
            R.id.location_dialog_pos_btn -> {
                // On API 29 and above background location is requested, otherwise plain location.
                // The home fragment is shown without waiting for the result.
                if (Build.VERSION.SDK_INT >= 29) {
                    PermissionUtil.requestBackgroundLocationPermission(baseActivity)
                } else {
                    PermissionUtil.requestLocationPermission(baseActivity)
                }
                showHomeFragment(false)
                return
            }
            R.id.loyalty_view_offers -> {
                Analytics.sendHomeScreenEvent(
                    this,
                    Analytics.EventName.HOMESCREEN_VIEW_ALL_OFFERS_LINK_FEATURED
                )
                startActivity(RewardsAndOffersActivity.newIntent(baseActivity, 1, null))
                return
            }
            R.id.register_allow_push -> {
                // The pre-prompt stays on screen; the result arrives in onPermissionResult, which
                // then shows home.
                PermissionUtil.requestPushPermission(baseActivity)
                return
            }
            R.id.register_skip_push -> {
                // Records when the user skipped, then shows home with the store-mode checks
                // ignored.
                PreferenceObjectWriter.putLastPushCheckedTime(baseActivity, DateUtils.getCurrentTimeMillis())
                showHomeFragment(true)
                return
            }
            R.id.toolbar_home_find_a_veldaro_btn_container -> {
                Analytics.sendHomeScreenEvent(this, Analytics.EventName.HOMESCREEN_FIND_A_VELDARO_BUTTON_HEADER)
                startActivity(FindAVeldaroActivity.newIntent(baseActivity, null))
                return
            }
        }
        super.onButtonClicked(v)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            // Retry link: shows the progress dialog, which the home-data callbacks hide.
            R.id.veldaro_alert_link_1 -> {
                showProgressDialog()
                getHomePageData()
                return
            }
            // With no order buttons, a generic OrderActivity opens; otherwise only the first
            // button's action is used, and an invalid link does nothing.
            R.id.main_promo_btn, R.id.main_promo_img -> {
                val mainPromoSection = HomePreferenceObjectWriter.getMainPromoSection(baseActivity)
                val orderBtnList = mainPromoSection?.orderBtnList
                if (orderBtnList.isNullOrEmpty()) {
                    startActivity(OrderActivity.newIntent(this))
                    return
                }
                val action = orderBtnList.first().action
                if (action != null && DeepLinkHandler.isValidDeepLinkUrl(this, action)) {
                    DeepLinkHandler.handleDeepLink(this, action)
                }
                return
            }
        }
        super.onClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pending intent's data string takes precedence over pendingIntentString; nothing
        // happens if the chosen value is null.
        if (pendingIntent != null || pendingIntentString != null) {
            val url =
                if (pendingIntent != null) pendingIntent.dataString else pendingIntentString
            if (url != null) {
                DeepLinkHandler.handleDeepLink(baseActivity, url)
            }
        }
    }

    override fun onGridViewItemSelected(
        context: Context?,
        commonCell: CommonCell,
        position: Int,
        id: Int
    ) {
        // Dispatch is by adapterId; for 103 only no_offer_btn reacts, and other taps on that cell
        // are ignored.
        if (commonCell.adapterId == 103) {
            if (id == R.id.no_offer_btn) {
                startActivity(RewardsAndOffersActivity.newIntent(baseActivity, 1, null))
            }
            return
        }
        // 105 cells are cast to ImageButtonCell; the tap is logged with its position, text and
        // action before the deep link check.
        if (commonCell.adapterId == 105) {
            val offer = commonCell as ImageButtonCell
            Analytics.sendHomeScreenEvent(
                this,
                Analytics.EventName.HOMESCREEN_OFFER_POD_PROMO_SLIDER,
                position,
                offer.accessibleText,
                offer.action
            )
            if (offer.action != null && DeepLinkHandler.isValidDeepLinkUrl(context, offer.action)) {
                DeepLinkHandler.handleDeepLink(context, offer.action!!)
            }
            return
        }
        // 102 cells are cast to OfferCardCell; the action button activates the offer and the
        // remove button deactivates it.
        if (commonCell.adapterId == 102) {
            val offer = commonCell as OfferCardCell
            if (id == R.id.offer_card_action_btn) {
                enqueueOfferCall(offer, true, position)
                return
            }
            if (id == R.id.offer_card_remove_btn) {
                enqueueOfferCall(offer, false, position)
            }
        }
    }

    override fun onGridViewRefreshRequested() {}
    /**
     * Null locations are ignored; non-null ones go through the proximity throttle because false is
     * passed.
     */
    override fun onLocationUpdated(location: Location?) {
        super.onLocationUpdated(location)
        if (location != null) {
            getStoreProximity(location, false)
        }
    }

    /**
     * A CAMERA result re-runs the full screen decision; any other permission result shows home
     * with the store-mode checks ignored.
     */
    override fun onPermissionResult(permission: String?, granted: Boolean) {
        super.onPermissionResult(permission, granted)
        if (permission == Manifest.permission.CAMERA) {
            decideNextFragment()
        } else {
            showHomeFragment(true)
        }
    }

    /**
     * ContentDialog's primary button starts the fuel-savings redemption.
     */
    override fun onPrimaryButtonClicked() {
        // Spend fuel points.
        spendAllFuelSavings()
    }

    /**
     * Unlike the retry link, pull-to-refresh fetches without showing the progress dialog.
     */
    override fun onPullToRefresh() {
        getHomePageData()
    }

    override fun onResume() {
        super.onResume()

        // Keep geofences updated
        SalesforceSdkHelper.enableGeofencingIfPermitted(baseActivity)
        user = PreferenceObjectWriter.getUser(this)
        loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(this)

        // Make sure the bottom panel store animation is correct
        homeBottomPanel.stopStoreAnimation()
        if (HomeScreenHelper.isStoreModeSessionActive(this)) {
            homeBottomPanel.startStoreAnimation()
        } else {
            homeBottomPanel.stopStoreAnimation()
        }

        // Check store proximity and get home page data
        val lastLocation = lastLocation
        // With a known location, the home-page fetch happens in the proximity callbacks; without
        // one it starts directly. The fragment decision runs at once in both cases, without
        // waiting for either.
        if (lastLocation != null) {
            getStoreProximity(lastLocation, true)
            decideNextFragment()
            return
        }
        getHomePageData()
        decideNextFragment()
    }

    override fun orderAlertCardClicked(activeOrderInfo: ActiveOrderInfo) {
        // Passes this class's simple name along with the order info.
        HomeScreenHelper.openOrderReceipt(this, activeOrderInfo, HomeActivity::class.java.simpleName)
    }

    override fun overScrollDown() {}
    override fun overScrollUp() {}
    override fun shouldAdjustFrameLayoutPaddingBasedOnBottomArea(): Boolean {
        return true
    }

    override fun shouldShowBottomAreaRip(): Boolean {
        return false
    }

    override fun shouldShowTopBar(): Boolean {
        return false
    }

    override fun shouldUseLocation(): Boolean {
        return true
    }

    /**
     * Reuses the progress overlay: shows it in the top bar color, swaps in a check icon and
     * success text, and hides it from the dismissal callback.
     */
    fun showSuccess() {
        showProgressDialog(false, getTopBarColor())
        progressOverlay.setImageDrawable(R.drawable.icon_check_circle)
        progressOverlay.showSuccess(
            getString(R.string.success_title),
            getString(R.string.success_msg),
            false,
            { hideProgressDialog() }
        )
    }

    companion object {
        /**
         * Keys and fragment tags are namespaced string constants.
         */
        private const val EXTRA_IS_REGISTRATION =
            "com.veldaro.consumermobile.home.ui.HomeActivityV2.EXTRA_IS_REGISTRATION"
        private const val TAG_FRAGMENT_HOME =
            "com.veldaro.consumermobile.home.ui.HomeActivityV2.HomeFragment"
        private const val TAG_FRAGMENT_LOCATION =
            "com.veldaro.consumermobile.home.ui.HomeActivityV2.TAG_FRAGMENT_LOCATION"
        private const val TAG_FRAGMENT_PUSH =
            "com.veldaro.consumermobile.home.ui.HomeActivityV2.TAG_FRAGMENT_PUSH"

        @JvmStatic
        fun newIntent(context: Context): Intent {
            // Defaults to a non-registration launch.
            return newIntent(context, false)
        }

        @JvmStatic
        fun newIntent(context: Context, isRegistration: Boolean): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            // REORDER_TO_FRONT brings an existing HomeActivity in the task to the front instead of
            // creating another instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra(EXTRA_IS_REGISTRATION, isRegistration)
            return intent
        }
    }
}
