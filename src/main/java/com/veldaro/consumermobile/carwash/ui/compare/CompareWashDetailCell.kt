package com.veldaro.consumermobile.carwash.ui.compare

import com.veldaro.consumermobile.carwash.data.CarWashDetail
import com.veldaro.consumermobile.common.ui.cell.CommonCell

class CompareWashDetailCell constructor(val carWashDetail: CarWashDetail) : CommonCell() {

    public override fun getAdapterId(): Int {
        // This must match the check in CompareWashDetailCellViewHolder.bindData, which casts only
        // cells reporting 75.
        return 75
    }

    public override fun getAnalyticsName(): String {
        return "CompareWashDetailCell"
    }
}
