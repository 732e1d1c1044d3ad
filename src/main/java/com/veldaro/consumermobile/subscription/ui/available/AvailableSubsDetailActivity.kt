/*
 * Shows one subscription passed in through the launch bundle and lets the user buy it, or renew it
 * when the renewal flag is set. getArgumentsFromBundle fills the subscription and renewal fields,
 * and buildContentView, the top bar title and the purchase widget all read them. When the
 * subscription is null the header views are left unbound. Confirming in the widget enqueues either
 * an undo-cancel worker or a create worker, and their observers hide the progress dialog. On
 * failure they show an error dialog; on success they return the refreshed subscription from the
 * preference store under RESULT_SUBSCRIPTION and finish.
 */
package com.veldaro.consumermobile.subscription.ui.available

import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.BaseErrorFragment
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.pin.CreatePinFragment
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.common.util.toFloatValue
import com.veldaro.consumermobile.model.order.SubscriptionzOrder
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity
import com.veldaro.consumermobile.pay.data.PaymentMethod
import com.veldaro.consumermobile.pay.util.GooglePayHelper
import com.veldaro.consumermobile.subscription.data.Subscription
import com.veldaro.consumermobile.subscription.data.SubscriptionList
import com.veldaro.consumermobile.subscription.data.SubscriptionType
import com.veldaro.consumermobile.subscription.network.SubscriptionzCreateWorker
import com.veldaro.consumermobile.subscription.network.SubscriptionzUndoCancelWorker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import java.util.Locale

/**
 * Grid callbacks from GridRecyclerViewFragment are accepted but ignored; the screen is driven by
 * the purchase widget and the two work observers.
 */
class AvailableSubsDetailActivity : BaseActivity(), GridRecyclerViewFragment.GridViewListener {

    companion object {
        /**
         * Extra key for the result intent; AvailableSubsDetailContract.parseResult reads the same
         * key back when the result code is RESULT_OK.
         */
        const val RESULT_SUBSCRIPTION = "com.veldaro.consumermobile.subscription.RESULT_SUBSCRIPTION"
    }

    /**
     * Holds one inflated row per term plus a bottom spacer; it is shown again when backing out of
     * the PIN screen.
     */
    private var descriptionContainer: LinearLayout? = null
    /**
     * Null leaves the header unbound and the purchase widget without a subscription bound to it.
     */
    private var subscription: Subscription? = null
    /**
     * Chooses the renewal title, the renewal button text and the undo-cancel worker instead of the
     * create worker.
     */
    private var subscriptionRenewal = false
    /**
     * Same view as getFragmentContainerId, so any payment or PIN fragment is placed here and
     * hidden on back from the PIN screen.
     */
    private var paymentHolder: FrameLayout? = null

