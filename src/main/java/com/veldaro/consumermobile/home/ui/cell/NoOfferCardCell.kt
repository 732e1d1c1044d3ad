package com.veldaro.consumermobile.home.ui.cell

import com.veldaro.consumermobile.common.ui.cell.CommonCell

class NoOfferCardCell(var title: String, var description: String, var buttonText: String?): CommonCell() {
    /**
     * This id maps the cell to its view holder. Keep it distinct from 102 and 107.
     */
    override fun getAdapterId(): Int {
        return 103
    }

    override fun getAnalyticsName(): String {
        return NoOfferCardCell::class.java.simpleName
    }
}
