/*
 * Carries the subscription to open and builds the intent that starts ActiveSubsDetailActivity,
 * writing it under EXTRA_SUBSCRIPTION.
 */
package com.veldaro.consumermobile.subscription.ui.active

import android.content.Context
import android.content.Intent
import android.os.Build
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.subscription.data.Subscription

class ActiveSubsDetailInput (val subscription: Subscription) {
    companion object {
        const val EXTRA_SUBSCRIPTION =
            "com.veldaro.consumermobile.subscriptionv2.EXTRA_SUBSCRIPTION"
        fun newIntent(context: Context?, input: ActiveSubsDetailInput): Intent {
            return Intent(context, ActiveSubsDetailActivity::class.java).apply {
                putExtra(EXTRA_SUBSCRIPTION, input.subscription)
                // From Android 13 the subscription is stored as a Parcelable, below it as a JSON
                // string; getArgumentsFromBundle reads it back with the same split.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    putExtra(EXTRA_SUBSCRIPTION, input.subscription)
                } else {
                    putExtra(EXTRA_SUBSCRIPTION, GsonSingleton.toJson(input.subscription))
                }
            }
        }

        /**
         * Shortcut that wraps a bare subscription, used by the activity to reopen itself.
         */
        fun newIntent(context: Context?, subscription: Subscription): Intent {
            return newIntent(context, ActiveSubsDetailInput(subscription))
        }
    }
}
