/*
 * Runs the gift voucher redemption screen for a voucher whose key, start time, end time and
 * signature arrive as intent extras. Once the views are bound, a unique background job loads the
 * gift details. On success the code reads the gift and the user's cards from shared preferences,
 * sets up the bottom buttons and shows a looping tap-to-unwrap animation. Tapping it leads to the
 * gift info screen. From there the user either converts the gift with no card or picks a card and
 * redeems to it. `selectedPaymentId` decides which job the redeem button starts, and a successful
 * job opens `PayActivity` and finishes this screen.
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

import kotlin.jvm.JvmStatic

class RedeemAGiftActivityNew : BaseActivity() {

    /**
     * Tags passed to `FragmentTransactionHelper.replace` so that each of the three screens this
     * activity swaps into the container is labelled separately.
     */
    private val TAG_GIFT_INFO_FRAGMENT =
        "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivityNew.TAG_GIFT_INFO_FRAGMENT"
    private val TAG_CHOOSE_FRAGMENT =
        "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivityNew.TAG_CHOOSE_FRAGMENT"
    private val TAG_CONFIRM_FRAGMENT =
        "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivityNew.TAG_CONFIRM_FRAGMENT"

    /**
     * The four voucher values are read in `getArgumentsFromBundle` and passed unchanged to the
     * workers. Any of them is null if its extra was absent.
     */
    private var voucherKey: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var signature: String? = null
    /**
     * Set only from the confirmation fragment just before `convertGift`, so it stays null on the
     * card redeem path.
     */
    private var name: String? = null

    // tap to unwrap views
    private lateinit var tapToUnwrapAnimationView1: LottieAnimationView
    /**
     * The first view loops until tapped. The second plays once, and its end triggers the gift info
     * screen when system animations are on.
     */
    private lateinit var tapToUnwrapAnimationView2: LottieAnimationView

    // error views
    private lateinit var pageErrorView: PageLoadingErrorView
    /**
     * Turned red when loading the voucher details fails, behind the page error view.
     */
    private lateinit var conatainer: ConstraintLayout

    // objects
    private var redeemedGiftInfo: RedeemedGiftInfo? = null
    /**
     * Null until the details job succeeds, after which it holds the stored cards or an empty list.
     */
    private var zCards: ArrayList<PaymentMethod>? = null
    /**
     * -1L means no card is chosen, which sends the redeem button to `convertGift`. A card tap in
     * `onClick` sets it, and the primary button resets it.
     */
    var selectedPaymentId = -1L
    /**
     * Kept only for the no-card path, so the redeem button can read the entered name from this
     * fragment.
     */
    private var confirmationFragment: RedeemAGiftConfirmFragment? = null

    override fun getFragmentContainerId(): Int {
        return R.id.fragmentContainer
    }

    override fun getContentView(): Int {
        return R.layout.activity_redeem_gift_of_the_day
    }

    /**
     * The keys here must match those that `newIntent` writes.
     */
    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)
        voucherKey = bundle.getString(EXTRA_VOUCHER_KEY)
        startTime = bundle.getString(EXTRA_START_TIME)
        endTime = bundle.getString(EXTRA_END_TIME)
        signature = bundle.getString(EXTRA_SIGNATURE)
    }

    /**
     * Debug context menu handler. Every item is reported as consumed, and only "Show Animation"
     * does anything: it replays the unwrap sequence.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        return when (item.title.toString()) {
            "Show Animation" -> {
                setupAnimations()
                true
            }
            else -> {
                true
            }
        }
    }

    /**
     * The views must be looked up before `retrieveVoucherInfo`, because its callbacks touch the
     * error view, the container and the animation views. The context menu is registered only in
     * debug builds.
     */
    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        tapToUnwrapAnimationView1 = contentView.findViewById(R.id.view_tap_to_unwrap_animation_1)
        tapToUnwrapAnimationView2 = contentView.findViewById(R.id.view_tap_to_unwrap_animation_2)
        pageErrorView = contentView.findViewById(R.id.view_page_load_error)
        conatainer = contentView.findViewById(R.id.container)
        retrieveVoucherInfo()
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle)
        }

    }
    /**
     * Hides one bottom button based on the stored cards. Exactly 20 cards hides the primary
     * button, while zero cards or a null list hides the secondary button. For example, 3 cards
     * leave both buttons visible.
     */
    private fun setUpBottomButtonsWithZCards() {
        zCards?.let {
            if (it.count() == 20) {
                aboveBottomPrimaryButton?.visibility = View.GONE
            } else if (it.isEmpty()) {
                aboveBottomSecondaryButton?.visibility = View.GONE
            }
        } ?: run {
            aboveBottomSecondaryButton?.visibility = View.GONE
        }
    }

    /**
     * Clears any error view, sets the gift background and starts the first animation looping. Both
     * animation views use hardware rendering.
     */
    private fun setupAnimations() {
        pageErrorView.visibility = View.GONE
        val background =
            ContextCompat.getDrawable(baseActivity, R.drawable.gift_animation_background)
        contentView.background = background
        tapToUnwrapAnimationView1.visibility = View.VISIBLE
        val renderMode = RenderMode.HARDWARE
        tapToUnwrapAnimationView1.setRenderMode(renderMode)
        tapToUnwrapAnimationView1.repeatCount = LottieDrawable.INFINITE
        tapToUnwrapAnimationView2.setRenderMode(renderMode)
        // The info fragment is built at tap time from `redeemedGiftInfo`, falling back to an empty
        // purchaser name and an amount of 0.0 if the info is null.
        tapToUnwrapAnimationView1.setOnClickListener {
            // hide play animation
            tapToUnwrapAnimationView1.visibility = View.GONE
            tapToUnwrapAnimationView2.visibility = View.VISIBLE
            tapToUnwrapAnimationView2.playAnimation()

            // replace fragment with gift info screen
            val fragment = RedeemAGiftInfoFragment.newInstance(
                baseActivity,
                redeemedGiftInfo?.purchaserName
                    ?: "",
                redeemedGiftInfo?.backgroundKey,
                redeemedGiftInfo?.defaultImage,
                redeemedGiftInfo?.animationImages,
                redeemedGiftInfo?.amount ?: 0.toDouble(),
                redeemedGiftInfo?.message
            )
            // With system animations enabled, the screen switch waits until the second animation
            // ends and then fades that view out over 700 ms. Otherwise the view is hidden and the
            // info fragment replaces the content at once. Both branches then show the bottom bar
            // area and button container.
            if (AnimationHelper.areSystemAnimationsEnabled(baseActivity)) {
                tapToUnwrapAnimationView2.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        AnimationHelper.fadeViewOut(
                            tapToUnwrapAnimationView2,
                            700
                        )
                        FragmentTransactionHelper.replace(
                            baseActivity,
                            fragmentManager,
                            fragmentContainerId,
                            fragment,
                            TAG_GIFT_INFO_FRAGMENT,
                            false
                        )
                        aboveBottomBarArea.visibility = View.VISIBLE
                        aboveBottomButtonContainer.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            } else {
                tapToUnwrapAnimationView2.visibility = View.GONE
                FragmentTransactionHelper.replace(
                    baseActivity,
                    fragmentManager,
                    fragmentContainerId,
                    fragment,
                    TAG_GIFT_INFO_FRAGMENT,
                    false
                )
                aboveBottomBarArea.visibility = View.VISIBLE
                aboveBottomButtonContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the progress dialog, which both callbacks hide. With `ExistingWorkPolicy.KEEP`, a
     * pending job under the same unique name is kept and this request is dropped.
     */
    private fun retrieveVoucherInfo() {
        showProgressDialog()

        enqueueUniqueWorkReauth(
            GiftRedeemDetailsWorker.getTag(),
            "RedeemAGiftValueWorker",
            ExistingWorkPolicy.KEEP,
            GiftRedeemDetailsWorker.getOneTimeWorkRequest(
                baseActivity,
                voucherKey
            ),
            object : UniqueWorkTagObserver {
                override fun onWorkFailed( // show error page
                    statusCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo
                ) {
                    // On failure the container turns red and the page error view shows the title
                    // and message from the server response.
                    conatainer.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.veldaro_red))
                    pageErrorView.visibility = View.VISIBLE
                    pageErrorView.setErrorMessaging(error.title(), error.message())
                    hideProgressDialog()
                }

                override fun onWorkStarted() {}
                override fun onWorkSucceeded(
                    workInfo: WorkInfo,
                    isResponseFromNetwork: Boolean?
                ) {
                    // The worker's result is read from shared preferences, not from the
                    // `WorkInfo`. A null card list becomes an empty list, and `zCards` must be set
                    // before `setUpBottomButtonsWithZCards` runs.
                    redeemedGiftInfo = SendAGiftObjectWriter.getRedeemedGiftInfo(baseActivity)
                    zCards = ArrayList(PreferenceObjectWriter.getZCards(baseActivity) ?: emptyList())
                    setUpBottomButtonsWithZCards()
                    setupAnimations()
                    hideProgressDialog()
                }
            })
    }

    /**
     * After the base back handling, landing back on the gift info screen shows the bottom bar area
     * again, since the choose and confirm screens hide it.
     */
    override fun onActivityBackPressed() {
        super.onActivityBackPressed()
        val currentFragment = currentFragment
        if (currentFragment is RedeemAGiftInfoFragment) {
            aboveBottomBarArea.visibility = View.VISIBLE
        }
    }

    /**
     * The secondary button leads to the choose-card flow and the primary button to the no-card
     * convert flow.
     */
    override fun buildBottomButtons(
        primaryButton: VeldaroButtonNew?,
        secondaryButton: VeldaroButtonNew?
    ) {
        super.buildBottomButtons(primaryButton, secondaryButton)
        secondaryButton?.setText(getString(R.string.redeem_button_redeem))
        primaryButton?.setText(getString(R.string.redeem_gift_btn_send_now))
    }

    /**
     * Resets `selectedPaymentId` to -1 so the later redeem tap converts the gift. The confirm
     * fragment receives the currency-formatted amount (0.0 if the info is null), the gift card
     * name and -1L as its card id. It is kept in `confirmationFragment` so the name can be read
     * later.
     */
    override fun bottomPrimaryButtonClicked(v: View?) {
        selectedPaymentId = -1
        // confirm to redeem with convert to consumer
        val amount = NumberFormatUtil.formatCurrency(
            redeemedGiftInfo?.amount ?: 0.toDouble()
        )
        confirmationFragment = RedeemAGiftConfirmFragment.newInstance(
            -1L,
            amount,
            redeemedGiftInfo?.giftCardName,
            R.color.veldaro_red
        )
        FragmentTransactionHelper.replace(
            baseActivity,
            fragmentManager,
            fragmentContainerId,
            confirmationFragment,
            TAG_CONFIRM_FRAGMENT,
            true
        )
        aboveBottomBarArea.visibility = View.GONE
    }

    /**
     * Opens the card chooser with the stored cards. The amount is passed as the raw `toString` of
     * a nullable Double: 25.0 becomes "25.0", and a null amount becomes the text "null".
     */
    override fun bottomSecondaryButtonClicked(v: View?) {
        // choose card screen
        val fragment =
            RedeemAGiftChooseCardFragment.newInstance(
                redeemedGiftInfo?.amount.toString(),
                zCards, R.color.veldaro_red
            )
        FragmentTransactionHelper.replace(
            baseActivity,
            fragmentManager,
            fragmentContainerId,
            fragment,
            TAG_CHOOSE_FRAGMENT,
            true
        )
        aboveBottomBarArea.visibility = View.GONE
        setTopBarTitle(getString(R.string.redeem_choose_card_title))
    }

    /**
     * Dispatches clicks in three ways. A view tagged with a `PaymentMethodViewModel` is a card
     * choice, `btn_redeem` submits, and anything else goes to the base handler.
     */
    override fun onClick(v: View?) {
        v?.let {
            if (it.tag is PaymentMethodViewModel) {
                // Storing the card id here makes the later redeem tap call `redeemGift`. This
                // confirm fragment is not kept in `confirmationFragment`.
                selectedPaymentId = (it.tag as PaymentMethodViewModel).paymentMethodId
                val fragment = RedeemAGiftConfirmFragment.newInstance(
                    selectedPaymentId,
                    redeemedGiftInfo?.amount.toString(),
                    null,
                    R.color.veldaro_red
                )
                FragmentTransactionHelper.replace(
                    baseActivity,
                    fragmentManager,
                    fragmentContainerId,
                    fragment,
                    TAG_CONFIRM_FRAGMENT,
                    true
                )
            } else if (it.id == R.id.btn_redeem) {
                showProgressDialog()
                // no card chosen: convert the gift instead of redeeming it to a card
                if (selectedPaymentId == -1L) {
                    // The name is read only while the confirmation fragment is still valid.
                    // Otherwise `name` keeps its previous value.
                    if (isFragmentValid(confirmationFragment)) {
                        name = (confirmationFragment as RedeemAGiftConfirmFragment).name
                    }
                    convertGift()
                } else {
                    redeemGift()
                }
            } else {
                super.onClick(it)
            }
        }
    }

    /**
     * Sends the voucher values plus the entered name. Failure hides the progress dialog and shows
     * an error dialog titled for the cash conversion. Success shows a completion message whose
     * callback opens `PayActivity` with `selectedPaymentId`, which is -1 on this path, and then
     * finishes.
     */
    private fun convertGift() {
        enqueueUniqueWorkReauth(
            GiftConvertWorker.getTag(),
            "ConvertAGiftWatcher",
            ExistingWorkPolicy.KEEP,
            GiftConvertWorker.getOneTimeWorkRequest(
                baseActivity,
                voucherKey,
                startTime,
                endTime,
                signature,
                name
            ),
            false,
            object : UniqueWorkTagObserver {
                override fun onWorkFailed(
                    statusCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo
                ) {
                    hideProgressDialog()
                    val dfrag = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                        baseActivity,
                        statusCode,
                        error,
                        getString(R.string.title_convert_to_consumer_cash)
                    )
                    FragmentTransactionHelper.showDialogFragment(
                        fragmentManager,
                        dfrag,
                        "RedeemVoucherFailureDialog"
                    )
                }

                override fun onWorkStarted() {}
                override fun onWorkSucceeded(
                    workInfo: WorkInfo,
                    isResponseFromNetwork: Boolean?
                ) {
                    hideProgressDialog(
                        getString(R.string.complete),
                        getString(R.string.redeem_gift_success_message)
                    ) {
                        startActivity(PayActivity.newIntent(baseActivity, selectedPaymentId, false))
                        finish()
                    }
                    // The fragment container is hidden right away, while navigation waits for the
                    // completion message's callback.
                    findViewById<View>(fragmentContainerId)?.visibility = View.GONE
                }
            })
    }

    /**
     * Same shape as `convertGift`, but it sends the chosen card id and the amount as text instead
     * of a name. Its error dialog uses the redeemed-gift title.
     */
    private fun redeemGift() {
        enqueueUniqueWorkReauth(
            GiftRedeemWorker.getTag(),
            "RedeemGiftWorker",
            ExistingWorkPolicy.KEEP,
            GiftRedeemWorker.getOneTimeWorkRequest(
                baseActivity,
                voucherKey,
                startTime,
                endTime,
                signature,
                selectedPaymentId,
                redeemedGiftInfo?.amount.toString()
            ),
            object : UniqueWorkTagObserver {
                override fun onWorkStarted() {}
                override fun onWorkFailed(
                    statusCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo
                ) {
                    hideProgressDialog()
                    val dfrag = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                        baseActivity,
                        statusCode,
                        error,
                        getString(R.string.title_send_a_gift_redeemed)
                    )
                    FragmentTransactionHelper.showDialogFragment(
                        fragmentManager,
                        dfrag,
                        "RedeemVoucherFailureDialog"
                    )
                }

                override fun onWorkSucceeded(
                    workInfo: WorkInfo,
                    isResponseFromNetwork: Boolean?
                ) {
                    hideProgressDialog(
                        getString(R.string.complete),
                        getString(R.string.redeem_gift_success_message)
                    ) {
                        startActivity(PayActivity.newIntent(baseActivity, selectedPaymentId, false))
                        finish()
                    }
                    // As in `convertGift`, the content is hidden immediately and `PayActivity`
                    // opens only from the completion callback.
                    findViewById<View>(fragmentContainerId)?.visibility = View.GONE
                }
            }
        )
    }

    /**
     * The top bar and status bar use the same red that is passed to the choose and confirm
     * fragments.
     */
    override fun getTopBarColor(): Int {
        return R.color.veldaro_red
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.redeem_gift_title)
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.veldaro_red
    }

    /**
     * Builds the debug menu shown on the top bar title. The item title must match the "Show
     * Animation" text that `onContextItemSelected` checks.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Animation")
    }

    companion object {
        /**
         * Extra keys shared by `newIntent` and `getArgumentsFromBundle`. A mismatch would leave
         * the voucher values null.
         */
        private const val EXTRA_VOUCHER_KEY =
            "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_VOUCHER_KEY"
        private const val EXTRA_START_TIME =
            "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_START_TIME"
        private const val EXTRA_END_TIME =
            "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_END_TIME"
        private const val EXTRA_SIGNATURE =
            "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_SIGNATURE"

        /**
         * Builds an explicit intent for this activity with the four voucher values. Null arguments
         * are stored as null extras and read back as null.
         */
        @JvmStatic
        fun newIntent(
            context: Context?,
            voucherKey: String?,
            startTime: String?,
            endTime: String?,
            signature: String?
        ): Intent {
            val intent = Intent(context, RedeemAGiftActivityNew::class.java)
            intent.putExtra(
                EXTRA_VOUCHER_KEY,
                voucherKey
            )
            intent.putExtra(
                EXTRA_START_TIME,
                startTime
            )
            intent.putExtra(
                EXTRA_END_TIME,
                endTime
            )
            intent.putExtra(
                EXTRA_SIGNATURE,
                signature
            )
            return intent
        }
    }
}
