/*
 * Carries a no-offer card's title, description and optional button text as a grid cell, with
 * adapter id NO_OFFER_CARD_CELL and its class's simple name for analytics.
 */
package com.veldaro.consumermobile.home.ui.cell

import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.util.CommonCellConstants

class NoOfferCardCell(var title: String, var description: String, var buttonText: String?): CommonCell() {
    override fun getAdapterId(): Int {
        return CommonCellConstants.NO_OFFER_CARD_CELL
    }

    override fun getAnalyticsName(): String {
        return NoOfferCardCell::class.java.simpleName
    }
}
