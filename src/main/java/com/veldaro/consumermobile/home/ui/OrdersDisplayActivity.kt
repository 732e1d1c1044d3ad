/*
 * Shows the user's active orders in a single hosted OrdersDisplayFragment and keeps that list
 * current by running a background fetch. buildContentView attaches the fragment with no orders.
 * After that, onResume, the refresh icon, the alert link, a grid refresh request and the debug
 * menu all go through getOrderScreenData. On both success and failure, that method reads the
 * OrderAlertSection saved in preferences, hands its action cards to the fragment and hides the
 * progress dialog. Tapping an order cell opens a different screen depending on the order type.
 */
package com.veldaro.consumermobile.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.ui.CarWashActivity
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.data.SessionType
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.data.OrderAlertSection
import com.veldaro.consumermobile.home.network.GetOrdersScreenWorker
import com.veldaro.consumermobile.home.ui.cell.ActiveOrderCell
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity

/**
 * The fragment's adapter casts this activity to GridViewListener, so cell taps and refresh
 * requests from the list arrive in onGridViewItemSelected and onGridViewRefreshRequested.
 */
class OrdersDisplayActivity : BaseActivity(), View.OnClickListener, GridRecyclerViewFragment.GridViewListener {
    override fun getCustomTopBarTitle(): String {
        return getString(R.string.orders_display_list_title)
    }

    override fun getBottomNavItemToSelect(): Int {
        return R.id.bottom_nav_home
    }

    override fun getTopBarColor(): Int {
        return R.color.primary_red
    }

    override fun getContentView(): Int {
        return R.layout.activity_with_one_fragment
    }

    override fun getFragmentContainerId(): Int {
        return R.id.activity_fragment_holder
    }

    /**
     * This is set in buildContentView, and each use below checks isFragmentValid before
     * dereferencing it with !!.
     */
    private var ordersDisplayFragment: OrdersDisplayFragment? = null

