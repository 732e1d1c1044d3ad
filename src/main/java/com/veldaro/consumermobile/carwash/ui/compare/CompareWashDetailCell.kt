package com.veldaro.consumermobile.carwash.ui.compare

import com.veldaro.consumermobile.carwash.data.CarWashDetail
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.util.CommonCellConstants

class CompareWashDetailCell constructor(val carWashDetail: CarWashDetail) : CommonCell() {

    public override fun getAdapterId(): Int {
        // This must match the check in CompareWashDetailCellViewHolder.bindData, which casts only
        // cells reporting this id.
        return CommonCellConstants.COMPARE_CARWASH_DETAIL_CELL
    }

    public override fun getAnalyticsName(): String {
        return "CompareWashDetailCell"
    }
}
