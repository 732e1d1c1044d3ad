/*
 * Marks a SubscriptionCell as an active-subscription item by returning the SUBZ_ACTIVE_CELL
 * adapter id.
 */
package com.veldaro.consumermobile.subscription.ui.view

import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.subscription.data.Subscription

class ActiveSubsCell(subscription: Subscription) : SubscriptionCell(subscription) {

  override fun getAdapterId(): Int {
    return CommonCellConstants.SUBZ_ACTIVE_CELL
  }
}