    /** Order alert section last read from preferences */
    private var orderAlertSection: OrderAlertSection? = null
    private lateinit var refreshButton: AppCompatImageView

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        // The fragment starts with an empty order list, and rows appear only when
        // getOrderScreenData calls updateOrdersList.
        ordersDisplayFragment = OrdersDisplayFragment.newInstance(emptyList())
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, ordersDisplayFragment, OrdersDisplayFragment.TAG, false)
    }

    @SuppressLint("RestrictedApi")
    override fun buildTopArea(inflater: LayoutInflater?) {
        super.buildTopArea(inflater)
        topBarTitle.setTextAppearance(R.style.Title2)
        topBarTitle.setTextColor(getColor(R.color.white))

        //Refresh
        val buttonView = LayoutInflater.from(baseActivity).inflate(R.layout.component_topbar_refresh, topArea, false)
        refreshButton = buttonView.findViewById(R.id.top_bar_refresh_icon)
        refreshButton.setOnClickListener(this)
        addTopBarButtonView(buttonView, 0, 0, resources.getDimensionPixelSize(R.dimen.component_spacing), 0)
        // In debug builds only, a long press on the top area opens the DEBUG context menu defined
        // below.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topArea)
        }
    }

    override fun onActivityBackPressed() {
        super.onActivityBackPressed()
    }

    override fun onClick(v: View) {

        when (v.id) {
            // The alert link and the top-bar refresh icon both reload the list, and any other view
            // id falls through to the base class handler.
            R.id.veldaro_alert_link_1, R.id.top_bar_refresh_icon -> {
                getOrderScreenData()
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * Retrieves the order screen list and deliver the order to the fragment
     */
    private fun getOrderScreenData() {
        // The dialog is hidden in both onWorkSucceeded and onWorkFailed, so every path that
        // finishes the work closes it.
        showProgressDialog(R.color.veldaro_red)
        // With ExistingWorkPolicy.KEEP, WorkManager keeps a pending unique work of the same name
        // and ignores the new request, so a quick resume followed by a refresh tap does not start
        // a second fetch.
        enqueueUniqueWorkReauth(GetOrdersScreenWorker.getTAG(), GetOrdersScreenWorker::class.java.simpleName, ExistingWorkPolicy.KEEP, GetOrdersScreenWorker.getOneTimeWorkRequest(this.lastLocation), object : BaseActivity.UniqueWorkTagObserver {
            override fun onWorkStarted() {}
            override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                // The orders come from the stored section, not from workInfo. A null section or a
                // null card list becomes an empty list through orEmpty, and the fragment then
                // shows its empty view.
                orderAlertSection = HomePreferenceObjectWriter.getOrderAlertSection(baseActivity)
                if (isFragmentValid(ordersDisplayFragment)) {
                    ordersDisplayFragment!!.updateOrdersList(orderAlertSection?.actionCardList.orEmpty())
                }
                hideProgressDialog()
            }

            override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                Loggable.log(Log.ERROR, "getOrderScreenData", "Work Failed $error")
                // A failed fetch still reloads whatever section is stored, so orders saved by an
                // earlier fetch stay visible instead of being cleared.
                orderAlertSection = HomePreferenceObjectWriter.getOrderAlertSection(baseActivity)
                if (isFragmentValid(ordersDisplayFragment)) {
                    ordersDisplayFragment!!.updateOrdersList(orderAlertSection?.actionCardList.orEmpty())
                }
                hideProgressDialog()
            }
        })
    }



    /**
     * The list reloads every time the screen comes back to the foreground, including when
     * newIntent reorders an existing instance to the front.
     */
    override fun onResume() {
        super.onResume()
        getOrderScreenData()
    }

    override fun onGridViewRefreshRequested() {
        getOrderScreenData()
    }

    //region ================ Context Menu ===================
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(v, menu, "Show No Active Orders")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Active Orders")
    }

    /**
     * Each title must match a string added in onCreateContextMenu exactly. "Show No Active Orders"
     * forces the empty view without fetching. The super result is returned whichever item was
     * picked.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (this.isFragmentValid(ordersDisplayFragment)) {
            when (item.title.toString()) {
                "Show No Active Orders" -> {
                    ordersDisplayFragment!!.updateOrdersList(emptyList())
                }
                "Show Active Orders" -> {
                    getOrderScreenData()
                }
            }

        }

        return super.onContextItemSelected(item)
    }
    //endregion

    companion object {
        private val TAG: String = OrdersDisplayActivity::class.java.simpleName

        fun newIntent(context: Context): Intent {
            val intent = Intent(context, OrdersDisplayActivity::class.java)
            // If an instance of this activity is already in the task, it is moved to the front
            // instead of a new one being created, and its onResume then triggers a reload.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return intent
        }
    }

    override fun onGridViewItemSelected(context: Context?, item: CommonCell?, position: Int, id: Int) {


        // Only ActiveOrderCell taps are handled, and any other cell type is ignored.
        if(item != null && item is ActiveOrderCell) {

            val activeOrderInfo = item.activeOrder

            when (activeOrderInfo.orderType) {
                // An order with no type does nothing when tapped.
                null -> {}
                OrderTypeEnum.MPOS -> {
                    // A completed MPOS order shows its receipt; any other status returns to the
                    // VELDARO_GO session. A missing stored session passes a null session id.
                    if (activeOrderInfo.order?.status == OrderDetailsStatusEnum.COMPLETED) {
                        HomeScreenHelper.openOrderReceipt(baseActivity, activeOrderInfo, Companion.TAG)
                    } else {
                        val session = PreferenceObjectWriter.getSession(this.baseActivity, SessionType.VELDARO_GO)
                        startActivity(JalsaTixActivity.newIntent(this, session?.sessionId))
                    }
                }
                OrderTypeEnum.PUMP_AND_PAY -> {
                    startActivity(PumpAndPayActivity.newIntent(this))
                }
                OrderTypeEnum.CARWASH -> {
                    startActivity(CarWashActivity.newIntent(this, 1, Companion.TAG))
                }
                else -> {
                    // Any order type other than MPOS, PUMP_AND_PAY or CARWASH opens the order
                    // receipt.
                    HomeScreenHelper.openOrderReceipt(baseActivity, activeOrderInfo, Companion.TAG)
                }
            }
        }
    }
}
