/*
 * Runs a step-by-step gift purchase screen. Once a feature flag check passes, it enqueues a unique
 * background fetch whose success reads the stored gift catalogue and shows it as a grid. Picking a
 * tile chooses a Gift and opens the info step; the next button opens the submit step and binds the
 * confirm-purchase widget, whose submit action enqueues the purchase job. On purchase success the
 * PurchasedGift is read back from storage and either a full-screen send-text fragment or the order
 * receipt is shown. selectedGift is the state carried from tile choice through editing to the
 * purchase request, and a non-null purchasedGift changes what back and resume do.
 */
package com.veldaro.consumermobile.pay.ui.gift.send

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.cell.ImageButtonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget
import com.veldaro.consumermobile.common.ui.view.VeldaroSnackBar
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.PackageUtil
import com.veldaro.consumermobile.common.util.PageLoadingErrorViewHelper
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity
import com.veldaro.consumermobile.pay.data.Gift
import com.veldaro.consumermobile.pay.data.PaymentMethod
import com.veldaro.consumermobile.pay.data.PurchasedGift
import com.veldaro.consumermobile.pay.data.SendAGiftInfo
import com.veldaro.consumermobile.pay.network.gift.GetAllGiftsWorker
import com.veldaro.consumermobile.pay.network.gift.GiftPurchaseWorker
import com.veldaro.consumermobile.pay.util.GooglePayHelper
import com.veldaro.consumermobile.pay.util.SendAGiftObjectWriter
import com.veldaro.mbff.dto.PurchaseGiftMDTO

class SendAGiftActivityNew : BaseActivity(), GridRecyclerViewFragment.GridViewListener, SendAGiftInfoFragment.SendAGiftInfoFragmentListener, ConfirmPurchaseWidget.ViewPriceBreakdownListener {

    /**
     * The gift chosen from the grid. giftInfoUpdated replaces it as the info step edits it, back
     * to the grid clears it, and submitOrder turns it into the purchase request.
     */
    private var selectedGift: Gift? = null
    /**
     * Set only after a successful purchase. Once it is non-null, back finishes the activity and
     * each resume reopens the receipt.
     */
    private var purchasedGift: PurchasedGift? = null
    /**
     * Catalogue read from storage after the fetch job succeeds. The grid fragment is built from
     * it, and tile indexes point into its giftThemeTileDeliveredContents.
     */
    private var sendAGiftInfo: SendAGiftInfo? = null
    private var sendAGiftFragment: SendAGiftFragmentNew? = null
    private var sendAGiftInfoFragment: SendAGiftInfoFragment? = null
    private var sendAGiftSubmitFragment: SendAGiftSubmitFragment? = null
    /**
     * Set when the text-gift screen takes over after purchase, so that back closes the activity
     * instead of walking back through the steps.
     */
    private var finishOnBackPressed = false

    /**
     * Registered as a field initializer so the launcher exists before the activity starts. The
     * picked contact's Uri, or null on cancel, goes to onContactReceived.
     */
    private val requestContactLauncher = registerForActivityResult(GetEmailContract()) { uri ->
        onContactReceived(uri)
    }

