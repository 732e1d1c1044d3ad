/*
 * Shows the details of one active subscription, handed in through the launching intent, and lets
 * the user cancel it or change its payment method. getArgumentsFromBundle restores the
 * subscription, and buildContentView fills the header, progress ring and remaining amount from it
 * and opens a bottom sheet that drives the actions. Cancelling runs through topButtonClicked, the
 * Int cancelSubscription, a unique cancel worker and then showSuccessAndFinish. A new payment
 * method runs through newPaymentMethodSelected, the sheet and then a unique update worker. Both
 * success paths reread the subscription from the stored preference list and return it under
 * RESULT_SUBSCRIPTION, as a Parcelable from Android 13 and as JSON below it.
 */
package com.veldaro.consumermobile.subscription.ui.active

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.CircleProgressBar
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.pay.data.PaymentMethod
import com.veldaro.consumermobile.subscription.data.Subscription
import com.veldaro.consumermobile.subscription.data.SubscriptionStatus
import com.veldaro.consumermobile.subscription.data.SubscriptionType
import com.veldaro.consumermobile.subscription.network.SubscriptionzCancelWorker
import com.veldaro.consumermobile.subscription.network.SubscriptionzUpdateWorker
import com.veldaro.consumermobile.subscription.ui.available.AvailableSubsDetailInput
import com.veldaro.consumermobile.subscription.ui.view.ActiveSubsWarningDialog
import com.veldaro.consumermobile.subscription.ui.view.ActiveSubsWarningDialogInterface

