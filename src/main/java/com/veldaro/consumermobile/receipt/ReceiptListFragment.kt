/*
 * Shows the user's order receipts as a filterable list with one OrderSummaryCellV2 per order
 * summary, built on FilterableRecyclerViewFragment. newInstance saves the orders through
 * OrderPreferenceObjectWriter and puts only the network-error flag in the arguments.
 * getArgumentsFromBundle reads both back, and getCells turns the orders into cells. addChips
 * registers an "all" chip, a date-range chip, four order-type chips that also go into an
 * OrChipFilterGroup, and a refund-status chip, then calls the superclass. The empty-state image,
 * title, text and button check networkError first and then whether any chip is selected;
 * updatePurchaseHistory swaps in new orders and rebuilds the adapter.
 */
package com.veldaro.consumermobile.receipt

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.OrChipFilterGroup
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.cell.SpaceItemDecoration
import com.veldaro.consumermobile.common.ui.fragment.FilterableRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroCalendarChip
import com.veldaro.consumermobile.common.ui.view.VeldaroChip
import com.veldaro.consumermobile.common.ui.view.VeldaroDropdownChip
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.help.data.HelpCaseStatus
import com.veldaro.consumermobile.order.data.Order
import com.veldaro.consumermobile.order.data.OrderPreferenceObjectWriter
import com.veldaro.consumermobile.order.data.OrderSummaryInterface
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import com.veldaro.consumermobile.order.ui.OrderActivity
import java.util.Calendar
import java.util.Locale

class ReceiptListFragment : FilterableRecyclerViewFragment() {
    /**
     * Kept as a field because the calendar chip's own filter reads selectedStartDate and
     * selectedEndDate back through this reference.
     */
    private var veldaroCalendarChip: VeldaroCalendarChip? = null

    private var refundStatusChip: VeldaroDropdownChip? = null
    /**
     * Stays null until getArgumentsFromBundle or updatePurchaseHistory sets it; while it is null,
     * getCells returns an empty list.
     */
    private var orders: List<OrderSummaryInterface>? = null
    /**
     * Comes from the arguments bundle. It is checked before the selected-chip state in every
     * empty-state getter and in refreshButtonClicked.
     */
    private var networkError = false

    override fun getAnalyticsName(): String = "ReceiptList"

    /**
     * Lower bound for the calendar chip: the sort time of whichever order is last in the list, or
     * the current time when orders is null or empty. It is read only once, in addChips.
     */
    private val startDate: Calendar
        get() = if (orders != null) {
            if (orders!!.isNotEmpty()) {
                Calendar.getInstance().apply {
                    timeInMillis = orders!!.last().timeToSortOrderBy.toInstant().toEpochMilli()
                }
            } else {
                Calendar.getInstance()
            }
        } else {
            Calendar.getInstance()
        }

