/*
 * Shows the charge details and pricing for an EV charger as a two-tab pager with a bottom start or
 * stop button. getArgumentsFromBundle picks the opening tab from the intent extra and loads any
 * saved ChargeAndPaySession from preferences. getTabItems uses that session to choose between a
 * details-plus-pricing layout (start) and a status-plus-pricing layout (stop). buildContentView
 * then opens the chosen tab and shows the confirm-purchase widget only on the details tab when no
 * charging details exist. The bottom button, the primary dialog button and the widget's confirm
 * each show a progress dialog. After 2000 ms on the main looper, each replaces it with a start or
 * stop error dialog.
 */
package com.veldaro.consumermobile.solbelio.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseDualPagerActivity
import com.veldaro.consumermobile.common.ui.dialog.ContentDialog
import com.veldaro.consumermobile.common.ui.view.BaseTabItem
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget
import com.veldaro.consumermobile.common.ui.view.DualTabPagerItem
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.solbelio.data.ChargeAndPaySession
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter
import com.veldaro.consumermobile.pay.data.PaymentMethod
import com.veldaro.consumermobile.pay.util.GooglePayHelper

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import java.util.Locale

class ChargeAndPayDetailsActivity : BaseDualPagerActivity(), ConfirmPurchaseWidget.ViewPriceBreakdownListener,
    ContentDialog.ContentDialogFragmentListener {
    private var startTab: Int? = null
    private var chargeDetailsFragment: ChargeDetailsFragment? = null
    private var chargeStatusFragment: ChargeStatusFragment? = null
    private var chargePricingFragment: ChargePricingFragment? = null
    private var chargeAndPaySession: ChargeAndPaySession? = null

    override fun getTopBarColor(): Int {
        return R.color.evcharger_top_bar_color
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.evcharger_status_bar_color
    }

    override fun shouldShowBottomAreaRip(): Boolean {
        return false
    }

    override fun getBottomNavItemToSelect(): Int {
        return R.id.bottom_nav_more
    }

    override fun shouldShowTutorialButton(): Boolean {
        return true
    }

    override fun getCustomTopBarTitle(): String {
        return String.format(Locale.getDefault(), getString(R.string.charge_and_pay_details_title), "12")
    }

    /**
     * This reads chargeAndPaySession, which is only set in getArgumentsFromBundle. The session
     * must therefore be loaded before the tabs are built, or the start layout is always chosen.
     * Details or status goes first and pricing second, so the pager indices match
     * CHARGE_DETAILS_TAB (0) and CHARGE_PRICING_TAB (1).
     */
    override fun getTabItems(): List<DualTabPagerItem?> {
        val tabItems = mutableListOf<BaseTabItem?>()
        // With no session, the fragment for the unused layout is set to null, so only one of
        // chargeDetailsFragment and chargeStatusFragment is non-null at a time.
        if (chargeAndPaySession == null) {
            chargeStatusFragment = null
            chargeDetailsFragment = ChargeDetailsFragment.newInstance()
            chargePricingFragment = ChargePricingFragment.newInstance()
            tabItems.add(
                BaseTabItem(
                    getString(R.string.charge_details_tab_name),
                    chargeDetailsFragment, null, null
                )
            )
            tabItems.add(
                BaseTabItem(
                    getString(R.string.charge_pricing_tab_name),
                    chargePricingFragment, null, null
                )
            )
            return mutableListOf<DualTabPagerItem?>(
                DualTabPagerItem(getString(R.string.charge_details_button_start), tabItems, null)
            )
        } else {
            // Any saved session, even one whose chargingSessionDetails is null, selects the stop
            // layout.
            chargeDetailsFragment = null
            chargeStatusFragment = ChargeStatusFragment.newInstance()
            chargePricingFragment = ChargePricingFragment.newInstance()
            tabItems.add(
                BaseTabItem(
                    getString(R.string.charge_details_tab_name),
                    chargeStatusFragment, null, null
                )
            )
            tabItems.add(
                BaseTabItem(
                    getString(R.string.charge_pricing_tab_name),
                    chargePricingFragment, null, null
                )
            )
            return mutableListOf<DualTabPagerItem?>(
                DualTabPagerItem(getString(R.string.charge_details_button_stop), tabItems, null)
            )
        }
    }

    override fun getArgumentsFromBundle(bundle: Bundle?) {
        super.getArgumentsFromBundle(bundle)

        // Bundle.getInt returns 0 for an absent key, so a missing extra gives CHARGE_DETAILS_TAB
        // without a log. A null bundle gives null and lands in the else branch.
        val chargeDetailTab = bundle?.getInt(EXTRA_CHARGE_DETAIL_TAB)
        startTab = when (chargeDetailTab) {
            CHARGE_PRICING_TAB -> CHARGE_PRICING_TAB
            CHARGE_DETAILS_TAB -> CHARGE_DETAILS_TAB
            else -> {
                Loggable.log(Log.ERROR, "ChargeAndPayDetailsActivity", "Incorrect tab")
                CHARGE_DETAILS_TAB
            }
        }
        chargeAndPaySession = ChargeAndPayPreferenceObjectWriter.getChargeAndPaySession(this)
    }

    override fun buildTopArea(inflater: LayoutInflater?) {
        super.buildTopArea(inflater)
        topAreaIconContainer.visibility = View.GONE
    }

    override fun bottomItemSelected(index: Int) {
        super.bottomItemSelected(index)

        // This branch tests chargingSessionDetails rather than the session itself. A session
        // without details therefore shows the stop tabs but takes the start path here.
        if (chargeAndPaySession?.chargingSessionDetails != null) {
            showProgressDialog()
            val handler = Handler(Looper.getMainLooper())
            // Each call posts its own delayed task, so the progress dialog stays up for 2000 ms
            // before the error dialog replaces it.
            handler.postDelayed({
                hideProgressDialog()
                showStopErrorDialog()
            }, 2000)
        } else {
            showProgressDialog()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                hideProgressDialog()
                showStartErrorDialog()
            }, 2000)
        }
    }


    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        // startTab is null only if getArgumentsFromBundle never ran, and then the details tab
        // opens.
        viewPager.currentItem = startTab ?: CHARGE_DETAILS_TAB

        // The purchase widget only appears on the details tab with no active charging details. For
        // example, starting on CHARGE_PRICING_TAB hides it even without a session.
        if (viewPager.currentItem == CHARGE_DETAILS_TAB && chargeAndPaySession?.chargingSessionDetails == null) {
            showConfirmPurchaseWidget()
        } else {
            hideConfirmPurchaseWidget()
        }
    }

    override fun setUpBottomButtons() {
        super.setUpBottomButtons()

        // This assumes the first child of bottomButtonHolder is a ConstraintLayout whose first
        // child is a VeldaroButton. Any other layout throws ClassCastException.
        val topHolder = bottomButtonHolder.getChildAt(0) as ConstraintLayout
        val button = topHolder.getChildAt(0) as VeldaroButton
        // The colour is passed as a resource id, not a resolved colour value.
        button.setStrokeColor(R.color.white)

        // Override the horizontal padding of the button
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.common_margin_med_small)
        button.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    override fun getColorTheme(): Int {
        return 0
    }

    override fun showConfirmPurchaseWidget() {
        super.showConfirmPurchaseWidget()
        val priceLabelText: String = getString(R.string.charge_details_button_start)
        // CREDIT_CARD is the only method listed, and the Google Pay flag is true only when the
        // availability status is AVAILABLE. The label reuses the start button text, and confirming
        // routes to handleConfirmPurchase.
        confirmPurchaseWidget.bindData(
            baseActivity,
            ArrayList<PaymentMethod.PaymentMethodTypeEnum?>(
                mutableListOf<PaymentMethod.PaymentMethodTypeEnum?>(
                    PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD,
                )
            ),
            googlePayAvailabilityStatus == GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE,
            0f, true,
            ContextCompat.getString(this, R.string.view_price_details),
            false, priceLabelText, null, null, false,
            { method -> handleConfirmPurchase(this, method) }
        )
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun onViewPriceBreakdownClicked() {
        // No-op
    }

    /**
     * The dialog's positive button reads "try again" and its second button reads "need help". The
     * "ChargingStartError" tag names the dialog in the fragment manager.
     */
    private fun showStartErrorDialog() {
        FragmentTransactionHelper.showDialogFragment(
            supportFragmentManager,
            DialogHelper.getInformationalDialog(
                -1,
                R.drawable.error_uhoh_dialog_header_image,
                getString(R.string.start_charge_error_title),
                getString(R.string.start_charge_error_msg),
                getString(R.string.carwash_try_again),
                getString(R.string.start_wash_need_help)
            ),
            "ChargingStartError"
        )
    }

    /**
     * Unlike the start dialog, null is passed in place of the second button text.
     */
    private fun showStopErrorDialog() {
        FragmentTransactionHelper.showDialogFragment(
            supportFragmentManager,
            DialogHelper.getInformationalDialog(
                -1,
                R.drawable.error_uhoh_dialog_header_image,
                getString(R.string.stop_charge_error_title),
                getString(R.string.stop_charge_error_msg),
                getString(R.string.carwash_try_again),
                null
            ),
            "ChargingStopError"
        )
    }

    /**
     * Mirrors bottomItemSelected: the presence of chargingSessionDetails picks the stop or the
     * start error dialog after the same 2000 ms delay.
     */
    override fun onPrimaryButtonClicked() {
        if (chargeAndPaySession?.chargingSessionDetails != null) {
            showProgressDialog()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                hideProgressDialog()
                showStopErrorDialog()
            }, 2000)
        } else {
            showProgressDialog()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                hideProgressDialog()
                showStartErrorDialog()
            }, 2000)
        }
    }

    companion object {
        const val CHARGE_DETAILS_TAB: Int = 0
        const val CHARGE_PRICING_TAB: Int = 1

        /**
         * The extra is read back in getArgumentsFromBundle, so both sides must use this same key.
         */
        private const val EXTRA_CHARGE_DETAIL_TAB = "com.veldaro.consumermobile.solbelio.ui.ChargeAndPayDetailsActivity.EXTRA_CAR_WASH_TAB"

        /**
         * With SOURCE retention, the annotation only lets lint check tab arguments at compile time
         * and is absent at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(CHARGE_DETAILS_TAB, CHARGE_PRICING_TAB)
        annotation class ChargeDetailsTab

        /**
         * The purchase widget's confirm callback, also reached through CallbackDispatcher. The
         * widget's confirm follows the same 2000 ms start path as the bottom button.
         */
        @JvmStatic
        fun handleConfirmPurchase(activity: ChargeAndPayDetailsActivity, method: PaymentMethod?) {
            // Unlike the instance methods, this path never checks the session and always ends in
            // the start error dialog.
            activity.showProgressDialog()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                activity.hideProgressDialog()
                activity.showStartErrorDialog()
            }, 2000)
        }

        fun newIntent(context: Context): Intent {
            // With no tab given, the activity opens on the details tab.
            return newIntent(context, CHARGE_DETAILS_TAB)
        }

        fun newIntent(context: Context, @ChargeDetailsTab startTab: Int): Intent {
            // startTab is not checked here; an out-of-range value is logged and replaced with the
            // details tab when the activity reads it.
            val intent = Intent(context, ChargeAndPayDetailsActivity::class.java)
            intent.putExtra(EXTRA_CHARGE_DETAIL_TAB, startTab)
            return intent
        }
    }
}
