/*
 * Runs the gift-voucher redeem screen. Building the content starts a background worker that loads
 * the voucher details, and a looping tap-to-unwrap animation then leads to a gift info fragment
 * with two bottom buttons. The voucher key, start time, end time and signature come in as intent
 * extras and are passed unchanged to the workers. selectedPaymentId chooses the last step: -1
 * sends the confirm button to the convert worker, and any other id sends it to the redeem worker
 * for that payment method. On success, both paths show a dialog whose callback opens PayActivity
 * and finishes this activity.
 */
package com.veldaro.consumermobile.pay.ui.gift.redeem

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.PageLoadingErrorView
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.util.AnimationHelper
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel
import com.veldaro.consumermobile.pay.data.PaymentMethod
import com.veldaro.consumermobile.pay.data.RedeemedGiftInfo
import com.veldaro.consumermobile.pay.network.gift.GiftConvertWorker
import com.veldaro.consumermobile.pay.network.gift.GiftRedeemDetailsWorker
import com.veldaro.consumermobile.pay.network.gift.GiftRedeemWorker
import com.veldaro.consumermobile.pay.ui.pay.PayActivity
import com.veldaro.consumermobile.pay.util.SendAGiftObjectWriter

class RedeemAGiftActivity : BaseActivity() {
    /**
     * Only set from the confirm fragment just before convertGift runs; until then it stays null
     * and is passed to the convert worker as is.
     */
    private var name: String? = null
    private var confirmationFragment: RedeemAGiftConfirmFragment? = null

    private var voucherKey: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var signature: String? = null
    private var redeemedGiftInfo: RedeemedGiftInfo? = null
    /**
     * Copied from preferences once the details worker succeeds, and never null after that. Its
     * size decides which bottom buttons show, and it is handed to the choose-card fragment.
     */
    private var zCards: ArrayList<PaymentMethod>? = null
    /**
     * -1 marks the new-card path. It is reset by the primary button and overwritten when a view
     * tagged with a PaymentMethodViewModel is clicked.
     */
    var selectedPaymentId: Long = -1

    /**
     * Tags under which the info, choose and confirm fragments are placed in the fragment
     * container.
     */
    internal val TAG_GIFT_INFO_FRAGMENT = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivityNew.TAG_GIFT_INFO_FRAGMENT"
    private val TAG_CHOOSE_FRAGMENT = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivityNew.TAG_CHOOSE_FRAGMENT"
    private val TAG_CONFIRM_FRAGMENT = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivityNew.TAG_CONFIRM_FRAGMENT"

