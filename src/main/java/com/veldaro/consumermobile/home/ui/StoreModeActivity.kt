/*
 * Hosts one store-mode fragment and keeps it filled with the in-store screen data cached in
 * preferences. Fresh data comes from WorkManager jobs started here: a store-mode fetch, a
 * store-proximity check, a favorite toggle and a kiosk unlock. After a fetch finishes, the
 * activity rereads the cached user and in-store screen and pushes them into the fragment. onResume
 * sets the order of calls: with a known location it runs the proximity check, which then starts
 * the fetch; otherwise it fetches directly. Fragment buttons reach onClick, action cards reach
 * onActionCardClicked, and grid taps reach onGridViewItemSelected.
 */
package com.veldaro.consumermobile.home.ui

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.google.mlkit.vision.barcode.common.Barcode

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.ui.CarWashActivity
import com.veldaro.consumermobile.common.data.BaseSession
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.data.SessionType
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.BarcodeHelper
import com.veldaro.consumermobile.common.util.ColorThemeUtil
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.DeepLinkHandler
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.PermissionUtil
import com.veldaro.consumermobile.common.util.StoreHelper
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.home.data.InStoreModeScreen
import com.veldaro.consumermobile.home.interfaces.ActionCardListener
import com.veldaro.consumermobile.home.network.GetStoreModeWorker
import com.veldaro.consumermobile.home.network.OrderPointUnlockWorker
import com.veldaro.consumermobile.home.ui.cell.ActiveOrderCell
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity
import com.veldaro.consumermobile.model.User
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity
import com.veldaro.consumermobile.storefinder.network.StoreFavoriteWorker
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroStoreDetailsActivity

