/*
 * Shows the user's receipt history and refreshes it through a background work request. Building
 * the view adds a refresh button and starts the first load, and both that button and the grid's
 * refresh request call updateList again later. updateList shows a progress dialog and enqueues the
 * purchase-history worker. On success it reads the cached history back from
 * ReceiptPreferenceObjectWriter and swaps in a new ReceiptListFragment only when the history
 * differs from the last one shown. Selecting a row opens order details for that order.
 */
package com.veldaro.consumermobile.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.network.GetPurchaseHistoryWorker
import com.veldaro.consumermobile.order.data.Order
import com.veldaro.consumermobile.order.data.OrderInterface
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity

class ReceiptListActivity : BaseActivity(), GridRecyclerViewFragment.GridViewListener {

    /**
     * Holds the last history shown, so a refresh that returns equal orders leaves the current
     * fragment in place.
     */
    private var purchaseHistory: PurchaseHistory? = null
    private var receiptListFragment: ReceiptListFragment? = null

    companion object {
        private const val TAG_FRAGMENT_RECEIPT_LIST = "RECEIPT_LIST_FRAGMENT"

        @JvmStatic
        fun newIntent(context: Context?): Intent {
            return Intent(context, ReceiptListActivity::class.java)
        }

        @JvmStatic
        fun onViewClick(activity: ReceiptListActivity, view: View) {
            activity.updateList()
        }
    }

    private fun updateList() {
        showProgressDialog()
        // Under WorkManager's unique-work rules, KEEP means that a refresh made while the same
        // work is still pending or running does not queue a second fetch.
        enqueueUniqueWorkReauth(GetPurchaseHistoryWorker.getTAG(), "ReceiptGetList", ExistingWorkPolicy.KEEP, GetPurchaseHistoryWorker.getOneTimeWorkRequest(), object : BaseActivity.UniqueWorkTagObserver {
            override fun onWorkStarted() {}

            override fun onWorkSucceeded(info: WorkInfo?, isResponseFromNetwork: Boolean?) {
                val receiptHistory = ReceiptPreferenceObjectWriter.getPurchaseHistory(baseActivity)
                // Compares with PurchaseHistory.equals, so only the orders list matters. If both
                // values are null, as when nothing is cached on the first load, no fragment is
                // added and receiptListFragment stays null, which the safe call below allows.
                if (receiptHistory != purchaseHistory) {
                    purchaseHistory = receiptHistory

                    if (purchaseHistory != null) {
                        receiptListFragment = ReceiptListFragment.newInstance(baseActivity, purchaseHistory?.orders, false)
                    } else {
                        receiptListFragment = ReceiptListFragment.newInstance(baseActivity, null, false)
                    }
                    FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), receiptListFragment, TAG_FRAGMENT_RECEIPT_LIST, false)
                }

                // The progress dialog is hidden whether or not the list changed.
                hideProgressDialog()
                receiptListFragment?.stopButtonProgress()
            }

            override fun onWorkFailed(statusCode: Int, serverResponse: ServerResponse, info: WorkInfo?) {
                // On failure, a fragment with no orders and its last argument set to true replaces
                // whatever list was shown.
                receiptListFragment = ReceiptListFragment.newInstance(baseActivity, null, true)
                FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), receiptListFragment, TAG_FRAGMENT_RECEIPT_LIST, false)

                hideProgressDialog()
            }
        })
    }

    override fun buildContentView(baseView: View, savedInstanceState: Bundle?) {
        super.buildContentView(baseView, savedInstanceState)
        // The refresh button routes through onViewClick to updateList, and the first load then
        // starts immediately.
        addTopBarButton(R.drawable.icon_refresh) { onViewClick(this, it) }
        updateList()
    }

    override fun getContentView(): Int {
        return R.layout.activity_with_one_fragment
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.receipt_list_title)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.activity_fragment_holder
    }

    override fun getTopBarColor(): Int {
        return R.color.primary_red
    }

    override fun onGridViewItemSelected(context: Context, cell: CommonCell, position: Int, viewId: Int) {
        // Assumes every selectable cell is an OrderSummaryCellV2 whose summary is an Order; any
        // other type makes these casts throw ClassCastException.
        var orderSummaryInterface = (cell as OrderSummaryCellV2).orderSummaryInterface
        // For ANYWHERE orders, marks the flag that matches the pickup location as viewed before
        // opening details.
        if (orderSummaryInterface.orderType == OrderTypeEnum.ANYWHERE && orderSummaryInterface.pickupLocation === OrderInterface.PickupLocationEnum.ELVETRO) {
            PreferenceObjectWriter.putBoolean(baseActivity, TutorialPreferenceWriter.ELVETRO_TUTORIAL_VIEWED_DTO, true)
        } else if (orderSummaryInterface.orderType == OrderTypeEnum.ANYWHERE && orderSummaryInterface.pickupLocation === OrderInterface.PickupLocationEnum.DRIVE_THRU) {
            PreferenceObjectWriter.putBoolean(baseActivity, TutorialPreferenceWriter.ELVETRO_DRIVETHROUGH_DIALOG_VIEWED, true)
        }
        startActivity(OrderDetailsActivity.newIntent(context, orderSummaryInterface as Order, null, null, OrderDetailsActivity.OrderDetailsLaunchType.HISTORY, false))
    }

    override fun onGridViewRefreshRequested() {
        updateList()
    }

    override fun shouldHideTopBarOnScroll(): Boolean {
        return true
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.primary_red
    }

    @Override
    override fun toolBarVisibilityChangedByScroll(isHidden: Boolean) {
        super.toolBarVisibilityChangedByScroll(isHidden)
        val insetsController = WindowCompat.getInsetsController(window, baseCoordinatorLayout)
        // When the top bar scrolls away, the status bar switches to dark icons, and it goes back
        // to light icons when the bar returns over its color.
        insetsController.isAppearanceLightStatusBars = isHidden
    }
}