    /**
     * Each chip is added to the filter list in the order shown, then the type group is registered,
     * and only after that does the superclass setup run.
     */
    override fun addChips() {

        // display everything as the default filter
        val chip = VeldaroChip(
            parentActivity,
            getString(R.string.receipt_list_filter_all),
            isChecked = true,
            removeAllFilters = true,
            inGroup = false,
            chipFilterMatchesCommonCell = object : VeldaroChip.ChipFilterMatchesCommonCell {
                override fun chipMatches(commonCell: CommonCell): Boolean {
                    return true
                }
            })

        addFilterChip(chip)

        // filter by calendar
        veldaroCalendarChip =
            VeldaroCalendarChip(parentActivity,
                startDate,
                Calendar.getInstance(),
                object : VeldaroChip.ChipFilterMatchesCommonCell {
                    override fun chipMatches(commonCell: CommonCell): Boolean {
                        // Cells that are not order summaries never match the date filter.
                        if (commonCell is OrderSummaryCellV2) {
                            val timeToCheck = Calendar.getInstance(Locale.getDefault())
                            timeToCheck.timeInMillis =
                                commonCell.orderSummaryInterface.timeToSortOrderBy.toInstant()
                                    .toEpochMilli()
                            val startCal = veldaroCalendarChip?.selectedStartDate
                            val endCal = veldaroCalendarChip?.selectedEndDate
                            // Until both ends of the range are selected, no order passes this
                            // filter.
                            if (startCal == null || endCal == null) {
                                return false
                            }
                            // When the two Calendars are equal, only the year and day of year are
                            // compared, so an order at any time on that day matches.
                            if (startCal == endCal) {
                                return timeToCheck.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) && timeToCheck.get(
                                    Calendar.DAY_OF_YEAR
                                ) ==
                                        startCal.get(
                                    Calendar.DAY_OF_YEAR
                                )
                            } else {
                                // Otherwise an order matches if it is strictly between the ends or
                                // falls on the same calendar day as either end. For example, with
                                // a range of 1 Mar 00:00 to 5 Mar 00:00, an order on 5 Mar at
                                // 18:00 is after endCal but still matches through the end-day
                                // check.
                                if ((timeToCheck.after(startCal) && timeToCheck.before(
                                        endCal
                                    )) ||
                                    (timeToCheck.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) && timeToCheck.get(
                                        Calendar.DAY_OF_YEAR
                                    )
                                            == startCal.get(Calendar.DAY_OF_YEAR)) ||
                                    (timeToCheck.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) && timeToCheck.get(
                                        Calendar.DAY_OF_YEAR
                                    )
                                            == endCal.get(Calendar.DAY_OF_YEAR))
                                ) {
                                    return true
                                }
                            }
                        }
                        return false
                    }
                })

        addFilterChip(veldaroCalendarChip!!)

        // The four order-type chips are marked inGroup and added to one OrChipFilterGroup further
        // down.
        val onlineOrderChip =
            VeldaroChip(parentActivity, getString(R.string.receipt_list_filter_by_online_order),
                isChecked = false,
                removeAllFilters = false,
                inGroup = true,
                chipFilterMatchesCommonCell = object : VeldaroChip.ChipFilterMatchesCommonCell {
                    override fun chipMatches(commonCell: CommonCell): Boolean {
                        if (commonCell is OrderSummaryCellV2) {
                            // Counts both ANYWHERE and DELIVERY orders as online.
                            return commonCell.orderSummaryInterface.orderType == OrderTypeEnum.ANYWHERE ||
                                    commonCell.orderSummaryInterface.orderType == OrderTypeEnum.DELIVERY
                        }
                        return false
                    }
                })
        addFilterChip(onlineOrderChip)

        val jalsaTixChip =
            VeldaroChip(parentActivity, getString(R.string.receipt_list_filter_by_veldaro_go),
                isChecked = false,
                removeAllFilters = false,
                inGroup = true,
                chipFilterMatchesCommonCell = object : VeldaroChip.ChipFilterMatchesCommonCell {
                    override fun chipMatches(commonCell: CommonCell): Boolean = if (commonCell is OrderSummaryCellV2) {
                        commonCell.orderSummaryInterface.orderType == OrderTypeEnum.MPOS
                    } else {
                        false
                    }
                })
        addFilterChip(jalsaTixChip)

        val pumpAndPayChip =
            VeldaroChip(parentActivity, getString(R.string.receipt_list_filter_by_pumpandpay),
                isChecked = false,
                removeAllFilters = false,
                inGroup = true,
                chipFilterMatchesCommonCell = object : VeldaroChip.ChipFilterMatchesCommonCell {
                    override fun chipMatches(commonCell: CommonCell): Boolean = if (commonCell is OrderSummaryCellV2) {
                        commonCell.orderSummaryInterface.orderType == OrderTypeEnum.PUMP_AND_PAY
                    } else {
                        false
                    }
                })
        addFilterChip(pumpAndPayChip)

        val carwashChip =
            VeldaroChip(parentActivity, getString(R.string.receipt_list_filter_by_carwash),
                isChecked = false,
                removeAllFilters = false,
                inGroup = true,
                chipFilterMatchesCommonCell = object : VeldaroChip.ChipFilterMatchesCommonCell {
                    override fun chipMatches(commonCell: CommonCell): Boolean = if (commonCell is OrderSummaryCellV2) {
                        commonCell.orderSummaryInterface.orderType == OrderTypeEnum.CARWASH
                    } else {
                        false
                    }
                })
        addFilterChip(carwashChip)

        // Not in a group, unlike the order-type chips, so it is left out of the OrChipFilterGroup.
        val refundedOrVoidedChip =
            VeldaroChip(parentActivity, getString(R.string.receipt_list_filter_by_refundstatus),
                isChecked = false, removeAllFilters = false, inGroup = false,
                chipFilterMatchesCommonCell = object : VeldaroChip.ChipFilterMatchesCommonCell {
                    override fun chipMatches(commonCell: CommonCell): Boolean = if (commonCell is OrderSummaryCellV2) {
                        // Matches any order whose help case status is neither null nor NONE.
                        // getHelpCaseStatus is called twice for each check.
                        commonCell.orderSummaryInterface.getHelpCaseStatus(parentActivity) != null && commonCell.orderSummaryInterface.getHelpCaseStatus(
                            parentActivity
                        ) != HelpCaseStatus.NONE
                    } else {
                        false
                    }
                })
        addFilterChip(refundedOrVoidedChip)

        // The group must be in chipGroups before super.addChips runs.
        chipGroups.add(
            OrChipFilterGroup().apply {
                addChip(onlineOrderChip)
                addChip(jalsaTixChip)
                addChip(pumpAndPayChip)
                addChip(carwashChip)
            })
        super.addChips()
    }

    override fun getBackgroundColor(): Int {
        return R.color.white
    }

    override fun addDecorations() {
        super.addDecorations()
        // Converts 8 dp to pixels for the space between cells.
        val space = UiUtil.convertDpToPx(parentActivity, 8)
        recyclerView.addItemDecoration(SpaceItemDecoration(space))
    }

    override fun getCells(): List<CommonCell> {
        val commonCells = ArrayList<CommonCell>()
        // Builds one cell per summary, keeping the list's order.
        orders?.forEach {
            commonCells.add(OrderSummaryCellV2(it))
        }
        return commonCells
    }

    override fun getMaxColSpan(): Int {
        return 1
    }

    /**
     * Returns null, so no column span is set per cell type.
     */
    override fun getMaxColSpanForCellType(): HashMap<String, Int>? {
        return null
    }

    override fun shouldSwipeToRefresh(): Boolean {
        return true
    }

    override fun swipeRefresh() {
        // Swipe refresh and the network-error retry both hand the reload to the host through
        // gridViewListener.
        gridViewListener.onGridViewRefreshRequested()
    }

    override fun getArgumentsFromBundle(bundle: Bundle?) {
        super.getArgumentsFromBundle(bundle)
        // The orders come from preferences, not from the bundle; only the network flag travels in
        // the arguments. When the bundle is null, neither is loaded.
        if (bundle != null) {
            orders = OrderPreferenceObjectWriter.getOrderSummaries(parentActivity)
            networkError = bundle.getBoolean(EXTRA_NETWORK_ERROR, false)
        }
    }

    override fun getRefreshImage(): Drawable? {
        // Order of precedence: a network error shows the error state, then any selected chips show
        // the no-match state, otherwise the empty-list state.
        return if (networkError) {
            ContextCompat.getDrawable(requireContext(), R.drawable.ghosted)
        } else if (selectedChips.isNotEmpty()) {
            ContextCompat.getDrawable(requireContext(), R.drawable.donut_guy)
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.ghosted)
        }
    }

    override fun getRecyclerViewTitle(): String {
        return getString(R.string.receipt_list_filter_title)
    }

    override fun getRefreshButtonText(): String {
        return if (networkError) {
            getString(R.string.common_retry)
        } else if (selectedChips.isNotEmpty()) {
            getString(R.string.receipt_list_no_filters_match_button)
        } else {
            getString(R.string.receipt_list_empty_new_order_button)
        }
    }

    override fun getRefreshDescription(): String {
        return if (networkError) {
            getString(R.string.receipt_list_error_description)
        } else if (selectedChips.isNotEmpty()) {
            getString(R.string.receipt_list_no_filters_match_text)
        } else {
            getString(R.string.receipt_list_empty_description)
        }
    }

    override fun getRefreshTitle(): String {
        return if (networkError) {
            getString(R.string.receipt_list_error_title)
        } else if (selectedChips.isNotEmpty()) {
            getString(R.string.receipt_list_no_filters_match_title)
        } else {
            getString(R.string.receipt_list_empty_title)
        }
    }

    override fun refreshButtonClicked() {
        if (networkError) {
            gridViewListener.onGridViewRefreshRequested()
        } else if (refreshButton.getText() == getString(R.string.receipt_list_empty_new_order_button)) {
            startActivity(OrderActivity.newIntent(requireContext()))
        } else {
            // In the no-match case, the clear-all chip is checked and all filters are cleared.
            // Nothing happens if removeFiltersChip is null.
            removeFiltersChip?.let {
                it.setCheck(true)
                clearFilters(it)
            }
        }
    }

    /**
     * Takes List<Order> and stores it as summaries. The calendar chip's start date keeps the value
     * it was given in addChips.
     */
    fun updatePurchaseHistory(orders: List<Order>) {
        this.orders = orders
        // The cells property calls getCells, so the new orders are turned into fresh cells before
        // the empty state is refreshed.
        updateAdapter(cells)
        showRefresh()
    }

    companion object {
        const val EXTRA_NETWORK_ERROR = "com.veldaro.consumermobile.receipt.ReceiptListFragment.EXTRA_NETWORK_ERROR"
        /**
         * Orders are saved to preferences as a side effect of creating the fragment, and the
         * fragment reads them back later in getArgumentsFromBundle.
         */
        fun newInstance(context: Context, orders: List<Order>?, networkError: Boolean): ReceiptListFragment {
            val args = Bundle()
            // When the list is null or empty, nothing is written, so the fragment reads whatever
            // OrderPreferenceObjectWriter already holds.
            if (orders != null && orders.isNotEmpty()) {
                OrderPreferenceObjectWriter.putOrderSummaries(context, orders)
            }
            args.putBoolean(EXTRA_NETWORK_ERROR, networkError)
            return ReceiptListFragment().apply {
                arguments = args
            }
        }
    }
}