    /**
     * Reads the first row of the picked email entry and hands its name and email to the info step.
     * A missing column gives null for that field instead of an error.
     */
    private fun onContactReceived(contractUri: Uri?) {
        contractUri?.let {
            val cursor: Cursor? = contentResolver.query(it, null, null, null, null)
            cursor?.apply {
                if (moveToFirst()) {
                    // getColumnIndex returns -1 when the column is absent, which the next lines
                    // check before reading.
                    val emailIndex = getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                    val nameIndex =
                        getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME)
                    val email: String? = if (emailIndex != -1) getString(emailIndex) else null
                    val name: String? = if (nameIndex != -1) getString(nameIndex) else null
                    // Both values are copied into locals first, so the cursor can be closed before
                    // the fragment is touched.
                    close()
                    // The picker returns asynchronously, so the info fragment may no longer be
                    // valid when the contact arrives.
                    if (isFragmentValid(sendAGiftInfoFragment)) {
                        sendAGiftInfoFragment?.updateContactFields(name, email)
                    }
                }
            }
        }
    }

    override fun getTopBarColor(): Int {
        return R.color.bco_bright_green_1_color
    }

    override fun getContentView(): Int {
        return R.layout.activity_send_a_gift_new
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.bco_bright_green_1_color
    }

    override fun getFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        // With the feature off, the content is hidden and a not-available page is shown whose
        // action goes back. No gift fetch is enqueued.
        if (!FeatureConfigHelper.isSendGiftEnabled(baseActivity)) {
            pageLoadingErrorView.visibility = View.VISIBLE
            contentView?.visibility = View.GONE
            pageLoadingErrorView = PageLoadingErrorViewHelper.getPageLoadingErrorViewForFeatureNotAvailable(
                baseActivity,
                pageLoadingErrorView
            ) { onActivityBackPressed() }
        } else {
            // Under ExistingWorkPolicy.KEEP, WorkManager keeps a pending or running job of the
            // same unique name instead of enqueueing this one.
            enqueueUniqueWorkReauth(
                "GetAllGiftsWorker",
                "GetAllGiftWorkerSendAGift",
                ExistingWorkPolicy.KEEP,
                GetAllGiftsWorker.getOneTimeWorkRequest(
                    baseActivity
                ),
                object : BaseActivity.UniqueWorkTagObserver {
                    override fun onWorkSucceeded(info: WorkInfo, fromNetwork: Boolean?) {
                        // Grab the parsed data returned from our worker and use it to update our view.
                        sendAGiftInfo = SendAGiftObjectWriter.getGifts(applicationContext)
                        sendAGiftFragment = SendAGiftFragmentNew.newInstance(sendAGiftInfo)
                        FragmentTransactionHelper.replace(
                            baseActivity, fragmentManager, fragmentContainerId, sendAGiftFragment, "SendAGiftMain", false
                        )
                    }

                    override fun onWorkFailed(
                        statusCode: Int,
                        serverResponse: ServerResponse,
                        info: WorkInfo
                    ) {
                        // The dialog is built from the status code and server response, with the
                        // generic please-try-again string passed alongside.
                        val errorDialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                            baseActivity,
                            statusCode,
                            serverResponse,
                            getString(R.string.message_error_generic_please_try_again)
                        )
                        FragmentTransactionHelper.showDialogFragment(
                            fragmentManager,
                            errorDialog,
                            "SendAGiftErrorDialog"
                        )
                    }

                    override fun onWorkStarted() {}
                }
            )

            // Debug builds get a long-press context menu on the title, offering the "Receipt"
            // entry handled in onContextItemSelected.
            if (DebugUtil.isDebug()) {
                registerForContextMenu(topBarTitle)
            }
        }

    }

    override fun getCustomTopBarTitle(): String {
        val title = getString(R.string.send_a_gift_title)
        return title
    }


    override fun shouldInitializeGooglePay(): Boolean {
        return true
    }

    override fun onGridViewRefreshRequested() {
        TODO("Not yet implemented")
    }


    override fun onGridViewItemSelected(context: Context?, commonCell: CommonCell?, position: Int, id: Int) {
        if (commonCell != null) {
            when (commonCell) {
                is ImageButtonCell -> {
                    // The tile's action string holds an index into the gift list, and a null
                    // action selects index 0. For example, action "2" picks the third gift.
                    val index = (commonCell.action)?.toInt() ?: 0
                    selectedGift = sendAGiftInfo?.giftThemeTileDeliveredContents?.get(index)
                    sendAGiftInfoFragment = SendAGiftInfoFragment.newInstance(baseActivity, selectedGift)
                    FragmentTransactionHelper.replace(
                        baseActivity,
                        fragmentManager,
                        fragmentContainerId,
                        sendAGiftInfoFragment,
                        "SendAGiftInfoFragment",
                        true
                    )
                }
            }
        }
    }

    /**
     * Returning to the activity after a purchase, for example back from the receipt, shows a
     * progress dialog and opens the receipt again whenever the purchased gift yields an order.
     */
    override fun onResume() {
        super.onResume()
        purchasedGift?.let { gift ->
            gift.getOrder(baseActivity)?.let { order ->
                showProgressDialog()
                launchReceipt()
            }
        }
    }

    /**
     * Opens order details for the purchased gift's order with launch type NONE. The same path
     * serves onResume, the receipt button and the non-text purchase success.
     */
    private fun launchReceipt() {
        val order = purchasedGift?.getOrder(baseActivity)
        startActivity(
            OrderDetailsActivity.newIntent(
                baseActivity,
                order,
                OrderDetailsActivity.OrderDetailsLaunchType.NONE,
                false
            )
        )
    }


    /**
     * A single handler dispatches clicks by view id for every step. Ids not matched here go to the
     * base class.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.rl_send_message) {
            try {
                // With no app to handle the message, ActivityNotFoundException is thrown and shown
                // as a short toast.
                PackageUtil.sendMessageViaMessagingApp(baseActivity, purchasedGift?.getTextMessage())
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(
                    baseActivity,
                    "Failed to send message. Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (v?.id == R.id.rl_copy_link) {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                "Veldaro-Gift",
                purchasedGift?.getUrl()
            )
            clipboard.setPrimaryClip(clip)
            // The snackbar is shown only up to API 32 (S_V2). From Android 13 the system shows its
            // own clipboard confirmation.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                val message = getString(R.string.copied_to_clipboard)
                VeldaroSnackBar.show(baseActivity, message, null, 3000L, null, false)
            }
        } else if (v?.id == R.id.rl_check_receipt) {
            launchReceipt()
        } else if (v?.id == R.id.image_back) {
            // The back arrow on the submit step rebuilds the info step from selectedGift and hides
            // the confirm widget, matching system back on that step.
            sendAGiftInfoFragment = SendAGiftInfoFragment.newInstance(baseActivity, selectedGift)
            FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                fragmentContainerId,
                sendAGiftInfoFragment,
                "SendAGiftInfoFragment",
                true
            )
            hideConfirmPurchaseWidget()
        } else if (v?.id == R.id.image_next) {
            // The submit fragment is built from the current selectedGift, so edits made on the
            // info step reach this step.
            sendAGiftSubmitFragment = SendAGiftSubmitFragment.newInstance(baseActivity, selectedGift)
            FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                fragmentContainerId,
                sendAGiftSubmitFragment,
                "SendAGiftSubmit",
                true
            )
            val paymentMethods = ArrayList<PaymentMethod.PaymentMethodTypeEnum?>()
            paymentMethods.add(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)
            paymentMethods.add(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)
            // Google Pay counts as ready only when the base activity's availability status is
            // AVAILABLE.
            val isGooglePaySetupComplete =googlePayAvailabilityStatus == GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE
            // The selected amount becomes the widget price, and a missing gift or amount gives 0.
            // For example, an amount of 25 binds a price of 25.0f.
            val price = selectedGift?.selectedAmount?.toFloat() ?: 0f
            confirmPurchaseWidget.bindData(baseActivity,  paymentMethods,
                isGooglePaySetupComplete,
                price,
                true,
                null,
                true,
                getString(R.string.submit),
                null,
                null,
                true,
                {
                    submitOrder()
                })
            showConfirmPurchaseWidget()
        } else if (v?.id == R.id.li_address_book) {
            // Starts the email contact picker. The contract takes no input, so null is passed.
            requestContactLauncher.launch(null)
        } else {
            super.onClick(v)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The debug "Receipt" entry fills selectedGift, if one is set, with fixed sample values.
        // It then binds the confirm widget at a price of 100 so the submit path can be run.
        when (item.title.toString()) {
            "Receipt" -> {
                selectedGift?.toName = "Test Name"
                selectedGift?.selectedAmount = 100
                selectedGift?.sendDate = "2023-10-10T00:00:00Z"
                selectedGift?.fromName = "From Name"
                selectedGift?.toEmail = "gift.recipient@example.com"
                val paymentMethods = ArrayList<PaymentMethod.PaymentMethodTypeEnum?>()
                paymentMethods.add(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)
                paymentMethods.add(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)
                val isGooglePaySetupComplete =googlePayAvailabilityStatus == GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE

                confirmPurchaseWidget.bindData(baseActivity,  paymentMethods,
                    isGooglePaySetupComplete,
                    100f,
                    true,
                    null,
                    true,
                    getString(R.string.submit),
                    null,
                    null,
                    true,
                    {
                        submitOrder()
                    })
                showConfirmPurchaseWidget()

            }
        }
        return true
    }

    /**
     * Builds the debug menu for the title view registered in buildContentView.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(v, menu, "Receipt")

    }
    /**
     * Wraps the selected gift's info and the widget's payment details in a background purchase
     * job, then routes to the text screen or the receipt on success.
     */
    private fun submitOrder() {
        // The inverse of the widget's isOneTime flag, passed through to enqueueUniqueWorkReauth.
        val isPickup = !confirmPurchaseWidget.isOneTime
        val purchaseGiftMDto = PurchaseGiftMDTO()
        purchaseGiftMDto.setGiftInfo(selectedGift?.toGiftInfoMDDTO())

        // The progress dialog stays up until the success or failure handler calls
        // hideProgressDialog.
        showProgressDialog()
        // ExistingWorkPolicy.KEEP keeps an unfinished job of the same unique name, so a repeated
        // submit while one is unfinished does not enqueue a second purchase.
        enqueueUniqueWorkReauth(GiftPurchaseWorker.getTag(),
            "GiftPurchaseWorker",
            ExistingWorkPolicy.KEEP,
            GiftPurchaseWorker.getOneTimeWorkRequest(
                baseActivity,
                purchaseGiftMDto,
                confirmPurchaseWidget.orderPaymentMDTO
            ),
            isPickup,
            object :
                BaseActivity.UniqueWorkTagObserver {
                override fun onWorkSucceeded(info: WorkInfo, fromNetwork: Boolean?) {
                    // Grab the parsed data returned from our worker and use it to update our view.
                    purchasedGift = SendAGiftObjectWriter.getPurchasedGift(baseActivity)
                    val isText = purchasedGift?.isText() ?: false
                    fun orderSucceeded(isText: Boolean) {
                        // Passes the success title and subtitle, !isText, and a callback that
                        // chooses the next screen.
                        hideProgressDialog(
                            getString(R.string.message_success_buy_order_title),
                            getString(R.string.order_success_update_store_proximity_subtitle),
                            !isText,
                            {
                                purchasedGift?.getOrder(baseActivity)
                                if (isText) {
                                    // Text gifts show the send-text screen full screen instead of the receipt.
                                    val fragment = SendAGiftSendTextFragment.newInstance()
                                    FragmentTransactionHelper.replace(
                                        baseActivity,
                                        fragmentManager,
                                        fragmentContainerId,
                                        fragment,
                                        "SendAGiftSendTextFragment",
                                        true
                                    )
                                    // Hiding the app bar and clearing the content view's scroll
                                    // behavior lets the send-text fragment fill the screen.
                                    appBarLayout.visibility = View.GONE
                                    val params =
                                        activityView.layoutParams
                                    (params as CoordinatorLayout.LayoutParams).behavior =
                                        null
                                    // From here back closes the activity, because purchasedGift is
                                    // set and there are no steps left to return to.
                                    finishOnBackPressed = true
                                    hideConfirmPurchaseWidget()
                                } else {
                                    launchReceipt()
                                }
                            }
                        )
                    }
                    orderSucceeded(isText)
                }

                override fun onWorkFailed(
                    statusCode: Int,
                    serverResponse: ServerResponse,
                    info: WorkInfo
                ) {
                    // On failure an error dialog is shown first, and then the progress dialog is
                    // dismissed.
                    fun orderFailed() {
                        val errorDialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                            baseActivity,
                            statusCode,
                            serverResponse,
                            getString(R.string.message_error_generic_please_try_again)
                        )
                        FragmentTransactionHelper.showDialogFragment(
                            fragmentManager,
                            errorDialog,
                            "SendAGiftErrorDialog"
                        )
                        hideProgressDialog()
                    }
                    orderFailed()
                }

                override fun onWorkStarted() {
                    /* Do nothing */
                }
            })
    }

    companion object {

        /**
         * The intent carries no extras, because the activity fetches its own gift data.
         */
        fun newIntent(context: Context?): Intent {
            return Intent(context, SendAGiftActivityNew::class.java)
        }

        /**
         * Contract that picks a single email entry from the contacts. It returns the entry's Uri
         * on RESULT_OK and null on cancel or when no data comes back.
         */
        class GetEmailContract : ActivityResultContract<Void?, Uri?>() {
            override fun createIntent(context: Context, input: Void?): Intent {
                return Intent(Intent.ACTION_PICK).apply {
                    type = ContactsContract.CommonDataKinds.Email.CONTENT_TYPE
                }
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
                return if (resultCode == RESULT_OK) intent?.data else null
            }
        }
    }

    /**
     * Back depends on the step. After a purchase or on the text screen it finishes. On the info
     * step it steps back inside the fragment and, from that fragment's first step, returns to the
     * grid. On submit it returns to info. Anywhere else the base handler runs.
     */
    override fun onActivityBackPressed() {
        if (purchasedGift != null || finishOnBackPressed) {
            finish()
            return
        }
        if (currentFragment is SendAGiftInfoFragment) {
            if(sendAGiftInfoFragment != null){
                sendAGiftInfoFragment?.let { fragment ->
                    val success = fragment.previousStep()
                    if (!success) {
                            // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the
                            // whole back stack, so the new grid is the only screen left.
                            fragmentManager.popBackStack(
                                null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )

                            // Cleared so that the next tile choice starts from a fresh gift rather
                            // than the abandoned one.
                            selectedGift = null
                            sendAGiftFragment = SendAGiftFragmentNew.newInstance(sendAGiftInfo)
                            FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, sendAGiftFragment, "SendAGiftMain", false)

                    }
                }

            }
            else{
                super.onActivityBackPressed()
            }
        }
        else if (currentFragment is SendAGiftSubmitFragment) {
            sendAGiftInfoFragment = SendAGiftInfoFragment.newInstance(baseActivity, selectedGift)
            FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                fragmentContainerId,
                sendAGiftInfoFragment,
                "SendAGiftInfoFragment",
                true
            )
            hideConfirmPurchaseWidget()
        } else {
            super.onActivityBackPressed()
        }
    }

    /**
     * Callback from the info step that keeps the activity's copy in sync, so the submit step and
     * the purchase use the edited gift.
     */
    override fun giftInfoUpdated(gift: Gift) {
        selectedGift = gift
    }

    /**
     * The price-breakdown link on the confirm widget scrolls the submit step to its price summary,
     * but only while that fragment is still valid.
     */
    override fun onViewPriceBreakdownClicked() {
        if (sendAGiftSubmitFragment?.let { fragment -> isFragmentValid(fragment) } == true) {
            sendAGiftSubmitFragment?.scrollToPriceSummary()
        }
    }
}