class StoreModeActivity : BaseActivity(), ActionCardListener,
    GridRecyclerViewFragment.GridViewListener {

    /**
     * User read from preferences in beforeBuildLayout and onResume, and again after a store-mode
     * or favorite job succeeds; saveStore does nothing while it is null.
     */
    private var user: User? = null
    /**
     * Every use is guarded by isFragmentValid, so a worker callback that arrives while that check
     * fails leaves the screen unchanged.
     */
    private var storeModeFragment: StoreModeFragment? = null
    /**
     * Cached in-store screen; besides feeding the fragment, it supplies the loyalty card number
     * used in onClick.
     */
    private var inStoreModeScreen: InStoreModeScreen? = null
    private var initialLocation: Location? = null

    override fun getContentView(): Int {
        return R.layout.activity_with_one_fragment
    }

    /**
     * Reads the cached user and screen before the layout is built, so they are available once
     * buildContentView creates the fragment.
     */
    override fun beforeBuildLayout() {
        super.beforeBuildLayout()
        user = PreferenceObjectWriter.getUser(this)
        inStoreModeScreen = HomePreferenceObjectWriter.getInStoreModeSection(this)
    }

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        // A new fragment is created each time the content view is built, and it replaces whatever
        // the container held under the same tag.
        storeModeFragment = StoreModeFragment.newInstance()
        FragmentTransactionHelper.replace(
            baseActivity,
            fragmentManager,
            fragmentContainerId,
            storeModeFragment,
            "TAG_FRAGMENT_STORE_MODE",
            false
        )
    }

    override fun getFragmentContainerId(): Int {
        return R.id.activity_fragment_holder
    }

    override fun buildTopArea(inflater: LayoutInflater?) {
        super.buildTopArea(inflater)
        // Refreshes with lastLocation as it stands, which may be null when no fix has arrived yet.
        addTopBarButton(R.drawable.icon_refresh) {
            Analytics.sendHomeScreenEvent(
                applicationContext,
                Analytics.EventName.STORE_MODE_REFRESH_HEADER
            )
            getStoreModeData(lastLocation)
        }
    }

    /**
     * Starting HomeActivity before finishing means closing this screen always lands on home. Both
     * branches play only a slide-down exit with no enter animation; API 34 and later use
     * overrideActivityTransition, earlier versions the older call.
     */
    override fun finish() {
        startActivity(HomeActivity.newIntent(this))
        super.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, R.anim.slide_out_to_bottom)
        } else {
            overridePendingTransition(0, R.anim.slide_out_to_bottom)
        }
    }

    override fun activeOrdersCardClicked() { /*no-op*/
    }

    override fun orderAlertCardClicked(activeOrderInfo: ActiveOrderInfo) { /*no-op*/
    }

    /**
     * Only a non-null fix triggers a proximity check, and it passes ignoreTime false so the
     * helper's timing limit still applies.
     */
    override fun onLocationUpdated(location: Location?) {
        super.onLocationUpdated(location)
        if (location != null) {
            getStoreProximity(false)
        }
    }

    /**
     * The cached screen is pushed to the fragment first, so stored data shows before any network
     * work. With a known location the proximity check runs with the timing limit bypassed; without
     * one, the data is fetched using a null location.
     */
    override fun onResume() {
        super.onResume()
        user = PreferenceObjectWriter.getUser(this)
        inStoreModeScreen = HomePreferenceObjectWriter.getInStoreModeSection(this)
        if (isFragmentValid(storeModeFragment)) {
            storeModeFragment!!.updateStoreMode(inStoreModeScreen)
        }
        if (lastLocation != null) {
            getStoreProximity(true)
        } else {
            getStoreModeData(lastLocation)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Any action containing the kiosk scheme opens a QR scanner, and the scanned text goes to the
     * unlock job. The return keeps those actions away from the deep-link handler, which receives
     * every other action.
     */
    override fun onActionCardClicked(action: String) {
        if (action.contains("veldaro://kiosk")) {
            BarcodeHelper.launchBarcodeScanner(
                baseActivity,
                Barcode.FORMAT_QR_CODE,
                object : BarcodeHelper.BarcodeScanListener {

                    override fun onBarcodeScan(barcodeData: String?) {
                        enqueueUnlockKioskCall(barcodeData)
                    }

                    // When the scanner cannot be installed, nothing is shown and no unlock job is
                    // started.
                    override fun onBarcodeInstallError() {
                        //no action required
                    }
                })
            return
        }
        DeepLinkHandler.handleDeepLink(this, action)
    }

    /**
     * Shows a progress dialog that each outcome hides after showing its own dialog.
     * ExistingWorkPolicy.KEEP lets WorkManager keep an already pending or running unique job of
     * the same name instead of replacing it.
     */
    private fun enqueueUnlockKioskCall(barcode: String?) {
        showProgressDialog()
        enqueueUniqueWorkReauth(
            OrderPointUnlockWorker.getTag(),
            "UnlockKioskActivityOrderPointObserver",
            ExistingWorkPolicy.KEEP,
            OrderPointUnlockWorker.getOneTimeWorkRequest(baseActivity, barcode),
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {
                }

                // Success shows a one-button confirmation dialog whatever the response contains.
                override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                    val successDialog: BaseAlertDialogFragment? = BaseAlertDialogFragment.newInstance(
                        BaseAlertDialogFragment.ID_UNLOCK_KIOSK_SUCCESS,
                        getString(R.string.unlock_kiosk_success_title),
                        getString(R.string.unlock_kiosk_success_message),
                        getString(R.string.unlock_kiosk_success_positive_button_text),
                        null,
                        null
                    )
                    FragmentTransactionHelper.showDialogFragment(
                        supportFragmentManager,
                        successDialog,
                        "UnlockKioskSuccess"
                    )
                    hideProgressDialog()
                }

                // Any failure shows the same orange error dialog; the status code and server error
                // are not inspected.
                override fun onWorkFailed(
                    statusCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo?
                ) {
                    val errorDialog: BaseAlertDialogFragment? = BaseAlertDialogFragment.newInstance(
                        BaseAlertDialogFragment.ID_BASE_ERROR,
                        getString(R.string.common_error),
                        getString(R.string.unlock_kiosk_error),
                        getString(R.string.common_ok),
                        null,
                        null,
                        R.drawable.error_default_dialogue,
                        ColorThemeUtil.COLOR_THEME_ERROR_ORANGE
                    )
                    FragmentTransactionHelper.showDialogFragment(
                        supportFragmentManager,
                        errorDialog,
                        "UnlockKioskError"
                    )
                    hideProgressDialog()
                }
            })
    }

    override fun shouldUseLocation(): Boolean {
        return true
    }

    override fun shouldShowBottomNav(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.veldaro_alert_link_1 -> {
                getStoreModeData(lastLocation)
            }

            // The branch depends on the API level. For example, API 33 records the current time
            // and opens app settings, API 29 requests background location, and API 28 requests
            // plain location permission. The timestamp is written only on the settings path.
            R.id.store_mode_location_share_btn -> {
                val osVersion = Build.VERSION.SDK_INT
                if (osVersion > Build.VERSION_CODES.Q) {
                    // above API 29, background location is granted in the app settings
                    PreferenceObjectWriter.putLastHomeLocationCheckedTime(
                        baseActivity,
                        DateUtils.getCurrentTimeMillis()
                    )
                    launchAppSettings()
                } else if (osVersion == Build.VERSION_CODES.Q) {
                    //trigger background permission for major version 10
                    PermissionUtil.requestBackgroundLocationPermission(baseActivity)
                } else {
                    PermissionUtil.requestLocationPermission(baseActivity)
                }
            }

            R.id.store_mode_location_find_btn -> {
                startActivity(FindAVeldaroActivity.newIntent(baseActivity, null))
            }

            // The button and the icon both toggle the favorite state of the current store-mode
            // store.
            R.id.store_mode_drawer_save_btn, R.id.store_mode_drawer_save_icon -> {
                Analytics.sendHomeScreenEvent(
                    this,
                    Analytics.EventName.STORE_MODE_SAVE_STORE_BTN_HEADER
                )
                saveStore()
            }

            R.id.store_mode_drawer_details_btn -> {
                Analytics.sendHomeScreenEvent(
                    this,
                    Analytics.EventName.STORE_MODE_VIEW_STORE_DETAILS_HEADER
                )
                // The store number of the current store-mode session serves as the store id for
                // the details screen.
                val storeId = HomeScreenHelper.getStoreModeSession(baseActivity)
                startActivity(
                    FindAVeldaroStoreDetailsActivity.newIntent(baseActivity, storeId)
                )
            }

            R.id.msr_card_text_btn -> {
                Analytics.sendHomeScreenEvent(
                    this,
                    Analytics.EventName.STORE_MODE_VIEW_LOYALTY_CARD_LINK_HEADER
                )
                // cardNumber is null when no screen is cached or it has no loyalty card; it is
                // passed on unchanged.
                val cardNumber = inStoreModeScreen?.loyaltyCard?.cardNumber
                startActivity(LoyaltyCardActivity.newIntent(baseActivity, cardNumber))
            }

            else -> super.onClick(v)
        }
    }

    override fun onGridViewRefreshRequested() {
        /*no-op*/
    }

    /**
     * Only taps on ActiveOrderCell items react. A completed order always opens its receipt,
     * whatever its type. Otherwise the order type picks the screen: null does nothing, car wash
     * opens the My Washes tab, pump-and-pay opens the pump screen only during an active session,
     * MPOS opens the JalsaTix screen, and any other type opens the receipt.
     */
    override fun onGridViewItemSelected(
        context: Context?, commonCell: CommonCell?, position: Int, id: Int
    ) {
        if (commonCell == null || commonCell !is ActiveOrderCell) {
            return
        }
        val activeOrder: ActiveOrderInfo = commonCell.activeOrder
        if (activeOrder.order?.status == OrderDetailsStatusEnum.COMPLETED) {
            HomeScreenHelper.openOrderReceipt(
                this, activeOrder, StoreModeActivity::class.java.simpleName
            )
        } else {
            when (activeOrder.orderType) {
                null -> {}
                OrderTypeEnum.CARWASH -> {
                    startActivity(
                        CarWashActivity.newIntent(this, CarWashActivity.MY_WASHES_TAB, StoreModeActivity::class.java.simpleName)
                    )
                }

                OrderTypeEnum.PUMP_AND_PAY -> {
                    // An inactive or missing pump-and-pay session falls back to the receipt, as
                    // for completed orders.
                    if (activeOrder.pumpAndPayOrder != null && activeOrder.pumpAndPayOrder.isActiveSession) {
                        startActivity(PumpAndPayActivity.newIntent(this))
                    } else {
                        HomeScreenHelper.openOrderReceipt(
                            this,
                            activeOrder,
                            StoreModeActivity::class.java.simpleName
                        )
                    }
                }

                OrderTypeEnum.MPOS -> {
                    // The session id may be null when no VELDARO_GO session is stored.
                    val session = PreferenceObjectWriter.getSession(baseActivity, SessionType.VELDARO_GO)
                    startActivity(JalsaTixActivity.newIntent(this, session?.sessionId))
                }

                else -> {
                    HomeScreenHelper.openOrderReceipt(
                        this, activeOrder, StoreModeActivity::class.java.simpleName
                    )
                }
            }
        }
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.in_store_features)
    }

    override fun getTopBarColor(): Int {
        return R.color.primary_black
    }

    override fun shouldShowInAppMessages(): Boolean {
        return false
    }

    /**
     * Fetches the in-store screen for a location, which may be null, and the stored session id,
     * then refreshes the fragment from preferences once the job ends.
     */
    private fun getStoreModeData(location: Location?) {
        // sessionId stays null when no VELDARO_GO session is stored.
        val session: BaseSession? = PreferenceObjectWriter.getSession(baseActivity, SessionType.VELDARO_GO)
        val sessionId: String? = session?.sessionId

        // Each outcome below hides this dialog, so the spinner does not outlive the job.
        showProgressDialog(R.color.veldaro_red)

        enqueueUniqueWorkReauth(
            GetStoreModeWorker.TAG,
            GetStoreModeWorker::class.java.simpleName,
            ExistingWorkPolicy.KEEP, GetStoreModeWorker.getOneTimeWorkRequest(
                location, sessionId
            ),
            object : BaseActivity.UniqueWorkTagObserver {

                override fun onWorkStarted() { /* no-op */
                }

                override fun onWorkSucceeded(
                    workInfo: WorkInfo?,
                    isResponseFromNetwork: Boolean?
                ) {
                    // The user is reread as well, so later favorite checks in saveStore use the
                    // user stored after the fetch.
                    user = PreferenceObjectWriter.getUser(baseActivity)
                    inStoreModeScreen = HomePreferenceObjectWriter.getInStoreModeSection(baseActivity)

                    if (isFragmentValid(storeModeFragment)) {
                        storeModeFragment!!.updateStoreMode(inStoreModeScreen)
                    }

                    hideProgressDialog()
                }

                override fun onWorkFailed(
                    statusCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo?
                ) {
                    Loggable.log(Log.ERROR, "getStoreModeData", "Work Failed $error")

                    // Even on failure the cached screen is pushed again, so the fragment shows
                    // whatever preferences hold rather than being left empty.
                    inStoreModeScreen = HomePreferenceObjectWriter.getInStoreModeSection(baseActivity)

                    if (isFragmentValid(storeModeFragment)) {
                        storeModeFragment!!.updateStoreMode(inStoreModeScreen)
                    }

                    hideProgressDialog()
                }
            })
    }

    /**
     * Asks StoreHelper which store the last location is at. Its failure, timing-limit and
     * missing-permission callbacks all do nothing, so the fragment keeps what onResume pushed.
     */
    private fun getStoreProximity(ignoreTime: Boolean) {
        StoreHelper.getStoreProximity(
            baseActivity,
            lastLocation,
            ignoreTime,
            object : StoreHelper.StoreProximityHelperInterface {
                override fun workFailed(
                    statusCode: Int,
                    error: ServerResponse?,
                    workInfo: WorkInfo?
                ) { /* no-op */
                }

                override fun workSucceeded(
                    storeNumber: Int,
                    workInfo: WorkInfo?,
                    isResponseFromNetwork: Boolean?
                ) {
                    // Example with session store 12: a result of 45 starts session 45 and fetches,
                    // and the return prevents a second fetch. A result of 12 skips both branches
                    // and just refetches. A result of -1 resets the session and shows the
                    // not-at-store state, but only when the fragment is valid; then it fetches as
                    // well.
                    if ((storeNumber != -1) && (storeNumber != HomeScreenHelper.getStoreModeSession(baseActivity))) {
                        HomeScreenHelper.startStoreModeSession(baseActivity, storeNumber)
                        getStoreModeData(lastLocation)
                        return
                    } else if (storeNumber == -1 && isFragmentValid(storeModeFragment)) {
                        HomeScreenHelper.resetStoreSession(baseActivity)
                        storeModeFragment!!.showNotAtStore()
                    }
                    getStoreModeData(lastLocation)
                }

                override fun calledTooSoon() { /* no-op */
                }

                override fun noPermission() { /* no-op */
                }
            })
    }

    /**
     * Toggles the current store's favorite state. The request asks for the opposite of the state
     * derived from the cached user: a store that is a favorite now is sent false. With no user or
     * no stored store, nothing happens and no progress dialog is shown.
     */
    private fun saveStore() {
        val currentStore =
            PreferenceObjectWriter.getStore(this, HomeScreenHelper.getStoreModeSession(this))
        if (user != null && currentStore != null) {
            showProgressDialog(R.color.veldaro_red)
            enqueueUniqueWorkReauth(
                StoreFavoriteWorker.getTag(),
                "StoreWorkersFavorite",
                ExistingWorkPolicy.KEEP,
                StoreFavoriteWorker.getOneTimeWorkRequest(
                    baseActivity, currentStore.storeNumber, !currentStore.isStoreFavorite(user)
                ),
                object : BaseActivity.UniqueWorkTagObserver {
                    override fun onWorkStarted() { /* no-op */
                    }

                    override fun onWorkSucceeded(
                        workInfo: WorkInfo?,
                        isResponseFromNetwork: Boolean?
                    ) {
                        // The same currentStore is checked against the reread user, so the
                        // fragment shows the favorite state from the refreshed user.
                        user = PreferenceObjectWriter.getUser(baseActivity)
                        if (isFragmentValid(storeModeFragment)) {
                            storeModeFragment!!.updateSavedStore(currentStore.isStoreFavorite(user))
                        }
                        hideProgressDialog()
                    }

                    // A failure only hides the progress dialog: no message is shown, and the
                    // saved-store indicator is left as it was.
                    override fun onWorkFailed(
                        statusCode: Int,
                        error: ServerResponse,
                        workInfo: WorkInfo?
                    ) {
                        hideProgressDialog()
                    }
                })
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance already in the task to the front
         * instead of stacking a second copy.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, StoreModeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return intent
        }
    }
}
