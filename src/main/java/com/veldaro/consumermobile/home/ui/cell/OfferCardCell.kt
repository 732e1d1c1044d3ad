/*
 * Carries one OfferCardInfo as a grid cell with adapter id OFFER_CARD_CELL, plus mutable flags for
 * activated state, showing remove and skeleton display.
 */
package com.veldaro.consumermobile.home.ui.cell

import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.home.data.OfferCardInfo

/**
 * isSkeleton defaults to false, so callers that leave it out get a normal card.
 */
class OfferCardCell (val offerCardInfo: OfferCardInfo, var isActivated: Boolean, var showRemove: Boolean, var isSkeleton: Boolean = false) : CommonCell() {

    override fun getAdapterId(): Int {
        return CommonCellConstants.OFFER_CARD_CELL
    }

    override fun getAnalyticsName(): String {
        return OfferCardCell::class.java.simpleName
    }
}