class ActiveSubsDetailActivity : BaseActivity(), ActiveSubsBottomSheetFragmentInterface,
    ActiveSubsWarningDialogInterface {
    companion object {
        /** Loader-closed entry for the shared dispatcher: the screen closes, as after a success. */
        @JvmStatic
        fun onLoaderClosed(activity: ActiveSubsDetailActivity) = activity.finish()

        /**
         * Result key that ActiveSubsDetailContract.parseResult reads, so both sides must agree on
         * its name and its encoding.
         */
        const val RESULT_SUBSCRIPTION =
            "com.veldaro.consumermobile.subscription.RESULT_SUBSCRIPTION"
        /**
         * Fragment tag for the cancel warning dialog shown by the no-argument cancelSubscription.
         */
        const val TAG_SUB_WARNING_DIALOG =
            "com.veldaro.consumermobile.subscription.TAG_SUB_WARNING_DIALOG"
    }

    /**
     * Set by getArgumentsFromBundle; buildContentView and both worker callbacks read it, so it
     * must be restored before the views are built.
     */
    private var subscription: Subscription? = null
    /**
     * Holds the payment method that the update request reads, and is dismissed when a cancel
     * succeeds.
     */
    private var activeSubsBottomSheetFragment: ActiveSubsBottomSheetFragment? = null
    var progressLayout: RelativeLayout? = null
    private var remainingAmountView: TextView? = null
    private var remainTextView: TextView? = null

    fun getRemainTextView(): TextView? {
        return remainTextView
    }

    fun getRemainingAmountView(): TextView? {
        return remainingAmountView
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.subscriptionz_tabs_background
    }

    override fun getTopBarColor(): Int {
        return R.color.subscriptionz_tabs_background
    }

    override fun getBottomNavItemToSelect(): Int {
        return R.id.bottom_nav_more
    }

    override fun getContentView(): Int {
        return R.layout.activity_active_subscription_details
    }

    /**
     * The progress dialog is already showing when this runs, because topButtonClicked shows it
     * first; only the failure and success paths hide it.
     */
    fun cancelSubscription(subscriptionId: Int) {
        // KEEP is passed, which under WorkManager's unique-work rules leaves a cancel already
        // queued under the same tag in place instead of replacing it.
        enqueueUniqueWorkReauth(
            SubscriptionzCancelWorker.getTag(),
            "SubscriptionzActivityCancelSubscriptionzObserver",
            ExistingWorkPolicy.KEEP, SubscriptionzCancelWorker.getOneTimeWorkRequest(
                baseActivity, subscriptionId
            ),

            object : UniqueWorkTagObserver {
                //the progress dialog is hidden in showSuccessAndFinish, or in onWorkFailed

                override fun onWorkStarted() {
                    //nothing to do
                }

                override fun onWorkSucceeded(workInfo: WorkInfo, isResponseFromNetwork: Boolean?) {
                    showSuccessAndFinish(
                        getString(R.string.subscriptionz),
                        getString(R.string.subscriptionz_cancel))
                }

                // The progress dialog is hidden before the error dialog, so the two never overlap.
                override fun onWorkFailed(
                    errorCode: Int, error: ServerResponse, workInfo: WorkInfo) {
                    hideProgressDialog()
                    showError(error, errorCode)
                }
            })
    }

    /**
     * Unlike cancelling, this shows its own progress dialog, since newPaymentMethodSelected calls
     * it directly.
     */
    private fun updateSubscriptionPaymentMethod() {
        showProgressDialog(R.color.veldaro_green)
        // The request is built only when both the sheet's payment method id and the subscription
        // id are present; otherwise null is handed to the helper.
        enqueueUniqueWorkReauth(
            SubscriptionzUpdateWorker.getTag(),
            "SubscriptionzActivityUpdateSubscriptionzObserver",
            ExistingWorkPolicy.KEEP,
            activeSubsBottomSheetFragment
                ?.getPaymentMethod()?.paymentMethodId?.let { paymentMethodId ->
                    subscription?.id?.let { id ->
                        SubscriptionzUpdateWorker.getOneTimeWorkRequest(
                            baseActivity,
                            paymentMethodId,
                            id.toLong(),
                            subscription)
                    }
                },
            object : UniqueWorkTagObserver {
                override fun onWorkStarted() {}

                override fun onWorkSucceeded(workInfo: WorkInfo, isResponseFromNetwork: Boolean?) {
                    // refresh the subscription from the stored list and return it as the result
                    val subscriptionList = PreferenceObjectWriter.getSubscriptions(baseActivity)
                    if (subscriptionList != null) {
                        subscription = subscriptionList.getSubscriptionById(subscription!!.id)
                        val bundle = Intent()
                        // The encoding split must match ActiveSubsDetailContract.parseResult,
                        // which reads a Parcelable from Android 13 and JSON below it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.putExtra(RESULT_SUBSCRIPTION, subscription)
                        } else {
                            bundle.putExtra(RESULT_SUBSCRIPTION,
                                subscription?.let { GsonSingleton.toJson(it) })
                        }
                        // The result is set without finishing, so the screen stays open and the
                        // caller gets the refreshed subscription whenever it closes.
                        setResult(RESULT_OK, bundle)
                    }
                    hideProgressDialog()
                }

                override fun onWorkFailed(errorCode: Int,
                                          error: ServerResponse, workInfo: WorkInfo) {
                    hideProgressDialog()
                    // Passes the card warning text as the fallback, overriding the default
                    // cancellation message in showError.
                    showError(error, errorCode, getString(R.string.active_subs_card_warning_error))
                }
            })
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        //get views
        remainingAmountView = contentView.findViewById(R.id.active_subz_remaining_amount)
        remainTextView = contentView.findViewById(R.id.cell_active_subz_validity_remain)
        progressLayout = contentView.findViewById(R.id.custom_progress_layout)
        val subzDetailContainer = contentView.findViewById<ConstraintLayout>(
            R.id.active_subz_detail_container)
        val subzNameView = contentView.findViewById<TextView>(R.id.subz_name)
        val circleProgressBar = contentView.findViewById<CircleProgressBar>(
            R.id.custom_progress_bar)
        val mainImageView = contentView.findViewById<SimpleDraweeView>(R.id.cell_image)
        val backgroundImage = contentView.findViewById<SimpleDraweeView>(R.id.background_image)

        //load and set values
        subzNameView.text = subscription?.group

        subscription?.mainImageName?.let {
            RemoteImageLoader.loadImage(this, mainImageView, it)
        }
        subscription?.backgroundImageName?.let {
            RemoteImageLoader.loadImage(this, backgroundImage, it)
        }

        subscription?.getIconBackgroundColor(baseActivity)?.let {
            subzDetailContainer.setBackgroundColor(it)
        }

        subscription?.getIconBackgroundColor(baseActivity)?.let {
            circleProgressBar.setColor(it)
        }

        // UNLIMITED fills the ring; any other type with a subscription present uses its remaining
        // days.
        if (subscription?.type === SubscriptionType.UNLIMITED) {
            circleProgressBar.setProgressWithAnimation(100f)
        } else {
            if (subscription != null) {
                // A renewal count of 0 falls back to the days until expiration.
                val remainingDays =
                    if (subscription?.daysUntilRenewal == 0) {
                        subscription?.daysUntilExpiration!!
                    } else {
                        subscription?.daysUntilRenewal!!
                    }
                // progress is the share of a 30 day period
                val progressValue = (remainingDays.toFloat() / 30 * 100).toInt()
                circleProgressBar.setProgressWithAnimation(progressValue.toFloat())
            }
        }

        // For LIMITED, when renewal and expiration are both 0, the text is left as the layout sets
        // it; any type other than LIMITED shows the infinity sign.
        if (subscription?.type === SubscriptionType.LIMITED) {
            if (subscription?.daysUntilRenewal == 0) {
                if (subscription?.daysUntilExpiration != 0) {
                    remainingAmountView?.text = subscription?.daysUntilExpiration.toString()
                }
            } else {
                remainingAmountView?.text = subscription?.daysUntilRenewal.toString()
            }

        } else {
            remainingAmountView?.text = resources.getString(R.string.subs_infinity_sign)
        }

        // With no subscription no sheet is created, and the payment method update then has no
        // payment method id to read.
        activeSubsBottomSheetFragment =
            subscription?.let {
                ActiveSubsBottomSheetFragment.newInstance(it)
            }
        activeSubsBottomSheetFragment?.show(supportFragmentManager,
            "active_subz_bottomsheet_fragment")
    }

    /**
     * Runs only after a successful cancel, so the sheet is dismissed first because its actions no
     * longer apply.
     */
    private fun showSuccessAndFinish(title: String, message: String) {
        if (activeSubsBottomSheetFragment != null) {
            activeSubsBottomSheetFragment?.dismiss()
        }

        //return the cancelled subscription from the stored list as the result
        val subscriptionList = PreferenceObjectWriter.getSubscriptions(baseActivity)
        if (subscriptionList != null) {
            // The result carries the stored copy after cancellation, not the one passed in; it is
            // null when no id or no match is found.
            val updatedSubscription = subscription?.id?.let {
                subscriptionList.getSubscriptionById(it)
            }
            val bundle = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.putExtra(RESULT_SUBSCRIPTION, updatedSubscription)
            } else {
                bundle.putExtra(RESULT_SUBSCRIPTION,
                    updatedSubscription?.let { GsonSingleton.toJson(it) })
            }
            setResult(RESULT_OK, bundle)
        }
        // finish is handed to hideProgressDialog as a callback, so the screen closes through that
        // helper rather than directly here.
        hideProgressDialog(title, message) { finish() }
    }

    /**
     * The fallback text is the cancellation error unless the caller names another, as the payment
     * method update does.
     */
    private fun showError(error: ServerResponse?, errorCode: Int,
                          defaultMessage: String = getString(R.string.subz_cancellation_error)) {
        val dialogFragment = baseActivity.let {
            DialogHelper.getBaseErrorDialogForStatusCode(
                it,
                errorCode,
                error,
                defaultMessage)
        }

        // Both the cancel and the update failures use this one tag.
        FragmentTransactionHelper.showDialogFragment(fragmentManager,
            dialogFragment,
            "CancelSubAlertDialogError")
    }

    /**
     * Dismissing the warning dialog runs the same back handling, which also restores this screen's
     * title and bar colour.
     */
    override fun onDismiss() {
        onActivityBackPressed()
    }

    /**
     * Statuses other than the three checked do nothing when cancel is false.
     */
    override fun topButtonClicked(subscription: Subscription, cancel: Boolean) {
        if (cancel) {
            showProgressDialog(R.color.veldaro_green)
            cancelSubscription(subscription.id)
        } else {
            if (subscription.status == SubscriptionStatus.CANCEL_REQUESTED) {
                // A subscription whose cancellation was requested opens the available-subscription
                // detail with the flag set to true.
                startActivity(AvailableSubsDetailInput.newIntent(baseActivity, subscription, true))
            } else if (subscription.status == SubscriptionStatus.PAYMENT_METHOD_INVALID ||
                subscription.status == SubscriptionStatus.PAYMENT_METHOD_EXPIRED) {
                // An invalid or expired payment method opens another instance of this screen for
                // the same subscription.
                startActivity(ActiveSubsDetailInput.newIntent(baseActivity, subscription))
            }
        }
    }

    /**
     * This overload only asks for confirmation through the warning dialog; the worker is enqueued
     * by the Int overload, reached from topButtonClicked with cancel true.
     */
    override fun cancelSubscription() {
        val dialogFragment =
            ActiveSubsWarningDialog.newInstance(subscription!!, true, true)
        FragmentTransactionHelper.showDialogFragment(
            fragmentManager, dialogFragment, TAG_SUB_WARNING_DIALOG)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.error_fragment_holder
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.active_subscription_title)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The cancel and retry buttons step back, while the error action button closes the
            // whole screen.
            R.id.pay_main_edit_cancel, R.id.base_error_retry_button -> {
                onActivityBackPressed()
            }

            R.id.base_error_action_button -> {
                finish()
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)
        // Must mirror ActiveSubsDetailInput.newIntent, which writes a Parcelable from Android 13
        // and a JSON string below it.
        subscription = if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(ActiveSubsDetailInput.EXTRA_SUBSCRIPTION,
                Subscription::class.java)
        } else {
            GsonSingleton.fromJson(bundle.getString(ActiveSubsDetailInput.EXTRA_SUBSCRIPTION),
                Subscription::class.java)
        }
    }

    /**
     * After the base back handling, the title and bar colour are set again so that this screen's
     * values show.
     */
    override fun onActivityBackPressed() {
        super.onActivityBackPressed()
        setTopBarTitle(customTopBarTitle)
        setTopBarColor(statusBarBackgroundColor)
    }

    override fun newPaymentMethodSelected(paymentMethod: PaymentMethod) {
        super.newPaymentMethodSelected(paymentMethod)
        // The sheet is updated first, because updateSubscriptionPaymentMethod reads the new
        // payment method id back from it.
        activeSubsBottomSheetFragment?.updatePaymentMethod(paymentMethod)
        updateSubscriptionPaymentMethod()
    }
}
