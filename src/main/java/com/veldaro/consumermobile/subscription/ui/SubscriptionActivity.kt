/*
 * Shows subscriptions in two tabs, available and active, and keeps them in step with the server
 * and with the detail screens. Each resume or refresh enqueues a fetch worker; when it succeeds,
 * the lists are read back from preferences and pushed into both tab fragments, and the active
 * tab's badge is set. Detail screens return an updated subscription through activity-result
 * launchers, which route it to the active or available tab by its isActive state. Cancelling runs
 * a separate worker that closes the activity on success. The fragment fields are filled by getTabs
 * and are checked with isFragmentValid before every use.
 */
package com.veldaro.consumermobile.subscription.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.BaseTabbedPagerActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.BaseTabItem
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.pay.network.creditcard.CreditCardsGetAllWorker
import com.veldaro.consumermobile.subscription.data.Subscription
import com.veldaro.consumermobile.subscription.data.SubscriptionList
import com.veldaro.consumermobile.subscription.data.SubscriptionStatus
import com.veldaro.consumermobile.subscription.network.SubscriptionzCancelWorker
import com.veldaro.consumermobile.subscription.network.SubscriptionzGetAllWorker
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsDetailContract
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsDetailInput
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsFragment
import com.veldaro.consumermobile.subscription.ui.available.AvailableSubsDetailContract
import com.veldaro.consumermobile.subscription.ui.available.AvailableSubsDetailInput
import com.veldaro.consumermobile.subscription.ui.available.AvailableSubsFragment
import com.veldaro.consumermobile.subscription.ui.view.ActiveSubsCell
import com.veldaro.consumermobile.subscription.ui.view.ActiveSubsWarningDialog
import com.veldaro.consumermobile.subscription.ui.view.ActiveSubsWarningDialogInterface
import com.veldaro.consumermobile.subscription.ui.view.AvailableSubsCell
import com.veldaro.consumermobile.subscription.ui.view.SubscriptionTutorialDialog
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Acts as the grid listener for both tab fragments, as the pager's tab listener, and as the
 * receiver of button presses from the warning dialog.
 */