    private lateinit var pageErrorView: PageLoadingErrorView
    private lateinit var conatainer: ConstraintLayout

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.redeem_gift_title)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.redeem_gift_container
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.pastel_purple
    }

    override fun getTopBarColor(): Int {
        return R.color.pastel_purple
    }

    override fun getContentView(): Int {
        return R.layout.gift_redeem_activity_new
    }

    /**
     * The primary and secondary buttons hide the bottom area when they open their fragments, so it
     * is shown again once back navigation lands on the info fragment.
     */
    override fun onActivityBackPressed() {
        super.onActivityBackPressed()
        if (currentFragment is RedeemAGiftInfoFragment) {
            aboveBottomBarArea.visibility = View.VISIBLE
        }
    }

    private lateinit var tapToUnwrapAnimationView1: LottieAnimationView
    lateinit var tapToUnwrapAnimationView2: LottieAnimationView

    /**
     * The primary button starts the new-card path and the secondary button starts the
     * existing-card path; see bottomPrimaryButtonClicked and bottomSecondaryButtonClicked.
     */
    override fun buildBottomButtons(primaryButton: VeldaroButtonNew?, secondaryButton: VeldaroButtonNew?) {
        super.buildBottomButtons(primaryButton, secondaryButton)
        secondaryButton?.setText(getString(R.string.redeem_gift_add_card))
        primaryButton?.setText(getString(R.string.redeem_gift_new_card))
    }

    /**
     * The worker callbacks in retrieveVoucherInfo use these lateinit views, so the views are bound
     * before the fetch is started. The debug context menu is attached to the title only in debug
     * builds.
     */
    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        tapToUnwrapAnimationView1 = contentView.findViewById(R.id.redeem_tap_to_unwrap_animation_part_1)
        tapToUnwrapAnimationView2 = contentView.findViewById(R.id.redeem_tap_to_unwrap_animation_part_2)
        pageErrorView = contentView.findViewById(R.id.redeem_gift_error_view)
        conatainer = contentView.findViewById(R.id.redeem_gift_parent)
        retrieveVoucherInfo()
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle)
        }
    }

    /**
     * A missing key leaves its field null, and that null is passed on to the workers.
     */
    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)
        voucherKey = bundle.getString(EXTRA_VOUCHER_KEY)
        startTime = bundle.getString(EXTRA_START_TIME)
        endTime = bundle.getString(EXTRA_END_TIME)
        signature = bundle.getString(EXTRA_SIGNATURE)
    }

    /**
     * Called once the details load, and again from the debug menu. The first view loops forever
     * and waits for a tap. The second view only gets its render mode here; it is played once, in
     * onTapToUnwrapClicked.
     */
    private fun setupAnimations() {
        pageErrorView.visibility = View.GONE
        contentView.background = ContextCompat.getDrawable(baseActivity, R.drawable.background_sticker_light_purple_repeated)
        tapToUnwrapAnimationView1.visibility = View.VISIBLE
        tapToUnwrapAnimationView1.setRenderMode(RenderMode.HARDWARE)
        tapToUnwrapAnimationView1.setRepeatCount(LottieDrawable.INFINITE)
        tapToUnwrapAnimationView2.setRenderMode(RenderMode.HARDWARE)
        tapToUnwrapAnimationView1.setOnClickListener { onTapToUnwrapClicked(it) }
    }

    /**
     * Resetting the id to -1 makes the confirm button take the convert path. The amount is
     * formatted as currency with a fallback of 0.0, and the field keeps this fragment so onClick
     * can read the entered name later.
     */
    override fun bottomPrimaryButtonClicked(v: View?) {
        selectedPaymentId = -1
        confirmationFragment = RedeemAGiftConfirmFragment.newInstance(selectedPaymentId, NumberFormatUtil.formatCurrency(redeemedGiftInfo?.amount
                ?: 0.0), redeemedGiftInfo?.giftCardName, R.color.pastel_purple)

        FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, confirmationFragment, TAG_CONFIRM_FRAGMENT, true)
        aboveBottomBarArea.visibility = View.GONE
    }

    override fun bottomSecondaryButtonClicked(v: View?) {
        // Unlike the primary path, the amount goes through "%s", so 25.0 becomes the text "25.0"
        // instead of a currency string.
        val fragment = RedeemAGiftChooseCardFragment.newInstance(String.format("%s", redeemedGiftInfo?.amount), zCards, R.color.pastel_purple)
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, fragment, TAG_CHOOSE_FRAGMENT, true)
        aboveBottomBarArea.visibility = View.GONE
        setTopBarTitle(getString(R.string.gift_add_funds_to_card_title))
    }

    /**
     * Payment-method rows carry their view model as a tag and are handled before the id switch.
     * Any other id falls through to the base class.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.tag is PaymentMethodViewModel) {
            selectedPaymentId = (v.tag as PaymentMethodViewModel).paymentMethodId
            // This local shadows the field, so confirmationFragment still points to the last
            // new-card fragment, if there was one.
            val confirmationFragment = RedeemAGiftConfirmFragment.newInstance(selectedPaymentId
                    , String.format("%s", redeemedGiftInfo?.amount), null, R.color.pastel_purple)
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, confirmationFragment, TAG_CONFIRM_FRAGMENT, true)
            return
        }

        when (v.id) {
            R.id.redeem_gift_confirm_button -> {
                // The progress dialog stays up until one of the worker callbacks hides it.
                showProgressDialog()
                if (selectedPaymentId == -1L) {
                    // If the fragment is not valid, name keeps its previous value, which is null
                    // on the first try.
                    if (isFragmentValid(confirmationFragment)) {
                        name = confirmationFragment?.name
                    }
                    convertGift()
                } else {
                    redeemGift()
                }
            }
            else -> {
                super.onClick(v)
            }
        }

    }

    /**
     * Converts the voucher for the new-card path, using the name from the confirm fragment. In
     * WorkManager, ExistingWorkPolicy.KEEP keeps any unfinished work with the same unique name
     * instead of replacing it, so repeated confirm taps do not queue a second conversion.
     */
    private fun convertGift() {
        enqueueUniqueWorkReauth(
                GiftConvertWorker.getTag(),
                "ConvertAGiftWatcher",
                ExistingWorkPolicy.KEEP,
                GiftConvertWorker.getOneTimeWorkRequest(baseActivity, voucherKey, startTime, endTime, signature, name),
                false, object : UniqueWorkTagObserver {
            override fun onWorkStarted() {

            }

            // Hiding the fragment container while the success dialog is up leaves nothing behind
            // it. navigateToPay runs from the dialog's callback.
            override fun onWorkSucceeded(workInfo: WorkInfo, isResponseFromNetwork: Boolean?) {
                hideProgressDialog(getString(R.string.common_nice),
                        getString(R.string.gift_added_success_message),
                        { navigateToPay() })
                findViewById<View>(fragmentContainerId)?.visibility = View.GONE
            }

            override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo) {
                hideProgressDialog()
                // The error dialog is built from the status code and server response, with a
                // conversion-specific fallback message.
                val dialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                        baseActivity, statusCode, error, getString(R.string.error_transferring_voucher))
                FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "RedeemVoucherFailureDialog")
            }
        })
    }


    /**
     * Sends the voucher to the chosen payment method, with the amount given as "%s" text. The
     * success and failure handling matches convertGift; only the fallback error message differs.
     */
    private fun redeemGift() {
        enqueueUniqueWorkReauth(
                GiftRedeemWorker.getTag(),
                "RedeemGiftWorker",
                ExistingWorkPolicy.KEEP,
                GiftRedeemWorker.getOneTimeWorkRequest(baseActivity, voucherKey, startTime, endTime, signature, selectedPaymentId
                        , String.format("%s", redeemedGiftInfo?.amount)),
                object : UniqueWorkTagObserver {
                    override fun onWorkStarted() {

                    }

                    override fun onWorkSucceeded(workInfo: WorkInfo, isResponseFromNetwork: Boolean?) {
                        hideProgressDialog(getString(R.string.common_nice),
                                getString(R.string.gift_added_success_message),
                                { navigateToPay() })
                        findViewById<View>(fragmentContainerId)?.visibility = View.GONE
                    }

                    override fun onWorkFailed(statusCode: Int, error: ServerResponse,
                                              workInfo: WorkInfo) {
                        hideProgressDialog()
                        val dialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                                baseActivity,
                                statusCode,
                                error,
                                getString(R.string.error_redeeming_voucher))
                        FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "RedeemVoucherFailureDialog")
                    }

                })
    }

    /**
     * The progress dialog is shown before the request, and both callbacks hide it. On success, the
     * gift info and zCards are read back from stored preferences, not from workInfo.
     */
    private fun retrieveVoucherInfo() {
        showProgressDialog()
        enqueueUniqueWorkReauth(
                GiftRedeemDetailsWorker.getTag(),
                "RedeemAGiftValueWorker",
                ExistingWorkPolicy.KEEP,
                GiftRedeemDetailsWorker.getOneTimeWorkRequest(baseActivity, voucherKey),
                object : UniqueWorkTagObserver {
                    override fun onWorkStarted() {

                    }

                    override fun onWorkSucceeded(workInfo: WorkInfo, isResponseFromNetwork: Boolean?) {
                        redeemedGiftInfo = SendAGiftObjectWriter.getRedeemedGiftInfo(baseActivity)

                        val zCards = PreferenceObjectWriter.getZCards(baseActivity)
                        // A null list from preferences becomes an empty copy, so zCards is
                        // non-null from here on.
                        this@RedeemAGiftActivity.zCards = java.util.ArrayList(zCards ?: emptyList())
                        // The buttons are set up before setupAnimations makes the unwrap view
                        // tappable.
                        setUpBottomButtonsWithZCards()
                        setupAnimations()
                        hideProgressDialog()
                    }

                    override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo) {
                        // On failure, the unwrap animation is never set up; the error view shows
                        // the server's title and message on a plain purple background.
                        conatainer.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.pastel_purple))
                        pageErrorView.visibility = View.VISIBLE
                        pageErrorView.setErrorMessaging(error.title(), error.message())
                        hideProgressDialog()
                    }
                })
    }

    /**
     * With 20 cards the new-card button is hidden, and with 0 cards the add-to-card button is
     * hidden. For example, 5 cards keeps both buttons.
     */
    private fun setUpBottomButtonsWithZCards() {
        if (zCards != null) {
            if (zCards!!.size == 20) {
                aboveBottomPrimaryButton?.visibility = View.GONE
            } else if (zCards!!.isEmpty()) {
                aboveBottomSecondaryButton?.visibility = View.GONE
            }
        } else {
            aboveBottomSecondaryButton?.visibility = View.GONE
        }
    }

    /**
     * Debug-only menu with one item that replays the unwrap setup.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Animation")
    }

    /**
     * Items are matched by their title text. Every selection is reported as handled.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (String.format("%s", item.title)) {
            "Show Animation" -> setupAnimations()
        }
        return true
    }

    companion object {

        private const val EXTRA_VOUCHER_KEY = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_VOUCHER_KEY"
        private const val EXTRA_START_TIME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_START_TIME"
        private const val EXTRA_END_TIME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_END_TIME"
        private const val EXTRA_SIGNATURE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_SIGNATURE"

        /**
         * Static entry point that forwards to the private handler on the given activity.
         */
        @JvmStatic
        fun onTapToUnwrapClicked(activity: RedeemAGiftActivity, v: View) {
            activity.onTapToUnwrapClicked(v)
        }

        @JvmStatic
        fun newIntent(context: Context?, voucherKey: String?, startTime: String?, endTime: String?, signature: String?): Intent {
            val intent = Intent(context, RedeemAGiftActivity::class.java)
            intent.putExtra(EXTRA_VOUCHER_KEY, voucherKey)
            intent.putExtra(EXTRA_START_TIME, startTime)
            intent.putExtra(EXTRA_END_TIME, endTime)
            intent.putExtra(EXTRA_SIGNATURE, signature)
            return intent
        }

    }

    /**
     * Passes selectedPaymentId to PayActivity, so the convert path passes -1. finish removes this
     * screen from the task.
     */
    private fun navigateToPay(){
        startActivity(PayActivity.newIntent(baseActivity, selectedPaymentId, false))
        finish()
    }

    /**
     * Swaps the looping view for the one-shot unwrap view. The info fragment is built first, with
     * a fallback of "" for the purchaser name and 0.0 for the amount.
     */
    private fun onTapToUnwrapClicked(v: View) {

        tapToUnwrapAnimationView1.visibility = View.GONE
        tapToUnwrapAnimationView2.visibility = View.VISIBLE
        tapToUnwrapAnimationView2.playAnimation()

        val fragment = RedeemAGiftInfoFragment.newInstance(baseActivity, redeemedGiftInfo?.purchaserName
                ?: "",
                redeemedGiftInfo?.backgroundKey, redeemedGiftInfo?.defaultImage,
                redeemedGiftInfo?.animationImages,
                redeemedGiftInfo?.amount ?: 0.0, redeemedGiftInfo?.message)

        // With system animations on, the fragment swap waits until the unwrap animation ends.
        // Unlike the choose and confirm fragments, the info fragment is placed with false as the
        // last argument.
        if (AnimationHelper.areSystemAnimationsEnabled(baseActivity)) {
            tapToUnwrapAnimationView2.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Fades the unwrap view out with a duration argument of 700 while the info
                    // fragment and bottom buttons appear.
                    AnimationHelper.fadeViewOut(tapToUnwrapAnimationView2, 700)

                    FragmentTransactionHelper.replace(baseActivity,
                            fragmentManager, fragmentContainerId,
                            fragment, TAG_GIFT_INFO_FRAGMENT, false)
                    aboveBottomBarArea.visibility = View.VISIBLE
                    aboveBottomButtonContainer.visibility = View.VISIBLE
                }
            })
        } else {
            // With system animations off, the unwrap view is hidden right away and the info
            // fragment shows without waiting for the animation.
            tapToUnwrapAnimationView2.visibility = View.GONE
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, fragment, TAG_GIFT_INFO_FRAGMENT, false)
            aboveBottomBarArea.visibility = View.VISIBLE
            aboveBottomButtonContainer.visibility = View.VISIBLE
        }
    }
}
