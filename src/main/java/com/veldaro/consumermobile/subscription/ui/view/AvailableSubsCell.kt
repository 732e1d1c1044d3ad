/*
 * Wraps a subscription as a list cell reporting CommonCellConstants.SUBZ_AVAILABLE_CELL as its
 * adapter id; everything else comes from SubscriptionCell.
 */
package com.veldaro.consumermobile.subscription.ui.view

import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.subscription.data.Subscription

/**
 * Represents an available subscription cell.
 */
class AvailableSubsCell(subscription: Subscription) : SubscriptionCell(subscription) {
    override fun getAdapterId() = CommonCellConstants.SUBZ_AVAILABLE_CELL
}