    override fun buildContentView(view: View, savedInstanceState: Bundle?) {
        super.buildContentView(view, savedInstanceState)
        descriptionContainer = view.findViewById(R.id.description_container)
        paymentHolder = view.findViewById(R.id.pay_fragment_holder)
        val name = view.findViewById<TextView>(R.id.cell_image_title)
        val description = view.findViewById<TextView>(R.id.cell_image_description)
        val cost = view.findViewById<TextView>(R.id.cell_subz_cost)
        val discountCost = view.findViewById<TextView>(R.id.cell_subz_discounted_cost)
        val expiration = view.findViewById<TextView>(R.id.cell_available_subz_expiration)
        val limitedOffer = view.findViewById<TextView>(R.id.limited_offer_text)
        val limitedOfferLayout = view.findViewById<RelativeLayout>(R.id.limited_offer_layout)
        val image = view.findViewById<SimpleDraweeView>(R.id.cell_image)
        // Local copy of the mutable property so the null check smart-casts for the rest of the
        // block.
        val subscription = subscription
        if (subscription != null) {
            subscription.mainImageName?.let {
                RemoteImageLoader.loadImage(this, image, it)
            }
            description.text = subscription.name
            name.text = subscription.group
            cost.text = NumberFormatUtil.formatCurrency(subscription.price)
            discountCost.text = NumberFormatUtil.formatCurrency(subscription.discountPrice)

            // The expiration label appears only for UNLIMITED; a null type hides it.
            if (subscription.type != null && subscription.type == SubscriptionType.UNLIMITED)
                expiration.isVisible = true
            else
                expiration.isVisible = false
            // Discount display rules: a discountPrice of 0.0 or no discountText hides all discount
            // views. A value of 5.0 with text shows the banner and discounted price and strikes
            // through the regular cost. A value of 0.5 with text passes this check, but toInt()
            // gives 0, so only the banner shows.
            if ((subscription.discountPrice == 0.0 || subscription.discountText == null)) {
                limitedOfferLayout.isVisible = false
                limitedOffer.isVisible = false
                discountCost.isVisible = false
            } else {
                limitedOffer.text = subscription.discountText
                if (subscription.discountPrice.toInt() != 0) {
                    limitedOfferLayout.isVisible = true
                    limitedOffer.isVisible = true
                    discountCost.isVisible = true
                    cost.paintFlags = cost.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else if (subscription.discountText != null) {
                    limitedOfferLayout.isVisible = true
                    limitedOffer.isVisible = true
                    discountCost.isVisible = false
                }
            }
            // Term rows and the widget are set up only when a subscription was supplied.
            updateDescription()
            showSubzConfirmPurchaseWidget()
        }
    }

    /**
     * A missing renewal key reads as false, and a missing or wrongly typed subscription reads as
     * null.
     */
    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)
        subscriptionRenewal = bundle.getBoolean("com.veldaro.consumermobile.subscriptionv2.EXTRA_RENEWAL")
        subscription = BundleCompat.getParcelable(bundle, "com.veldaro.consumermobile.subscriptionv2.EXTRA_SUBSCRIPTION", Subscription::class.java)
    }


    override fun getBottomNavItemToSelect(): Int {
        return R.id.bottom_nav_more
    }

    override fun getContentView(): Int {
        return R.layout.activity_available_subscription_details
    }

    /**
     * Title precedence is the renewal string first, then the subscription group, then the generic
     * available-subscription title.
     */
    override fun getCustomTopBarTitle(): String {
        return if (subscriptionRenewal) {
            getString(R.string.renew_subscription_title)
        } else subscription?.group ?: getString(R.string.available_subscription_title)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.pay_fragment_holder
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.subscriptionz_tabs_background
    }

    override fun getTopBarColor(): Int {
        return R.color.subscriptionz_tabs_background
    }

    /**
     * The widget is rebound because bindData takes whether Google Pay is AVAILABLE, so the status
     * change must reach the widget.
     */
    override fun googlePayStatusChanged(status: GooglePayHelper.GooglePayAvailabilityStatus?) {
        super.googlePayStatusChanged(status)
        showSubzConfirmPurchaseWidget()
    }

    /**
     * Custom back button press that restores the description and purchase widget when leaving the PIN screen
     */
    override fun onActivityBackPressed() {
        // Only the PIN fragment needs the extra restoring below; other fragments go straight to
        // the base handler.
        val fragment = fragmentManager.findFragmentById(fragmentContainerId)
        if (fragment is CreatePinFragment) {
            // The non-null assertions rely on buildContentView having already looked up both
            // views.
            paymentHolder!!.isGone = true
            descriptionContainer!!.isVisible = true
            setTopBarTitle(customTopBarTitle)
            //restore top bar and status bar color
            setTopBarColor(statusBarBackgroundColor)
            setStatusBarColor(window, statusBarBackgroundColor)
            // Rebinding the widget brings the confirm button back over the restored description
            // before the base back handling runs.
            showSubzConfirmPurchaseWidget()
            super.onActivityBackPressed()
            return
        }
        super.onActivityBackPressed()
    }

    /**
     * The retry button runs the back handling and then rebinds the widget so the user can try the
     * purchase again.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.base_error_action_button -> finish()
            R.id.pay_main_edit_cancel -> onActivityBackPressed()
            R.id.base_error_retry_button -> {
                onActivityBackPressed()
                showSubzConfirmPurchaseWidget()
            }
            else -> super.onClick(v)
        }
    }

    override fun onGridViewItemSelected(context: Context?, item: CommonCell?, position: Int, viewId: Int) {

    }

    override fun onGridViewRefreshRequested() {

    }

    /**
     * True asks the base activity to set up Google Pay; the resulting status reaches
     * googlePayStatusChanged.
     */
    override fun shouldInitializeGooglePay(): Boolean {
        return true
    }

    /**
     * Builds the confirm-purchase widget from the current subscription: a price, a footer with an
     * optional renewal date, a button label, and a confirm callback that starts the matching
     * worker.
     */
    private fun showSubzConfirmPurchaseWidget() {
        showConfirmPurchaseWidget()
        val subscription = subscription
        if (subscription != null) {
            var cost = subscription.total

            // The price charged is the discount price when it is nonzero, otherwise the total. For
            // example, a total of 9.99 with a discount of 4.99 gives 4.99, and a discount of 0.0
            // keeps 9.99.
            if (subscription.discountPrice != 0.0) {
                if (subscription.discountPrice == 0.0) {
                    cost = subscription.total
                } else {
                    cost = subscription.discountPrice
                }
            }

            // The Double is passed through its string form to get a Float. A null result skips
            // binding the widget entirely.
            val newPrice = cost.toString().toFloatValue()
            val footerMessage = StringBuilder()
            footerMessage.append(getString(R.string.subs_payment_footer_message))

            // The offset renewal time is converted to local date-time and re-parsed with the
            // yyyy-MM-dd pattern. It is then formatted as MM/dd/yy for the second footer line.
            if (subscription.nextRenewalDate != null) {
                footerMessage.append(
                    "\n" + String.format(
                        Locale.getDefault(),
                            getString(R.string.subs_bottom_renewal_message),
                        DateUtils.getStringFromDate(
                            DateUtils.getDateFromString("yyyy-MM-dd",DateUtils.getLocalDateTimeFromOffsetDateTime(subscription.nextRenewalDate).toString()),
                            "MM/dd/yy"
                        )
                    )
                )
            }

            val buttonText = if (subscriptionRenewal) {
                getString(R.string.subscriptionz_confirm_renewal_button)
            } else {
                getString(R.string.subscriptionz_subscribe_button_v2)
            }

            // Only credit card is offered as a listed method, and Google Pay is enabled only when
            // its status is AVAILABLE. The trailing lambda runs when the user confirms.
            if (newPrice != null) {
                confirmPurchaseWidget.bindData(baseActivity, arrayListOf(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD),
                    (googlePayAvailabilityStatus == GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE),
                    newPrice, false, false,
                    buttonText,
                    footerMessage.toString()
                ) { _ ->
                        showProgressDialog()
                        // The progress dialog is shown before these checks, and no request is
                        // enqueued when the widget has no payment or payment method id, so it is
                        // hidden again then.
                        val orderPaymentMDTO =
                            confirmPurchaseWidget.orderPaymentMDTO
                        if (orderPaymentMDTO != null) {
                            val paymentMethodId = orderPaymentMDTO.paymentMethodId
                            if(paymentMethodId != null) {
                                // The two helpers take the ids in opposite order:
                                // undoCancelSubscribe takes the subscription id first, and
                                // callSubscribe takes the payment method id first.
                                if (subscriptionRenewal) {
                                    undoCancelSubscribe(subscription.id, paymentMethodId.toLong())
                                } else {
                                    callSubscribe(paymentMethodId.toLong(), subscription.id)
                                }
                            } else {
                                hideProgressDialog()
                            }

                        } else {
                            hideProgressDialog()
                        }

                    }
            }
        }
    }

    /**
     * Reactivates a cancelled subscription through SubscriptionzUndoCancelWorker and reports back
     * through the observer. The subscription id is widened to Long for the work request.
     */
    private fun undoCancelSubscribe(subscriptionId: Int, paymentMethodId: Long) {

            // ExistingWorkPolicy.KEEP is passed through; in WorkManager it keeps unfinished work
            // already under the same unique name rather than replacing it.
            enqueueUniqueWorkReauth(SubscriptionzUndoCancelWorker.getTag(),
                "SubscriptionzActivityUndoCancelSubscriptionObserver",
                ExistingWorkPolicy.KEEP,
                SubscriptionzUndoCancelWorker.getOneTimeWorkRequest(baseActivity, subscriptionId.toLong(), paymentMethodId),
                object : BaseActivity.UniqueWorkTagObserver {
                    override fun onWorkFailed(
                        errorCode: Int,
                        error: ServerResponse,
                        workInfo: WorkInfo
                    ) {
                        hideProgressDialog()
                        // The fallback message is the card warning string, shown when the status
                        // code maps to no more specific text.
                        val dialog = DialogHelper.getBaseErrorDialogForStatusCode(
                            baseActivity,
                            errorCode,
                            error,
                            getString(R.string.active_subs_card_warning_error)
                        )
                        FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "UndoCancelSubError")
                    }

                    override fun onWorkStarted() {

                    }

                    override fun onWorkSucceeded(
                        workInfo: WorkInfo,
                        isResponseFromNetwork: Boolean?
                    ) {
                        hideProgressDialog()

                        // The list is read from preferences after the worker succeeds. The result
                        // is set only when a list is stored, but finish runs either way.
                        val subscriptions: SubscriptionList? =
                            PreferenceObjectWriter.getSubscriptions(baseActivity)
                        if (subscriptions != null) {
                            // If the id is not in the stored list, the extra is null and
                            // parseResult returns null.
                            val subscription = subscriptions.getSubscriptionById(subscriptionId)
                            val intent = Intent()
                            intent.putExtra(RESULT_SUBSCRIPTION, subscription)
                            setResult(Activity.RESULT_OK, intent)
                        }
                        finish()
                    }
                })

    }

    /**
     * Buys the subscription through SubscriptionzCreateWorker, then either shows an error dialog
     * or a success step that leads to order details.
     */
    private fun callSubscribe(paymentMethodId: Long, subscriptionId: Int) {
        enqueueUniqueWorkReauth(
            SubscriptionzCreateWorker.getTag(),
            "SubscriptionzActivityCreateSubscriptionzObserver",
            ExistingWorkPolicy.KEEP,
            SubscriptionzCreateWorker.getOneTimeWorkRequest(
                baseActivity,
                paymentMethodId,
                subscriptionId
            ),
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkFailed(
                    errorCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo
                ) {
                    hideProgressDialog()
                    // When the current fragment is the grid, its button spinner is stopped and
                    // refresh is shown so the user is not left waiting.
                    if (currentFragment is GridRecyclerViewFragment) {
                        (currentFragment as GridRecyclerViewFragment).stopButtonProgress()
                        (currentFragment as GridRecyclerViewFragment).showRefresh()
                    }
                    val dialog = DialogHelper.getBaseErrorDialogForStatusCode(
                        baseActivity,
                        errorCode,
                        error,
                        error.message()
                    )
                    FragmentTransactionHelper.showDialogFragment(
                        fragmentManager,
                        dialog,
                        "SubscriptionPurchaseFailedDialog"
                    )
                }
                override fun onWorkStarted() {}
                override fun onWorkSucceeded(
                    workInfo: WorkInfo,
                    isResponseFromNetwork: Boolean?
                ) {
                    // Visa payments get the Visa success overlay; other methods get a completion
                    // dialog. Both paths end in finishWithOrderDetails once their callback runs.
                    if (confirmPurchaseWidget.isSelectedPaymentVisa) {
                        progressOverlay.showVisaSuccess(R.color.veldaro_red) {
                            finishWithOrderDetails(baseActivity, subscriptionId)
                        }
                        return
                    } else {
                        hideProgressDialog(
                            getString(R.string.subs_order_complete_title),
                            getString(R.string.subs_order_complete_message),
                            true
                        ) {
                            finishWithOrderDetails(baseActivity, subscriptionId)
                        }
                        return
                    }
                }
            })
    }

    /**
     * Sets the activity result from the stored subscription list, opens order details for the
     * stored receipt and closes this screen. setResult comes before finish so the caller receives
     * the result.
     */
    private fun finishWithOrderDetails(activityContext: BaseActivity, subscriptionId: Int) {
        val subscriptions: SubscriptionList? =
            PreferenceObjectWriter.getSubscriptions(activityContext)
        if (subscriptions != null) {
            val subscription = subscriptions.getSubscriptionById(
                subscriptionId
            )
            val intent = Intent()
            intent.putExtra(RESULT_SUBSCRIPTION, subscription)
            setResult(Activity.RESULT_OK, intent)
        }
        // The receipt is read from preferences rather than from the work result, so it depends on
        // what was stored there.
        val orderDetailsIntent = OrderDetailsActivity.newIntent(
            activityContext,
            SubscriptionzOrder(
                PreferenceObjectWriter.getSubscriptionReceipt(
                    activityContext
                )
            ), OrderDetailsActivity.OrderDetailsLaunchType.NONE, true
        )
        startActivity(orderDetailsIntent)
        finish()
    }

    /**
     * Replaces the payment container with an error fragment and removes the purchase widget so it
     * does not sit over the error.
     */
    fun onShowError() {
        val errorFragment = BaseErrorFragment.newInstance(getString(R.string.subz_payment_error), getString(R.string.common_return), "ACTION_SUBSCRIPTION_PAYMENT_ERROR")
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, errorFragment, "ACTION_SUBSCRIPTION_PAYMENT_ERROR", true)
        hideConfirmPurchaseWidget()
    }

    /**
     * Shows the description container, adds one term row per entry in terms, and always appends a
     * spacer, even when there are no terms.
     */
    private fun updateDescription() {
        descriptionContainer?.isVisible = true
        val subscription = subscription
        if (subscription != null) {
            val descriptions = subscription.terms
            if (descriptions != null) {
                for (description in descriptions) {
                    // Inflated against the container without attaching, so its layout params are
                    // resolved while addView still controls insertion.
                    val linearLayoutItem = LayoutInflater.from(baseActivity).inflate(R.layout.cell_subscription_terms, descriptionContainer, false)
                    val content = linearLayoutItem.findViewById<TextView>(R.id.terms_text)
                    content.text = description
                    descriptionContainer?.addView(linearLayoutItem, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                }
            }
        }

        //Add extra space at the bottom of the description so the confirm purchase widget does not cover it
        val stubView = LinearLayout(this)
        // getDimension returns pixels as a Float; toInt truncates, so the spacer may be up to one
        // pixel shorter than the widget.
        val height = resources.getDimension(R.dimen.subscription_confirm_purchase_widget_height).toInt()
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        stubView.layoutParams = params
        stubView.orientation = LinearLayout.HORIZONTAL
        descriptionContainer?.addView(stubView)
    }

}
