/*
 * Shows an active subscription in a bottom sheet: its terms, one date line, its payment method and
 * a cancel button. newInstance packs the subscription into the fragment arguments, as a Parcelable
 * on API 33 and up or as a Gson JSON string below that. onCreateView unpacks it, builds the terms
 * rows, picks which date to show and looks up the payment method by id from preferences. The host
 * activity must implement ActiveSubsBottomSheetFragmentInterface, because back presses and cancel
 * taps are forwarded to it. When the dialog is shown, onDialogShow makes it non-cancelable and
 * non-hideable, turns off the dimming and sets the peek height.
 */
package com.veldaro.consumermobile.subscription.ui.active

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.ActivePaymentMethodView
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.pay.data.PaymentMethod
import com.veldaro.consumermobile.subscription.data.Subscription

import java.util.Date

class ActiveSubsBottomSheetFragment() : BottomSheetDialogFragment()
{
    /**
     * Host activity, set in onAttach; receives the dismiss and cancel events.
     */
    private var listener: ActiveSubsBottomSheetFragmentInterface? = null
    /**
     * Filled from the arguments in onCreateView; stays null if the arguments lack the key.
     */
    private var subscriptionMDTO: Subscription? = null
    private var activePaymentMethodView: ActivePaymentMethodView? = null
    private var descriptionContainer: LinearLayout? = null

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // If the host context does not implement the interface, this cast throws
        // ClassCastException.
        listener = context as ActiveSubsBottomSheetFragmentInterface
    }

    /**
     * A dialog subclass is used so that a back press also dismisses the fragment and notifies the
     * listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : BottomSheetDialog(requireContext(), R.style.transparentDialog)
    {
        override fun onBackPressed()
        {
            super.onBackPressed()
            dismiss()
            listener?.onDismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view: View = inflater.inflate(R.layout.fragment_active_subscription_details, container, false)

        activePaymentMethodView = view.findViewById<View>(R.id.subs_active_payment_method_view) as ActivePaymentMethodView
        // The view shows its info area using the subscription-specific layout.
        activePaymentMethodView?.setInfoAreaLayout(R.layout.component_subs_info_area)

        val descriptionContainer: LinearLayout = view.findViewById(R.id.description_container)
        // Stored in the field so updateDescription can add rows to it.
        this.descriptionContainer = descriptionContainer

        val renewDateTextView: TextView = view.findViewById(R.id.subz_renewal_date_content)
        val cancelSubzButton: VeldaroButton = view.findViewById(R.id.subscription_cancel)
        val renewHeaderTextView: TextView = view.findViewById(R.id.subz_renewal_date_header)

        // Must run before updateDescription and the date branch, since both read subscriptionMDTO.
        arguments?.let { arg -> getArgumentsFromBundle(arg) }

        updateDescription()

        // The nullable cast still throws if the context is a non-BaseActivity.
        activePaymentMethodView?.bindContext((context as BaseActivity?), false)

        cancelSubzButton.setOnClickListener { onCancelClick() }

        when
        {
            // The first match wins: expiration date, then a future renewal date, then cancellation
            // date. If none match, the header, date text and button keep their layout defaults.
            subscriptionMDTO?.expirationDate != null ->
            {
                renewHeaderTextView.text = getString(R.string.active_subscription_end_date)
                cancelSubzButton.visibility = View.VISIBLE
                // The offset date-time is converted to a local date-time, its string is parsed
                // with the yyyy-MM-dd pattern, and the result is reformatted as MMM dd.
                renewDateTextView.text = DateUtils.getStringFromDate(
                    DateUtils.getDateFromString("yyyy-MM-dd", DateUtils.getLocalDateTimeFromOffsetDateTime(subscriptionMDTO?.expirationDate).toString()),
                    "MMM dd"
                )
            }
            // A renewal date already in the past falls through to the cancellation case.
            subscriptionMDTO?.nextRenewalDate != null && Date().before(DateUtils.getDateFromString("yyyy-MM-dd", DateUtils.getLocalDateTimeFromOffsetDateTime(subscriptionMDTO?.nextRenewalDate).toString())) ->
            {
                renewHeaderTextView.text = getString(R.string.active_subscription_next_renewal)
                cancelSubzButton.visibility = View.VISIBLE
                renewDateTextView.text = DateUtils.getStringFromDate(
                    DateUtils.getDateFromString("yyyy-MM-dd", DateUtils.getLocalDateTimeFromOffsetDateTime(subscriptionMDTO?.nextRenewalDate).toString()),
                    "MMM dd"
                )
            }
            subscriptionMDTO?.cancellationDate != null ->
            {
                renewHeaderTextView.text = getString(R.string.active_subscription_cancellation_date)
                // This is the only branch that hides the cancel button.
                cancelSubzButton.visibility = View.GONE
                renewDateTextView.text = DateUtils.getStringFromDate(
                    DateUtils.getDateFromString("yyyy-MM-dd", DateUtils.getLocalDateTimeFromOffsetDateTime(subscriptionMDTO?.cancellationDate).toString()),
                    "MMM dd"
                )
            }
        }

        // Without a paymentId, the view keeps whatever payment method it already has.
        subscriptionMDTO?.paymentId?.let {
            val paymentMethod = PreferenceObjectWriter.getPaymentMethodById(
                context,
                subscriptionMDTO!!.paymentId!!
            )
            activePaymentMethodView?.paymentMethod = paymentMethod
        }

        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(v, savedInstanceState)
        // The sheet and window adjustments wait until the dialog is shown, when its window and
        // design_bottom_sheet view exist.
        dialog?.setOnShowListener { dialogInterface -> onDialogShow(this, dialogInterface) }
    }

    private fun getArgumentsFromBundle(bundle: Bundle)
    {
        // The SDK split must match newInstance: on a given device both sides take the same branch,
        // so the stored type matches the read.
        if (bundle.containsKey(EXTRA_SUBSCRIPTION))
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                subscriptionMDTO = bundle.getParcelable<Subscription?>(EXTRA_SUBSCRIPTION, Subscription::class.java)
            }
            else
            {
                @Suppress("deprecation")
                subscriptionMDTO = GsonSingleton.fromJson(bundle.getString(EXTRA_SUBSCRIPTION), Subscription::class.java)
            }
        }
    }

    private fun updateDescription()
    {
        // Null terms hide the container; an empty list leaves it visible with no rows.
        if (subscriptionMDTO?.terms != null)
        {
            subscriptionMDTO?.terms?.let {
                for (term: String in it)
                {
                    // Each term gets its own inflated row inside descriptionContainer.
                    val itemView: View = LayoutInflater.from(activity).inflate(R.layout.cell_subscription_terms, descriptionContainer, false)
                    itemView.findViewById<TextView>(R.id.terms_text).text = term
                    descriptionContainer?.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }
        } else
        {
            descriptionContainer?.visibility = View.GONE
        }
    }

    /**
     * Returns null before onCreateView has run.
     */
    fun getPaymentMethod(): PaymentMethod? = activePaymentMethodView?.paymentMethod

    /**
     * Lets the host replace the displayed method; does nothing before the view exists.
     */
    fun updatePaymentMethod(paymentMethod: PaymentMethod)
    {
        activePaymentMethodView?.paymentMethod = paymentMethod
    }

    private fun onCancelClick()
    {
        // Cancelling is left to the host; the fragment itself does not dismiss.
        listener?.cancelSubscription()
    }

    companion object
    {
        /** Click entry for the shared click listener: the cancel button's action. */
        @JvmStatic
        fun onCancelClick(fragment: ActiveSubsBottomSheetFragment, view: View) = fragment.onCancelClick()

        // Bundle key that newInstance and getArgumentsFromBundle share.
        private const val EXTRA_SUBSCRIPTION = "com.veldaro.consumermobile.subscription.ActiveSubsBottomSheetFragment.EXTRA_SUBSCRIPTION"

        fun newInstance(subscription: Subscription) : ActiveSubsBottomSheetFragment
        {
            val bundle = Bundle()
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                bundle.putParcelable(EXTRA_SUBSCRIPTION, subscription)
            }
            else
            {
                @Suppress("deprecation")
                bundle.putString(EXTRA_SUBSCRIPTION, GsonSingleton.toJson(subscription))
            }
            return ActiveSubsBottomSheetFragment().apply {
                this.arguments = bundle
            }
        }

        private fun onDialogShow(activeSubsBottomSheetFragment: ActiveSubsBottomSheetFragment, dialogInterface: DialogInterface)
        {
            // If there is no dialog or window, the !! on the next lines throws.
            val activeBottomSheetDialog = activeSubsBottomSheetFragment.dialog as BottomSheetDialog?

            activeBottomSheetDialog?.setCancelable(false)

            val params = activeBottomSheetDialog!!.window!!.attributes
            // Zero dim amount while FLAG_DIM_BEHIND stays set, so the content behind is not
            // visibly darkened.
            params.dimAmount = 0.0f
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND

            activeBottomSheetDialog.window?.attributes = params
            // Material's bottom sheet container; its parent is cast to CoordinatorLayout.
            val bottomSheet: FrameLayout? = activeBottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            val parent: CoordinatorLayout = bottomSheet?.parent as CoordinatorLayout
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(
                bottomSheet!!
            )

            // The sheet cannot be swiped away; together with setCancelable(false), only back press
            // closes it.
            behavior.isHideable = false
            // Multiplication runs first: a 2000 px screen gives 2000 * 4 / 10 = 800 px, four
            // tenths of the screen.
            var peekHeight: Int = VeldaroDisplay.getScreenHeight(activeSubsBottomSheetFragment.context) * 4 / 10

            // Inside the detail activity, the sheet peeks above the progress layout, remaining
            // text, remaining amount and two standard margins. Example: screen 2000, views 300,
            // 100 and 150, margin 16 gives 2000 - (300 + 100 + 150 + 32) = 1418 px.
            if (activeSubsBottomSheetFragment.context is ActiveSubsDetailActivity)
            {
                val activity: ActiveSubsDetailActivity = activeSubsBottomSheetFragment.context as ActiveSubsDetailActivity
                peekHeight = VeldaroDisplay.getScreenHeight(activeSubsBottomSheetFragment.context) -
                        (
                                VeldaroDisplay.getViewHeight(activity.progressLayout, VeldaroDisplay.getScreenWidth(activeSubsBottomSheetFragment.context)) +
                                        VeldaroDisplay.getViewHeight(activity.getRemainTextView(), VeldaroDisplay.getScreenWidth(activeSubsBottomSheetFragment.context)) +
                                        VeldaroDisplay.getViewHeight(activity.getRemainingAmountView(), VeldaroDisplay.getScreenWidth(activeSubsBottomSheetFragment.context)) +
                                        activeSubsBottomSheetFragment.resources.getDimensionPixelSize(R.dimen.standard_margin)*2
                                )
            }

            behavior.peekHeight = peekHeight
            Loggable.log(Log.VERBOSE, activeSubsBottomSheetFragment.tag, "Setting Peek Height : $peekHeight")
            // Re-layouts the coordinator's parent so the new peek height takes effect on the
            // already shown sheet.
            parent.parent.requestLayout()
        }
    }
}
