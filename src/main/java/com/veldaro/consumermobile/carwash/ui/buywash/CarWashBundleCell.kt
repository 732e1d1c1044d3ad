/*
 * Wraps a CarWashBundle as a list cell whose adapter id routes it to CarWashBundleCellViewHolder
 * in the bundle pager.
 */
package com.veldaro.consumermobile.carwash.ui.buywash

import com.veldaro.consumermobile.carwash.data.CarWashBundle
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.util.CommonCellConstants

class CarWashBundleCell(val carWashBundle: CarWashBundle) : CommonCell() {
    override fun getAdapterId(): Int {
        // CarWashBundleCellViewHolder checks for this id before binding this cell.
        return CommonCellConstants.CARWASH_BUNDLE_CELL
    }

    override fun getAnalyticsName(): String {
        return "CarWashBundleCell"
    }
}
