/*
 * Runs the send-a-gift flow from catalog to receipt. A background fetch loads the gift catalog
 * into a grid, and picking a tile opens the info step. The send button pushes the submit step and
 * binds the confirm-purchase widget, whose callback enqueues the purchase work. On success, text
 * gifts move to a send-text screen and other gifts open the order receipt. Shared fields carry
 * state between steps: the catalog, the gift being edited, the purchased gift and a finish-on-back
 * flag. The catalog must load before a tile pick resolves to a gift, and a non-null purchased gift
 * changes both back handling and resume.
 */
package com.veldaro.consumermobile.pay.ui.gift.send

import android.annotation.SuppressLint
import android.app.Activity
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

import androidx.activity.result.ActivityResultLauncher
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
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.DeepLinkHandler
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.PackageUtil
import com.veldaro.consumermobile.common.util.PageLoadingErrorViewHelper
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper
import com.veldaro.consumermobile.common.ui.view.VeldaroSnackBar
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

/**
 * Acts as the listener for three things: grid tile picks from the catalog fragment, edits reported
 * by the info fragment, and the price-breakdown link on the confirm widget.
 */
class SendAGiftActivity : BaseActivity(), GridRecyclerViewFragment.GridViewListener,
    SendAGiftInfoFragment.SendAGiftInfoFragmentListener,
    ConfirmPurchaseWidget.ViewPriceBreakdownListener {

    /**
     * Gift being configured. A tile pick sets it, giftInfoUpdated replaces it, and the info and
     * submit fragments are built from it. submitOrder turns it into the purchase payload. It is
     * cleared when back leaves the info step for the grid.
     */
    private var selectedGift: Gift? = null
    private var sendAGiftInfoFragment: SendAGiftInfoFragment? = null
    private var sendAGiftSubmitFragment: SendAGiftSubmitFragment? = null
    private var sendAGiftFragment: SendAGiftFragment? = null

    /**
     * Set only after a text gift is bought and the send-text screen is shown, so that back closes
     * the activity.
     */
    private var finishOnBackPressed = false

    /**
     * Catalog read back after the fetch work succeeds. It stays null until then, so a tile pick
     * before loading yields a null selectedGift.
     */
    private var sendAGiftInfo: SendAGiftInfo? = null

    /**
     * Non-null once a purchase has succeeded. From then on, back finishes the activity and
     * onResume reopens the receipt.
     */
    var purchasedGift: PurchasedGift? = null

    /**
     * Registered in a property initializer because the activity result API requires registration
     * before the activity is started. The picked Uri, or null, goes to onContactReceived.
     */
    private val requestContactLauncher: ActivityResultLauncher<Void?> =
        registerForActivityResult(GetEmailContract(), this::onContactReceived)

    override fun getContentView() = R.layout.activity_with_one_fragment

    override fun getStatusBarBackgroundColor() = R.color.pastel_purple

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.send_a_gift_title)
    }

    override fun getFragmentContainerId() = R.id.activity_fragment_holder

    override fun shouldInitializeGooglePay(): Boolean {
        return true
    }

    override fun getTopBarColor(): Int = R.color.pastel_purple


    /**
     * With the feature flag on, this enqueues the catalog fetch with ExistingWorkPolicy.KEEP; in
     * WorkManager, KEEP leaves unfinished work of the same unique name in place instead of
     * replacing it. With the flag off, a feature-unavailable page is shown instead of the flow.
     */
    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        if (FeatureConfigHelper.isSendGiftEnabled(baseActivity)) {
            enqueueUniqueWorkReauth(
                "GetAllGiftsWorker",
                "GetAllGiftWorkerSendAGift",
                ExistingWorkPolicy.KEEP,
                GetAllGiftsWorker.getOneTimeWorkRequest(baseActivity),
                object : UniqueWorkTagObserver {
                    override fun onWorkStarted() {
                    }

                    override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                        // The catalog is read from SendAGiftObjectWriter storage, not from the
                        // workInfo output. The grid is placed with false, so it is not added to
                        // the back stack.
                        sendAGiftInfo = SendAGiftObjectWriter.getGifts(applicationContext)

                        sendAGiftFragment = SendAGiftFragment.newInstance(sendAGiftInfo)

                        FragmentTransactionHelper.replace(
                            baseActivity, fragmentManager, fragmentContainerId, sendAGiftFragment,
                            SEND_A_GIFT_FRAGMENT_TAG, false
                        )
                    }

                    // On failure an error dialog built from the status code appears, and the grid
                    // is never placed.
                    override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                        val dialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(baseActivity,
                            statusCode, error, getString(R.string.uncommon_error_msg)
                        )

                        FragmentTransactionHelper.showDialogFragment(
                            fragmentManager, dialog, SEND_A_GIFT_ERROR_DIALOG_TAG
                        )
                    }

                })

            // In debug builds, a long press on the top bar title opens the context menu that
            // drives the Receipt test path.
            if (DebugUtil.isDebug()) {
                registerForContextMenu(topBarTitle)
            }
        } else {
            // The helper returns the configured error view, and its action routes to
            // onActivityBackPressed.
            pageLoadingErrorView.setVisibility(View.VISIBLE)
            contentView?.setVisibility(View.GONE)

            pageLoadingErrorView = PageLoadingErrorViewHelper.getPageLoadingErrorViewForFeatureNotAvailable(
                baseActivity, pageLoadingErrorView
            ) { onActivityBackPressed() }
        }
    }

    override fun onGridViewItemSelected(context: Context?, commonCell: CommonCell?, position: Int, id: Int) {
        // Check if commonCell is an instance of ImageButtonCell
        if (commonCell is ImageButtonCell) {
            // The cell's action string is the tile's index into giftThemeTileDeliveredContents.
            // For example, "2" selects the third gift, while a null action falls back to 0.
            // Non-numeric text makes parseInt throw NumberFormatException.
            val giftIndex = commonCell.action?.let { Integer.parseInt(it) } ?: 0

            // The info fragment is replaced with true, which puts this step on the back stack.
            selectedGift = sendAGiftInfo?.giftThemeTileDeliveredContents?.get(giftIndex)
            sendAGiftInfoFragment = SendAGiftInfoFragment.newInstance(baseActivity, selectedGift)

            FragmentTransactionHelper.replace(
                baseActivity, fragmentManager, fragmentContainerId, sendAGiftInfoFragment,
                SEND_A_GIFT_INFO_FRAGMENT_TAG, true
            )
        }
    }

    override fun onGridViewRefreshRequested() {
        TODO("Not yet implemented")
    }

    /**
     * Keeps selectedGift in step with edits from the info fragment, so the submit fragment and the
     * payload built afterwards see those edits.
     */
    override fun giftInfoUpdated(gift: Gift) {
        selectedGift = gift
    }

    /**
     * Back is resolved in this order: after a purchase or on the send-text screen, the activity
     * finishes; then the info step and the submit step get their own handling; everything else
     * falls to the base behavior.
     */
    override fun onActivityBackPressed() {
        if (purchasedGift != null || finishOnBackPressed) {
            finish()
            return
        }

        if (getCurrentFragment() is SendAGiftInfoFragment) {
            if (sendAGiftInfoFragment == null) {
                super.onActivityBackPressed()
            } else if(sendAGiftInfoFragment?.previousStep() != true) {
                fragmentManager.popBackStack(
                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                selectedGift = null
                sendAGiftFragment = SendAGiftFragment.newInstance(sendAGiftInfo)
                FragmentTransactionHelper.replace(
                    baseActivity, fragmentManager, fragmentContainerId,
                    sendAGiftFragment, SEND_A_GIFT_FRAGMENT_TAG, false
                )

            }
        } else if (getCurrentFragment() is SendAGiftSubmitFragment) {
            // Back from the submit step rebuilds the info step from the current selectedGift and
            // hides the confirm widget that the send button showed.
            sendAGiftInfoFragment = SendAGiftInfoFragment.newInstance(baseActivity, selectedGift)

            FragmentTransactionHelper.replace(
                baseActivity, fragmentManager, fragmentContainerId, sendAGiftInfoFragment,
                SEND_A_GIFT_INFO_FRAGMENT_TAG, true
            )
            hideConfirmPurchaseWidget()
        } else {
            super.onActivityBackPressed()
        }
    }

    /**
     * Clicks are dispatched by view id. Ids not matched here go to the base activity.
     */
    override fun onClick(v: View?) {
        // The scam-warning text opens the external fraud-report page through the deep link
        // handler.
        if (v?.id == R.id.send_gift_scam_warning_text_view) {
            DeepLinkHandler.handleDeepLink(baseActivity, FTC_SCAM_WARNING_URL)
        } else if (v?.id == R.id.send_gift_send_message_button) {
            // ActivityNotFoundException is caught so that a device with no app able to handle the
            // message shows a toast instead of crashing.
            try {
                PackageUtil.sendMessageViaMessagingApp(baseActivity, purchasedGift?.getTextMessage())
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(baseActivity, "Failed to send message. Please try again.", Toast.LENGTH_SHORT).show()
            }
        } else if (v?.id == R.id.send_gift_copy_text_button) {
            // Copies the purchased gift's URL as plain text under the label "Store-Gift". If no
            // purchase exists, the clip holds null.
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                "Store-Gift", purchasedGift?.getUrl()
            )
            clipboard.setPrimaryClip(clip)
            // The snackbar appears only up to API 32, because from API 33 Android shows its own
            // clipboard confirmation.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                VeldaroSnackBar.show(
                    baseActivity,
                    getString(R.string.copied_to_clipboard),
                    null,
                    3000L,
                    null,
                    false
                )
            }
        } else if (v?.id == R.id.send_gift_view_receipt_text_button) {
            launchReceipt()
        } else if (v?.id == R.id.gift_info_edit_button) {
            sendAGiftInfoFragment = SendAGiftInfoFragment.newInstance(baseActivity, selectedGift)

            FragmentTransactionHelper.replace(
                baseActivity, fragmentManager, fragmentContainerId, sendAGiftInfoFragment,
                SEND_A_GIFT_INFO_FRAGMENT_TAG, true
            )
            hideConfirmPurchaseWidget()
        } else if (v?.id == R.id.gift_info_send_button) {
            // Send pushes the submit step and binds the widget with card and Google Pay options.
            // Google Pay is enabled only when availability is AVAILABLE.
            sendAGiftSubmitFragment = SendAGiftSubmitFragment.newInstance(baseActivity, selectedGift)

            FragmentTransactionHelper.replace(
                baseActivity, fragmentManager, fragmentContainerId, sendAGiftSubmitFragment,
                SEND_A_GIFT_SUBMIT_FRAGMENT_TAG, true
            )

            // The gift's selected amount becomes the widget total, for example 25 becomes 25.0f.
            // With no gift or no amount, the total is 0.0f.
            val amount = (selectedGift?.selectedAmount ?: 0).toFloat()
            confirmPurchaseWidget.bindData(
                baseActivity,
                arrayListOf(
                    PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD,
                    PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY
                ),
                googlePayAvailabilityStatus == GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE,
                amount, true, null, true, getString(R.string.submit_order), null, null, true
            ) { submitOrder() }

            showConfirmPurchaseWidget()
        } else if (v?.id == R.id.gift_into_get_contact_info_button) {
            // The contract's input type is Void?, so null is the only argument.
            requestContactLauncher.launch(null)
        } else {
            super.onClick(v)
        }
    }

    /**
     * contractUri is null when the picker is cancelled, because parseResult keeps the data only on
     * RESULT_OK. All columns of the picked row are queried, and only the first row is read.
     */
    private fun onContactReceived(contractUri: Uri?) {
        if (contractUri != null) {
            val cursor: Cursor? = contentResolver.query(
                contractUri, null, null, null, null
            )

            if (cursor != null && cursor.moveToFirst()) {
                var email: String? = null
                var name: String? = null

                val emailIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                val nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME)

                // getColumnIndex returns -1 for a column the row lacks; that field stays null and
                // is still passed on.
                if (emailIdx != -1) {
                    email = cursor.getString(emailIdx)
                }

                if (nameIdx != -1) {
                    name = cursor.getString(nameIdx)
                }

                cursor.close()

                // The fields are filled only if the info fragment is still valid, so a pick that
                // returns after leaving the info step changes nothing.
                if (isFragmentValid(sendAGiftInfoFragment)) {
                    sendAGiftInfoFragment?.updateContactFields(name, email)
                }
            }
        }
    }

    /**
     * The recurring flag is the inverse of the widget's one-time choice. The payload carries only
     * the gift info, and payment details come from the widget's orderPaymentMDTO. Shown before the
     * work is enqueued, the progress dialog is hidden in both the failure and success callbacks.
     */
    private fun submitOrder() {
        var isRecurringOrder = !confirmPurchaseWidget.isOneTime

        val purchaseGiftMDTO = PurchaseGiftMDTO()

        purchaseGiftMDTO.giftInfo = selectedGift?.toGiftInfoMDDTO()

        showProgressDialog()

        enqueueUniqueWorkReauth(
            GiftPurchaseWorker.getTag(),
            "GiftPurchaseWorker",
            ExistingWorkPolicy.KEEP,
            GiftPurchaseWorker.getOneTimeWorkRequest(
                baseActivity,
                purchaseGiftMDTO,
                confirmPurchaseWidget.orderPaymentMDTO
            )
            , isRecurringOrder, object : UniqueWorkTagObserver {

                // The error dialog is shown before the progress dialog is hidden, and the user
                // stays on the submit step.
                override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                    val baseErrorDialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                        baseActivity,
                        statusCode,
                        error,
                        getString(R.string.uncommon_error_msg)
                    )
                    FragmentTransactionHelper.showDialogFragment(
                        fragmentManager,
                        baseErrorDialog,
                        SEND_A_GIFT_ERROR_DIALOG_TAG
                    )
                    hideProgressDialog()
                }

                override fun onWorkStarted() {
                }

                override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                    // The purchased gift is read from storage written by the work. Once set, it
                    // switches back handling to finish and makes onResume reopen the receipt.
                    purchasedGift = SendAGiftObjectWriter.getPurchasedGift(baseActivity)
                    var isText = purchasedGift?.isText() == true
                    // The block passed here picks the next screen. Text gifts go to the send-text
                    // screen, and all other gifts open the receipt.
                    hideProgressDialog(
                        getString(R.string.send_a_gift_order_complete_title),
                        getString(R.string.send_a_gift_order_complete_message), !isText
                    ) {
                        purchasedGift?.getOrder(baseActivity)
                        if (isText) {
                            // Text gifts continue to the send-text screen instead of the receipt
                            val fragment = SendAGiftSendTextFragment.newInstance()
                            FragmentTransactionHelper.replace(
                                baseActivity, fragmentManager, fragmentContainerId, fragment,
                                "SendAGiftSendTextFragment", true
                            )
                            // The send-text screen hides the app bar, clears the view's
                            // coordinator layout behavior and hides the confirm widget. It also
                            // sets finishOnBackPressed, so back now closes the activity.
                            appBarLayout.visibility = View.GONE
                            (activityView.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
                            finishOnBackPressed = true
                            hideConfirmPurchaseWidget()
                        } else {
                            launchReceipt()
                        }
                    }
                }

            })
    }

    /**
     * Opens order details for the purchased gift's order with launch type NONE. If there is no
     * purchase, the order passed is null.
     */
    private fun launchReceipt() {
        val order = purchasedGift?.getOrder(baseActivity)
        val newActivity =
            OrderDetailsActivity.newIntent(
                baseActivity,
                order,
                OrderDetailsActivity.OrderDetailsLaunchType.NONE,
                false
            )
        startActivity(newActivity)
    }

    /**
     * Scrolls the submit step to its price summary, but only while that fragment is still valid.
     */
    override fun onViewPriceBreakdownClicked() {
        if(isFragmentValid(sendAGiftSubmitFragment)) {
            sendAGiftSubmitFragment?.scrollToPriceSummary()
        }
    }

    // region DEBUG
    @SuppressLint("MissingPermission")
    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Debug Receipt path: it fills selectedGift with fixed test values and binds the widget
        // for 100 without pushing the submit step. With no selected gift, the assignments do
        // nothing, but the widget is still bound and shown.
        if (item.title.toString() == "Receipt") {
            selectedGift?.toName = "Test Name"
            selectedGift?.selectedAmount = 100
            selectedGift?.sendDate = "2023-10-10T00:00:00Z"

            selectedGift?.fromName = "From Name"
            selectedGift?.toEmail = "gift.tester@mail.example"

            confirmPurchaseWidget.bindData(
                baseActivity,
                arrayListOf(
                    PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD,
                    PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY
                ),
                googlePayAvailabilityStatus == GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE,
                100f, true,
                null, true, getString(R.string.submit_order), null, null, true
            ) { submitOrder() }
            showConfirmPurchaseWidget()
        }
        // Returns true for every item, so each context item counts as handled here.
        return true
    }

    /**
     * Builds the debug menu with a DEBUG header and one Receipt item. Its title must match the
     * string checked in onContextItemSelected.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(v, menu, "Receipt")
    }
    // endregion

    override fun onResume() {
        super.onResume()
        // Each resume while the purchased gift has an order shows progress and opens the receipt
        // again. Returning from the receipt therefore reopens it.
        if (purchasedGift != null && purchasedGift?.getOrder(baseActivity) != null) {
            showProgressDialog()
            launchReceipt()
        }
    }

    companion object {
        /**
         * The tags name the grid, info and submit steps and the error dialog in fragment
         * transactions.
         */
        private const val SEND_A_GIFT_INFO_FRAGMENT_TAG = "SendAGiftInfoFragment"
        private const val SEND_A_GIFT_SUBMIT_FRAGMENT_TAG = "SendAGiftSubmit"
        private const val SEND_A_GIFT_FRAGMENT_TAG = "SendAGiftMain"

        private const val SEND_A_GIFT_ERROR_DIALOG_TAG = "SendAGiftErrorDialog"

        /**
         * Page opened by the scam-warning text.
         */
        private const val FTC_SCAM_WARNING_URL = "https://reportfraud.ftc.gov/assistant"

        /**
         * Builds a plain explicit intent with no extras; the flow needs no input.
         */
        fun newIntent(context: Context?): Intent {
            return Intent(context, SendAGiftActivity::class.java)
        }

        /**
         * The picked contact from the contact picker.
         */
        @JvmStatic
        fun onUriResult(activity: SendAGiftActivity, uri: Uri?) {
            activity.onContactReceived(uri)
        }

        /**
         * The confirm widget's purchase on the submit screen.
         */
        @JvmStatic
        fun onAuthorizePayment(activity: SendAGiftActivity, paymentMethod: PaymentMethod?) {
            activity.submitOrder()
        }

        /**
         * The confirm widget's purchase when the debug receipt menu bound it.
         */
        @JvmStatic
        fun onAlternateAuthorizePayment(activity: SendAGiftActivity, paymentMethod: PaymentMethod?) {
            activity.submitOrder()
        }

        /**
         * The feature-unavailable view's action goes back like the system back.
         */
        @JvmStatic
        fun onBackButtonClicked(activity: SendAGiftActivity, view: View?) {
            activity.onActivityBackPressed()
        }

        /**
         * Picks from email entries, so the returned Uri points at an email data row. That is why
         * onContactReceived reads Email.DATA and the display name from it. parseResult returns the
         * Uri only when resultCode is RESULT_OK.
         */
        class GetEmailContract : ActivityResultContract<Void?, Uri?>() {
            override fun createIntent(context: Context, input: Void?): Intent {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = ContactsContract.CommonDataKinds.Email.CONTENT_TYPE
                return intent
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
                intent?.takeIf { resultCode == Activity.RESULT_OK }?.data
        }
    }
}
