package com.veldaro.consumermobile.subscription.ui.available

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.veldaro.consumermobile.subscription.data.Subscription

/**
 * Launches AvailableSubsDetailActivity and turns its result into the subscription that was bought
 * or renewed.
 */
class AvailableSubsDetailContract : ActivityResultContract<AvailableSubsDetailInput, Subscription?>() {

    //Creates the intent that will be sent to the activity
    override fun createIntent(context: Context, input: AvailableSubsDetailInput): Intent {
        return AvailableSubsDetailInput.newIntent(context, input)
    }

    //Processes the result of the subscription payment activity to provide the subscription purchased, or null if purchase was cancelled
    override fun parseResult(resultCode: Int, intent: Intent?): Subscription? {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // API 33 added the typed getParcelableExtra. Older versions need the deprecated form.
            return if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(AvailableSubsDetailActivity.RESULT_SUBSCRIPTION, Subscription::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Subscription>(AvailableSubsDetailActivity.RESULT_SUBSCRIPTION)
            }
        }
        // Null for any result other than RESULT_OK, a missing intent or a missing extra.
        return null
    }
}