class SubscriptionActivity : BaseTabbedPagerActivity(),
    GridRecyclerViewFragment.GridViewListener,
    BaseTabbedPagerActivity.TabbedPagerListener,
    ActiveSubsWarningDialogInterface {

    /**
     * Filled only in onWorkSucceeded of fetchSubscriptions. It stays null until then, and also if
     * preferences hold no list.
     */
    private var subscriptions: SubscriptionList? = null
    /**
     * Set in getTabs. Each launcher callback and worker callback checks it with isFragmentValid
     * before calling into it.
     */
    private var availableSubsFragment: AvailableSubsFragment? = null
    private var activeSubsFragment: ActiveSubsFragment? = null

    /**
     * Each call creates new fragments and overwrites both fields. The order matters: available is
     * added at index 0 and active at index 1, matching AVAILABLE_SUBS_TAB and ACTIVE_SUBS_TAB.
     * Swapping the two adds would point the badge and warning logic at the wrong tab.
     */
    override fun getTabs(): List<BaseTabItem> {
        val tabItems = mutableListOf<BaseTabItem>()
        activeSubsFragment = ActiveSubsFragment.newInstance()
        availableSubsFragment = AvailableSubsFragment.newInstance()
        tabItems.add(BaseTabItem(getString(R.string.available_subscriptions), availableSubsFragment, null, null))
        tabItems.add(BaseTabItem(getString(R.string.active_subscriptionz), activeSubsFragment, null, null))
        return tabItems
    }

    override fun shouldShowTutorialButton(): Boolean = true

    override fun getBottomNavItemToSelect(): Int = R.id.bottom_nav_more

    public override fun getStatusBarBackgroundColor(): Int = R.color.subscriptionz_tabs_background

    public override fun getTopBarColor(): Int = R.color.subscriptionz_tabs_background

    override fun getCustomTopBarTitle(): String = getString(R.string.subscriptionz_title)

    override fun getTabsBackgroundColor(): Int = R.color.subscriptionz_tabs_background

    /**
     * The progress dialog opened here stays up until the first fetch finishes, in either success
     * or failure. The tutorial opens only while the preference flag says it has not been viewed.
     * The title's debug context menu is registered only in debug builds.
     */
    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.subscriptionz_selected_tab))
        showProgressDialog()
        if (!PreferenceObjectWriter.getSubscriptionTutorialViewed(baseActivity)) showTutorial()
        if (DebugUtil.isDebug()) registerForContextMenu(topBarTitle)
    }

    /**
     * Starts loading the credit cards as the screen is built, using WorkManager's KEEP policy and
     * no observer, so nothing here reacts to the result.
     */
    override fun beforeBuildLayout() {
        super.beforeBuildLayout()
        enqueueUniqueWorkReauth(
            CreditCardsGetAllWorker.getTag(),
            SUBS_GET_CREDIT_CARD_OBSERVER_TAG,
            ExistingWorkPolicy.KEEP,
            CreditCardsGetAllWorker.getOneTimeWorkRequest(baseActivity),
            null
        )
    }

    /**
     * Reads the stored list from preferences rather than the subscriptions field, so it works even
     * before this screen's own fetch has finished. Only selecting the active tab can raise a
     * warning.
     */
    override fun tabSelected(item: BaseTabItem?, position: Int) {
        super.tabSelected(item, position)
        val subscriptions = PreferenceObjectWriter.getSubscriptions(baseActivity)
        val activeSubsWithAlert = mutableListOf<Subscription>()
        if (subscriptions != null && position == ACTIVE_SUBS_TAB) {
            subscriptions.activeSubscriptions.forEach { subscription ->
                //Check if the subscription has any warnings to display in the alert dialog.
                if (subscription.hasWarning() || subscription.isRetired() || subscription.isExpired() || subscription.isInvalid())
                    activeSubsWithAlert.add(subscription)
            }
        }

        //Check if more than one alert for multiple message support
        val hasMultiple = activeSubsWithAlert.size > 1

        // Only the first flagged subscription is shown, and hasMultiple tells the dialog there are
        // more. For example, with three flagged subscriptions the dialog shows the first and
        // hasMultiple is true; with none, no dialog appears.
        if (activeSubsWithAlert.size > 0) {
            val fragment = ActiveSubsWarningDialog.newInstance(activeSubsWithAlert[0], true, false, hasMultiple, true)
            FragmentTransactionHelper.showDialogFragment(fragmentManager, fragment, SUBS_WARNING_TAG)
        }
    }

    override fun switchTab(tab: Int) {
        setTab(tab)
    }

    /**
     * Called from the warning dialog. When cancel is true, it shows progress and starts
     * cancellation. Otherwise it acts only for an invalid or expired payment method, by opening
     * the active detail screen; any other status does nothing.
     */
    override fun topButtonClicked(subscription: Subscription, cancel: Boolean) {
        if (cancel) {
            showProgressDialog(R.color.veldaro_green)
            cancelSubscription(subscription.id)
            return
        }
        if (subscription.status == SubscriptionStatus.PAYMENT_METHOD_INVALID ||
                    subscription.status == SubscriptionStatus.PAYMENT_METHOD_EXPIRED) {
            //The payment method is invalid or expired. The user needs to select a new card
            activeSubLauncher.launch(ActiveSubsDetailInput(subscription))
        }
    }

    /**
     * Only the top bar title is registered for this menu, and only in debug builds. It offers two
     * entries that simulate an empty list.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle(SUBS_DEBUG_HEADER_TITLE)
        DebugUtil.addMenuItemForTitle(v, menu, SUBS_DEBUG_EMPTY_LIST_NORMAL)
        DebugUtil.addMenuItemForTitle(v, menu, SUBS_DEBUG_EMPTY_LIST_ERROR)
    }

    /**
     * Matches the entry by its title text and empties the visible tab's list, with or without the
     * error flag. It returns true for every item, so the event is always consumed.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val currentFragment = currentFragment
        if (item.title.toString() == SUBS_DEBUG_EMPTY_LIST_NORMAL) {
            if (currentFragment is ActiveSubsFragment) currentFragment.updateSubscriptions(null, false)
            if (currentFragment is AvailableSubsFragment) currentFragment.updateSubscriptions(null, false)
        }

        if (item.title.toString() == SUBS_DEBUG_EMPTY_LIST_ERROR) {
            if (currentFragment is ActiveSubsFragment)
                currentFragment.updateSubscriptions(null, true)
            if (currentFragment is AvailableSubsFragment)
                currentFragment.updateSubscriptions(null, true)
        }
        return true
    }

    /**
     * The empty-list refresh button switches to the available tab instead of fetching again.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fragment_recyclerview_refresh_button -> setTab(AVAILABLE_SUBS_TAB)
            R.id.top_bar_tutorial_button -> showTutorial()
            else -> super.onClick(v)
        }
    }

    /**
     * Chooses the detail screen by cell type. A cancel-requested active subscription whose update
     * card button was pressed opens the available detail screen with the flag set to true. Every
     * other tap on an active cell opens the active detail screen. Available cells open their
     * detail screen with the flag set to false, and other cell types are ignored.
     */
    override fun onGridViewItemSelected(context: Context?, cell: CommonCell?, position: Int, viewResourceId: Int) {
        if (cell is ActiveSubsCell) {
            val subscription = cell.subscription
            if (subscription.status == SubscriptionStatus.CANCEL_REQUESTED && viewResourceId == R.id.update_card_button) {
                //Cancellation was requested and the update card button was pushed
                availableSubLauncher.launch(AvailableSubsDetailInput(subscription, true))
                return
            }
            activeSubLauncher.launch(ActiveSubsDetailInput(subscription))
        } else if (cell is AvailableSubsCell) availableSubLauncher.launch(
            AvailableSubsDetailInput(
                cell.subscription,
                false
            )
        )
    }

    /**
     * A pull-to-refresh or refresh request from a fragment triggers the same fetch that onResume
     * uses.
     */
    override fun onGridViewRefreshRequested() {
        fetchSubscriptions()
    }

    /**
     * Fetches on every resume, so data changed on other screens shows up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        fetchSubscriptions()
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires. A null result is
     * ignored.
     */
    private val activeSubLauncher =
        registerForActivityResult(ActiveSubsDetailContract()) { updatedSubscription ->
            updatedSubscription?.let {
                // A result that is still active updates the active tab; anything else updates the
                // available tab.
                if (it.isActive()) {
                    if (isFragmentValid(activeSubsFragment)) {
                        activeSubsFragment!!.updateSubscription(it)
                    }
                } else if (isFragmentValid(availableSubsFragment)) {
                    availableSubsFragment!!.updateSubscription(it)
                }
            }
        }
    /**
     * Routes results from the available detail screen with the same active-or-available rule as
     * activeSubLauncher.
     */
    private val availableSubLauncher =
        registerForActivityResult(AvailableSubsDetailContract()) { updatedSubscription ->
            updatedSubscription?.let {
                if (it.isActive()) {
                    if (isFragmentValid(activeSubsFragment)) activeSubsFragment!!.updateSubscription(it)
                } else if (isFragmentValid(availableSubsFragment)) availableSubsFragment!!.updateSubscription(it)
            }
        }

    /** An updated subscription goes to the tab that matches its state, as the launchers do. */
    private fun handleSubResult(updatedSubscription: Subscription?) {
        updatedSubscription?.let {
            if (it.isActive()) {
                if (isFragmentValid(activeSubsFragment)) activeSubsFragment!!.updateSubscription(it)
            } else if (isFragmentValid(availableSubsFragment)) availableSubsFragment!!.updateSubscription(it)
        }
    }

    /**
     * Uses WorkManager's KEEP policy under the worker's tag, so repeated resumes and refreshes are
     * passed with the same tag and policy. The observer reads results from preferences, not from
     * workInfo.
     */
    private fun fetchSubscriptions() {
        enqueueUniqueWorkReauth(
            SubscriptionzGetAllWorker.getTag(),
            SUBS_GET_OBSERVER_TAG,
            ExistingWorkPolicy.KEEP,
            SubscriptionzGetAllWorker.getOneTimeWorkRequest(baseActivity),
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {}
                // Stops the progress dialog and the current grid fragment's button spinner before
                // filling the lists.
                override fun onWorkSucceeded(workInfo: WorkInfo, responseFromNetwork: Boolean?) {
                    subscriptions = PreferenceObjectWriter.getSubscriptions(baseActivity)
                    hideProgressDialog()
                    if (currentFragment is GridRecyclerViewFragment) {
                        val fragment = currentFragment as GridRecyclerViewFragment
                        fragment.stopButtonProgress()
                    }
                    // A null stored list becomes empty lists, which
                    // SubsFragment.updateSubscriptions turns into no cells and the refresh image.
                    val available = subscriptions?.availableSubscriptions ?: listOf()
                    if (isFragmentValid(availableSubsFragment))
                        availableSubsFragment!!.updateSubscriptions(available)
                    val active = subscriptions?.activeSubscriptions ?: listOf()
                    if (isFragmentValid(activeSubsFragment)) activeSubsFragment!!.updateSubscriptions(active)
                    // Only the first active subscription decides the badge. For example, with
                    // active subscriptions [A without a warning, B with a warning], the badge is
                    // hidden.
                    val hasWarning = active.isNotEmpty() && active.first().hasWarning()
                    if (hasWarning) showTabImageBadge(ACTIVE_SUBS_TAB) else hideTabImageBadge(ACTIVE_SUBS_TAB)
                }

                // On failure, the current grid fragment stops its spinner and shows its refresh
                // view. The active fragment is then cleared with the error flag set.
                override fun onWorkFailed(errorCode: Int, errorMessage: ServerResponse, workInfo: WorkInfo) {
                    hideProgressDialog()
                    if (isFragmentValid(currentFragment))
                        if ((currentFragment is GridRecyclerViewFragment)) {
                            val fragment = currentFragment as GridRecyclerViewFragment
                            fragment.stopButtonProgress()
                            fragment.showRefresh()
                        }

                    if (isFragmentValid(activeSubsFragment)) {
                        activeSubsFragment!!.updateSubscriptions(null, true)
                    }
                }
            }
        )
    }

    /**
     * Runs after the user confirms cancellation in the warning dialog; the progress dialog was
     * already shown by topButtonClicked.
     */
    private fun cancelSubscription(subscriptionzId: Int) {
        enqueueUniqueWorkReauth(
            SubscriptionzCancelWorker.getTag(),
            SUBS_CANCEL_OBSERVER_TAG,
            ExistingWorkPolicy.KEEP,
            SubscriptionzCancelWorker.getOneTimeWorkRequest(baseActivity, subscriptionzId),
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {}
                // A successful cancellation shows a message and then closes the screen.
                override fun onWorkSucceeded(workInfo: WorkInfo, responseFromNetwork: Boolean?) {
                    showSuccessAndFinish(
                        getString(R.string.subscriptionz),
                        getString(R.string.subscriptionz_cancel)
                    )
                }

                // Hides progress and reports the failure using the server's status code and
                // response.
                override fun onWorkFailed(errorCode: Int, errorMessage: ServerResponse, workInfo: WorkInfo) {
                    hideProgressDialog()
                    showError(errorMessage, errorCode)
                }
            }
        )
    }

    /**
     * Passes finish as the callback to hideProgressDialog, so the activity closes in that callback
     * and not right away.
     */
    fun showSuccessAndFinish(title: String?, message: String?) {
        hideProgressDialog(
            title, message
        ) { finish() }
    }

    /**
     * DialogHelper builds the dialog from the status code and the response, with the
     * cancellation-error string given as the default message.
     */
    fun showError(errorMessage: ServerResponse?, errorCode: Int) {
        val errorDialogFragment: BaseAlertDialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(
            baseActivity,
            errorCode,
            errorMessage,
            getString(R.string.subz_cancellation_error)
        )
        FragmentTransactionHelper.showDialogFragment(fragmentManager, errorDialogFragment, SUBS_CANCEL_DIALOG_ERROR_TAG)
    }

    /**
     * Used both at first launch and by the top bar tutorial button.
     */
    fun showTutorial() {
        showTutorial(SubscriptionTutorialDialog.newInstance())
    }

    companion object {
        /** Entries for the callback class in app.subscription: the result launchers and the loader. */
        @JvmStatic
        fun finishAfterSuccess(activity: SubscriptionActivity) = activity.finish()

        /**
         * Both entries delegate to handleSubResult, so results from the active and the available
         * screen are routed by the same rule.
         */
        @JvmStatic
        fun handleActiveSubResult(activity: SubscriptionActivity, updatedSubscription: Subscription?) =
            activity.handleSubResult(updatedSubscription)

        @JvmStatic
        fun handleAvailableSubResult(activity: SubscriptionActivity, updatedSubscription: Subscription?) =
            activity.handleSubResult(updatedSubscription)

        /**
         * These indexes must match the order in which getTabs adds the tabs.
         */
        const val AVAILABLE_SUBS_TAB = 0
        const val ACTIVE_SUBS_TAB = 1
        /**
         * Each observer tag is passed to enqueueUniqueWorkReauth along with its worker's tag, so
         * the fetch, cancel and card observers use separate tags.
         */
        private const val SUBS_GET_OBSERVER_TAG = "SubscriptionzActivityGetSubscriptionzObserver"
        private const val SUBS_CANCEL_OBSERVER_TAG = "SubscriptionzActivityCancelSubscriptionzObserver"
        private const val SUBS_GET_CREDIT_CARD_OBSERVER_TAG = "SubscriptionzGetCreditCardsWorker"
        private const val SUBS_CANCEL_DIALOG_ERROR_TAG = "CancelSubAlertDialogError"
        private const val SUBS_DEBUG_HEADER_TITLE = "DEBUG"
        private const val SUBS_DEBUG_EMPTY_LIST_NORMAL = "Empty List - Normal"
        private const val SUBS_DEBUG_EMPTY_LIST_ERROR = "Empty List - Error"
        private const val SUBS_RETIRED_TAG = "isRetired"
        private const val SUBS_WARNING_TAG = "isWarning"

        fun newIntent(context: Context, @SubscriptionTab startingTab: Int): Intent {
            val intent = Intent(context, SubscriptionActivity::class.java)
            BaseTabbedPagerActivity.addArgumentsToIntent(intent, startingTab)
            return intent
        }

        /**
         * SOURCE retention means the allowed values are checked only by lint, never at runtime.
         */
        @IntDef(AVAILABLE_SUBS_TAB, ACTIVE_SUBS_TAB)
        @Retention(AnnotationRetention.SOURCE)
        annotation class SubscriptionTab
    }
}
