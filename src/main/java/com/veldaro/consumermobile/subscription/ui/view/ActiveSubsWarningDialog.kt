/*
 * Shows a dialog about one subscription, choosing its header, description, button texts and
 * progress ring from the subscription and from boolean flags. newInstance packs the subscription
 * and flags into fragment arguments: a Parcelable on API 33 and later, a Gson JSON string below
 * that. getArgumentsFromBundle reads them back with the same SDK check. onCreateView inflates the
 * layout, applies the subscriptions-tab tint and, only when a subscription was read, runs
 * buildProgressBar and then buildDialog. The action button dismisses the dialog and, unless
 * several warnings are shown, reports the subscription and cancel flag to the host captured in
 * onAttach.
 */
package com.veldaro.consumermobile.subscription.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment
import com.veldaro.consumermobile.common.ui.view.CircleProgressBar
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.subscription.data.Subscription
import com.veldaro.consumermobile.subscription.data.SubscriptionStatus
import com.veldaro.consumermobile.subscription.data.SubscriptionType

/**
 * Active subscription warning dialog allows the user to cancel, subscribe, or update the payment method for
 * an active subscription.
 */
class ActiveSubsWarningDialog : BaseDialogFragment() {

    override fun isCancelable(): Boolean = true

    override fun getAnalyticsName(): String? =
        null

    /**
     * Subscription to be displayed.
     */
    private var subscriptionMDTO: Subscription? = null

    /**
     * Flag to determine if the dialog is for a warning.
     */
    private var warning: Boolean = false

    /**
     * flag to determine if the dialog is for cancel.
     */
    private var cancelSubscription: Boolean = false

    /**
     * flag to determine if its for more than one warning message.
     */
    private var isMultiWarning: Boolean = false

    /**
     * flag to determine it was launched from the subscriptions module.  Affects style.
     */
    private var isFromSubscriptionzTab: Boolean = false

