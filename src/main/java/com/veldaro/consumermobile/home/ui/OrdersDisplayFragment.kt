/*
 * Shows active orders as a vertical list of ActiveOrderCell rows, or an empty view when there are
 * none. newInstance stores the orders in the fragment arguments, and getArgumentsFromBundle reads
 * them back into orders. onCreateView installs an empty adapter and a spacing decoration. After
 * that, the host activity calls updateOrdersList to swap in a fresh adapter or switch to the empty
 * view.
 */
package com.veldaro.consumermobile.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.HorizontalListViewMarginItemDecoration
import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.home.ui.cell.ActiveOrderCell

class OrdersDisplayFragment: BaseFragment() {

    companion object {
        const val EXTRA_ORDERS = "com.veldaro.consumermobile.home.ui.OrdersDisplayFragment.EXTRA_ORDERS"
        const val TAG = "TAG_FRAGMENT_ORDER_DISPLAY"

        fun newInstance(orders: List<ActiveOrderInfo>): OrdersDisplayFragment {
            val fragment = OrdersDisplayFragment()
            val args = Bundle()
            // The orders are stored as a Parcelable array under EXTRA_ORDERS, and an empty list
            // stores an empty array.
            args.putParcelableArray(EXTRA_ORDERS, orders.toTypedArray())
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var ordersDisplayList: RecyclerView
    private var orders: List<ActiveOrderInfo>? = null
    private lateinit var emptyViewContainer: ConstraintLayout

    override fun getAnalyticsName(): String? {
        return OrdersDisplayFragment::class.simpleName
    }

    override fun getArgumentsFromBundle(args: Bundle?) {
        super.getArgumentsFromBundle(args)
        args?.let {
            // filterIsInstance keeps only ActiveOrderInfo elements. If the args are null or the
            // key is absent, orders stays null.
            this.orders = BundleCompat.getParcelableArray(it, EXTRA_ORDERS, ActiveOrderInfo::class.java)?.filterIsInstance<ActiveOrderInfo>()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_orders_display, container, false)
        ordersDisplayList = view.findViewById(R.id.orders_display_list)
        ordersDisplayList.layoutManager = LinearLayoutManager(parentActivity, RecyclerView.VERTICAL, false)
        val items: List<CommonCell> = emptyList()
        // The host activity must implement GridViewListener, otherwise this cast throws. The
        // activity receives the row taps and refresh requests.
        ordersDisplayList.adapter = BaseGridViewAdapter(parentActivity, items, 1, null, parentActivity as GridRecyclerViewFragment.GridViewListener)
        emptyViewContainer = view.findViewById(R.id.orders_display_empty_view)
        // The count check keeps the list at a single spacing decoration instead of stacking
        // another one.
        if (ordersDisplayList.itemDecorationCount == 0) {
            ordersDisplayList.addItemDecoration(HorizontalListViewMarginItemDecoration(parentActivity, 0, R.dimen.order_display_list_item_spacing))
        }
        return view
    }

    /**
     * Call this only after onCreateView, because it touches the lateinit views. A null or empty
     * list shows the empty view and leaves the previous adapter in place behind it.
     */
    fun updateOrdersList(orders: List<ActiveOrderInfo>?) {
        val items: List<CommonCell> = orders?.map { ActiveOrderCell(it ) } ?: emptyList()

        val emptyOrders = items.isEmpty()

        if (!emptyOrders) {
            emptyViewContainer.visibility = View.GONE
            ordersDisplayList.visibility = View.VISIBLE
            // Each non-empty update builds a new adapter from the mapped cells instead of changing
            // the existing one.
            ordersDisplayList.adapter = BaseGridViewAdapter(parentActivity, items, 1, null, parentActivity as GridRecyclerViewFragment.GridViewListener)
        } else {
            emptyViewContainer.visibility = View.VISIBLE
            ordersDisplayList.visibility = View.GONE
        }
    }
}
