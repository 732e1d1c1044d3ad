/*
 * Builds the Intent that opens AvailableSubsDetailActivity with one Subscription and a renewal
 * flag, stored under the two extra keys declared here. The renewal flag is always added as a
 * boolean extra, and only the form of the subscription extra depends on the platform level.
 */
package com.veldaro.consumermobile.subscription.ui.available

import android.content.Context
import android.content.Intent
import android.os.Build
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.subscription.data.Subscription

/**
 * Class for passing data to the available subscription detail view
 */
class AvailableSubsDetailInput(val subscription: Subscription, val isRenewal: Boolean) {
  companion object {
    const val EXTRA_RENEWAL = "com.veldaro.consumermobile.subscriptionv2.EXTRA_RENEWAL"
    const val EXTRA_SUBSCRIPTION = "com.veldaro.consumermobile.subscriptionv2.EXTRA_SUBSCRIPTION"

    fun newIntent(context: Context?, subscription: Subscription, renewal: Boolean): Intent =
      newIntent(context, AvailableSubsDetailInput(subscription, renewal))

    fun newIntent(context: Context?, input: AvailableSubsDetailInput): Intent {
      return Intent(context, AvailableSubsDetailActivity::class.java).apply {
        // On Android 13 and later the subscription goes in as an object extra, and below that as a
        // Gson JSON string, so any reader of EXTRA_SUBSCRIPTION must branch on the same SDK level
        // to get it back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          putExtra(
            EXTRA_SUBSCRIPTION,
            input.subscription
          )
        } else {
          putExtra(
            EXTRA_SUBSCRIPTION,
            GsonSingleton.toJson(input.subscription)
          )
        }
        putExtra(
          EXTRA_RENEWAL,
          input.isRenewal
        )
      }
    }
  }
}
