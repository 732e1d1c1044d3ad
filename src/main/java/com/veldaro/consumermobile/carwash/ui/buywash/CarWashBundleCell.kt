package com.veldaro.consumermobile.carwash.ui.buywash

import com.veldaro.consumermobile.carwash.data.CarWashBundle
import com.veldaro.consumermobile.common.ui.cell.CommonCell

class CarWashBundleCell(val carWashBundle: CarWashBundle) : CommonCell() {
    override fun getAdapterId(): Int {
        // CarWashBundleCellViewHolder checks for 74 before binding this cell.
        return 74
    }

    override fun getAnalyticsName(): String {
        return "CarWashBundleCell"
    }
}