    /**
     * The hosting activity, notified when the top button is clicked.
     */
    private var dialogInterface: ActiveSubsWarningDialogInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the hosting context to implement ActiveSubsWarningDialogInterface; any
        // other host makes attach throw ClassCastException.
        dialogInterface = context as ActiveSubsWarningDialogInterface
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.dialog_active_subz_warning, container, false)
        // Clears the default window background so only the inflated layout's own backgrounds are
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogContentLayout = view.findViewById<RelativeLayout>(R.id.active_sub_warning_content)
        val pagerContentLayout = view.findViewById<RelativeLayout>(R.id.pager_item)

        // Only launches from the subscriptions tab recolor the pager and content backgrounds;
        // other launches keep the layout's colors.
        if (isFromSubscriptionzTab) {
            pagerContentLayout.background.setTint(ContextCompat.getColor(parentActivity, R.color.veldaro_red))
            dialogContentLayout.background.setTint(ContextCompat.getColor(parentActivity, R.color.veldaro_red))
        }

        // Without a subscription in the arguments neither builder runs, so the layout keeps its
        // inflated texts, images and visibility.
        subscriptionMDTO?.let {
            buildProgressBar(view, it)
            buildDialog(view, it)
        }

        return view
    }

    /**
     * Build the progress bar for the active subscription warning dialog.
     * @param view the parent view.
     * @param subscriptionMDTO the subscription details.
     */
    private fun buildProgressBar(view: View, subscriptionMDTO: Subscription) {
        val progressLayout = view.findViewById<View>(R.id.progress_layout) as RelativeLayout
        val warningImageLayout = view.findViewById<View>(R.id.warning_image_layout) as RelativeLayout
        val progressBar = view.findViewById<View>(R.id.custom_progress_bar) as CircleProgressBar
        val warningImageView = view.findViewById<View>(R.id.warning_image_view) as SimpleDraweeView
        val mainImage = view.findViewById<View>(R.id.cell_image) as SimpleDraweeView

        // The ring appears for a warning, a cancel, or a subscription already in CANCEL_REQUESTED;
        // every other case shows the warning image layout and returns before any image is loaded
        // or progress set.
        if (warning || cancelSubscription || subscriptionMDTO.status == SubscriptionStatus.CANCEL_REQUESTED) {
            progressLayout.visibility = View.VISIBLE
            warningImageLayout.visibility = View.GONE
        } else {
            progressLayout.visibility = View.GONE
            warningImageLayout.visibility = View.VISIBLE
            return
        }

        subscriptionMDTO.mainImageName?.let {
            RemoteImageLoader.loadImage(view.context, mainImage, it)
        }

        //Unlimited
        if (subscriptionMDTO.type === SubscriptionType.UNLIMITED) {
            // Unlimited subscriptions always get a full ring in orange, whatever the tab or
            // multi-warning flag.
            progressBar.setProgressWithAnimation(100f)
            progressBar.setColor(ContextCompat.getColor(parentActivity, R.color.error_orange))
        } else if (this.subscriptionMDTO != null && !isMultiWarning) {
            // Progress is the days left over a 30-day span, using days until renewal unless that
            // is zero, then days until expiration. For example, 12 renewal days give 12 / 30 =
            // 0.4; zero renewal days with 45 expiration days give 1.5, which is not capped here.
            val percentage = (if (subscriptionMDTO.daysUntilRenewal != 0)
                subscriptionMDTO.daysUntilRenewal.toFloat()
            else
                subscriptionMDTO.daysUntilExpiration.toFloat()) / 30.0f
            // Scaling to a percentage and truncating through Int drops the fraction: 7 days give
            // 0.2333 × 100 = 23.33, passed as 23, and 45 days give 150.
            progressBar.setProgressWithAnimation((percentage * 100).toInt().toFloat())

            // The ring color follows the same tab rule as the backgrounds: red from the
            // subscriptions tab, orange elsewhere.
            if (isFromSubscriptionzTab) {
                progressBar.setColor(ContextCompat.getColor(parentActivity, R.color.veldaro_red))
            } else {
                progressBar.setColor(ContextCompat.getColor(parentActivity, R.color.error_orange))
            }
        } else if (isMultiWarning) {
            warningImageLayout.visibility = View.VISIBLE
            progressLayout.visibility = View.GONE
            RemoteImageLoader.loadLocalImage(parentActivity, warningImageView, R.drawable.icon_calendar_legacy)
        }
    }

    /**
     * Build the content of the active subscription warning dialog.
     * @param view the parent view.
     * @param subscriptionMDTO the subscription details.
     */
    private fun buildDialog(view: View, subscriptionMDTO: Subscription) {
        val header: TextView = view.findViewById(R.id.active_subs_header)
        val description: TextView = view.findViewById(R.id.active_subs_description)
        val actionButton: VeldaroButton = view.findViewById(R.id.button_next)
        val closeText: TextView = view.findViewById(R.id.textview_close)
        val closeImage: ImageView = view.findViewById(R.id.dialog_close)

        // Branch order sets precedence: the multi-warning flag wins over cancel, cancel wins over
        // an expiration date, and only subscriptions with neither flag nor an expiration date fall
        // through to their status.
        if (isMultiWarning){
            header.text = getString(R.string.common_oh_veldaro)
            description.text = getString(R.string.subscriptionz_generic_modal_warning)
            actionButton.text = getString(R.string.common_ok)
            // Only the close text is hidden; the close image still dismisses the dialog.
            closeText.visibility = View.GONE

        } else if (cancelSubscription) {
            header.text = getString(R.string.subz_active_cancel_subscription_header)

            // Prefers lastValidDate and falls back to expirationDate; the chosen value is
            // converted to a local date-time, turned into a string and parsed back with the
            // yyyy-MM-dd pattern, and the !! throws if DateUtils returns null for that string.
            val expirationDate = subscriptionMDTO.lastValidDate?.let {
                DateUtils.getDateFromString(
                    "yyyy-MM-dd",
                    DateUtils.getLocalDateTimeFromOffsetDateTime(subscriptionMDTO.lastValidDate)
                        .toString()
                )!!
            } ?: run {
                DateUtils.getDateFromString(
                    "yyyy-MM-dd",
                    DateUtils.getLocalDateTimeFromOffsetDateTime(subscriptionMDTO.expirationDate)
                        .toString()
                )!!
            }

            // The parsed date is reformatted as MM/dd/yy and substituted into the cancel
            // description.
            description.text = getString(
                R.string.subz_active_cancel_subscription_desc,
                DateUtils.getStringFromDate(expirationDate, "MM/dd/yy")
            )

            actionButton.text = getString(R.string.subz_active_cancel_subscription_button)
            closeText.text = getString(R.string.subz_active_card_no_thanks_button)

        } else if (subscriptionMDTO.expirationDate != null) {
            header.text = getString(R.string.common_oh_veldaro)
            val days = subscriptionMDTO.daysUntilExpiration
            if (isMultiWarning){
                description.text = getString(R.string.subscriptionz_multiple_modal_warning)
            }
            else {
                // days both selects the plural form and fills the format argument, so in English 1
                // picks the singular text and 3 the plural one, each showing the number.
                description.text = resources.getQuantityString(
                    R.plurals.subz_active_subscription_retiring_desc,
                    days,
                    days
                )
            }
            actionButton.text = getString(R.string.common_return)
            closeText.visibility = View.GONE

        } else {
            // Statuses other than the three below leave the header, description and buttons as
            // inflated.
            when (subscriptionMDTO.status) {
                // Expired and invalid payment methods share header, button and close texts and
                // differ only in the description.
                SubscriptionStatus.PAYMENT_METHOD_EXPIRED -> {
                    header.text = getString(R.string.subz_active_card_expired_header)
                    description.text = getString(R.string.subz_active_card_expired_desc)
                    actionButton.text = getString(R.string.subz_active_update_card_button)
                    closeText.text = getString(R.string.subz_active_card_expired_close)
                }
                SubscriptionStatus.PAYMENT_METHOD_INVALID -> {
                    header.text = getString(R.string.subz_active_card_expired_header)
                    description.text = getString(R.string.subz_active_card_deleted_desc)
                    actionButton.text = getString(R.string.subz_active_update_card_button)
                    closeText.text = getString(R.string.subz_active_card_expired_close)
                }
                SubscriptionStatus.CANCEL_REQUESTED -> {
                    header.text = getString(R.string.subz_active_card_expiring_soon_header)
                    description.text = getString(R.string.subz_active_card_expiring_soon_desc)
                    actionButton.text = getString(R.string.subz_active_subscribe_button)
                    closeText.text = getString(R.string.subz_active_card_no_thanks_button)
                }
                else -> {}
            }
        }

        // Both close controls only dismiss; neither notifies the host.
        closeText.setOnClickListener { dismiss() }
        closeImage.setOnClickListener { dismiss() }
        // Dismisses before notifying the host, and the callback uses the field rather than the
        // method parameter; the cancel flag tells the host whether the top button was the cancel
        // action. Multi-warning dialogs only dismiss.
        actionButton.setOnClickListener {
            dismiss()
            if (!isMultiWarning) {
                this.subscriptionMDTO?.let {
                    dialogInterface?.topButtonClicked(it, cancelSubscription)
                }
            }
        }
    }

    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)

        // The typed getParcelable is the API 33 form; older devices read the Gson JSON string that
        // newInstance wrote under the same key, and both sides apply the same SDK check on one
        // device.
        subscriptionMDTO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            bundle.getParcelable(EXTRA_SUBSCRIPTION, Subscription::class.java)
        else
            GsonSingleton.fromJson(bundle.getString(EXTRA_SUBSCRIPTION), Subscription::class.java)

        // Bundle.getBoolean returns false for absent keys, so dialogs built with the
        // three-argument newInstance read isFromSubscriptionzTab and isMultiWarning as false.
        warning = bundle.getBoolean(EXTRA_WARNING)
        cancelSubscription = bundle.getBoolean(EXTRA_CANCEL)
        isFromSubscriptionzTab = bundle.getBoolean(EXTRA_FROM_SUBSCRIPTIONS_TAB, false)
        isMultiWarning = bundle.getBoolean(EXTRA_MULTI_WARNING, false)
    }

    companion object {
        /**
         * Key for the subscription MDTO.
         */
        private const val EXTRA_SUBSCRIPTION: String =
            "com.veldaro.consumermobile.subscriptionv2.EXTRA_SUBSCRIPTION"

        /**
         * Key for the warning boolean.
         */
        private const val EXTRA_WARNING: String =
            "com.veldaro.consumermobile.subscriptionv2.EXTRA_WARNING"

        /**
         * Key for the cancel boolean.
         */
        private const val EXTRA_CANCEL: String =
            "com.veldaro.consumermobile.subscriptionv2.EXTRA_CANCEL"

        /**
         * Key for the multi warning boolean.
         */
        private const val EXTRA_MULTI_WARNING: String =
            "com.veldaro.consumermobile.subscriptionv2.EXTRA_MULTI_WARNING"

        /**
         * Key for the isFromSubscriptionzTab boolean.
         */
        private const val EXTRA_FROM_SUBSCRIPTIONS_TAB: String =
            "com.veldaro.consumermobile.subscriptionv2.EXTRA_FROM_SUBSCRIPTIONS_TAB"

        /**
         * Creates a new dialog.
         * @param subscription the subscription.
         * @param warning whether the dialog is for a warning.
         * @param cancel whether the dialog is for cancelling a subscription
         * @return the new ActiveSubsWarningDialog.
         */
        fun newInstance(
            subscription: Subscription,
            warning: Boolean,
            cancel: Boolean
        ): ActiveSubsWarningDialog {
            // The subscription is stored in the form getArgumentsFromBundle expects for this SDK
            // level; only the warning and cancel flags are written, leaving the other flags to
            // default to false.
            val args = Bundle().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    this.putParcelable(EXTRA_SUBSCRIPTION, subscription)
                else
                    this.putString(EXTRA_SUBSCRIPTION, GsonSingleton.toJson(subscription))

                this.putBoolean(EXTRA_WARNING, warning)
                this.putBoolean(EXTRA_CANCEL, cancel)
            }
            val subscriptionWarningDialog = ActiveSubsWarningDialog()
            // Storing the bundle as fragment arguments lets the framework restore the same flags
            // when it recreates the dialog.
            subscriptionWarningDialog.arguments  = args
            return subscriptionWarningDialog
        }
        /**
         * Creates a new dialog for multiple messages.
         * @param subscription the subscription.
         * @param warning whether the dialog is for a warning.
         * @param cancel whether the dialog is for cancelling a subscription
         * @param isMultiWarning whether the dialog has multiple warnings
         * @param isFromSubscriptionzTab whether the dialog was from subscriptionz
         * @return the new ActiveSubsWarningDialog.
         */
        fun newInstance(
            subscription: Subscription,
            warning: Boolean,
            cancel: Boolean,
            isMultiWarning: Boolean,
            isFromSubscriptionzTab: Boolean
        ): ActiveSubsWarningDialog {
            // Same encoding as the three-argument overload, plus the multi-warning and
            // subscriptions-tab flags.
            val args = Bundle().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    this.putParcelable(EXTRA_SUBSCRIPTION, subscription)
                else
                    this.putString(EXTRA_SUBSCRIPTION, GsonSingleton.toJson(subscription))

                this.putBoolean(EXTRA_WARNING, warning)
                this.putBoolean(EXTRA_MULTI_WARNING, isMultiWarning)
                this.putBoolean(EXTRA_FROM_SUBSCRIPTIONS_TAB, isFromSubscriptionzTab)
                this.putBoolean(EXTRA_CANCEL, cancel)
            }
            val subscriptionWarningDialog = ActiveSubsWarningDialog()
            subscriptionWarningDialog.arguments = args
            return subscriptionWarningDialog
        }
    }
}
