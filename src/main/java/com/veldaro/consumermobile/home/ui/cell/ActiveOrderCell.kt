/*
 * Wraps one ActiveOrderInfo as a grid cell whose adapter id, ACTIVE_ORDER_CELL, picks its view
 * type, with the class's simple name as its analytics name.
 */
package com.veldaro.consumermobile.home.ui.cell

import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.home.data.ActiveOrderInfo

class ActiveOrderCell(val activeOrder: ActiveOrderInfo) : CommonCell() {
    override fun getAdapterId(): Int {
        return CommonCellConstants.ACTIVE_ORDER_CELL
    }

    override fun getAnalyticsName(): String? {
        return ActiveOrderCell::class.simpleName
    }
}
