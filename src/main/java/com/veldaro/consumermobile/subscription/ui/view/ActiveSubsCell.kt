package com.veldaro.consumermobile.subscription.ui.view

import com.veldaro.consumermobile.subscription.data.Subscription

class ActiveSubsCell(subscription: Subscription) : SubscriptionCell(subscription) {

  /**
   * Every ActiveSubsCell reports the same constant id, whatever its subscription.
   */
  override fun getAdapterId(): Int {
    return 46
  }
}
