/*
 * Wraps one order summary as a list cell with the ORDER_SUMMARY_CELL_V2 view type and a fixed
 * analytics name; ReceiptListActivity casts selected cells back to read the summary.
 */
package com.veldaro.consumermobile.receipt

import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.order.data.OrderSummaryInterface

class OrderSummaryCellV2(val orderSummaryInterface: OrderSummaryInterface) : CommonCell() {
    override fun getAdapterId(): Int {
        return CommonCellConstants.ORDER_SUMMARY_CELL_V2
    }

    override fun getAnalyticsName(): String {
        return "OrderSummaryCellV2"
    }

}
