/*
 * Lets a caller launch the active subscription screen for an ActiveSubsDetailInput and get back
 * the updated subscription. Intents come from ActiveSubsDetailInput.newIntent, and results are
 * decoded with the same API-level split the activity uses when it writes them.
 */
package com.veldaro.consumermobile.subscription.ui.active

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.subscription.data.Subscription

class ActiveSubsDetailContract : ActivityResultContract<ActiveSubsDetailInput, Subscription?>() {
    override fun createIntent(context: Context, input: ActiveSubsDetailInput): Intent {
        return ActiveSubsDetailInput.newIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Subscription? {
        // A null result means the screen closed without RESULT_OK, for example on back without a
        // change, or with no intent.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(ActiveSubsDetailActivity.RESULT_SUBSCRIPTION,
                    Subscription::class.java)
            } else {
                GsonSingleton.fromJson(
                    intent.getStringExtra(ActiveSubsDetailActivity.RESULT_SUBSCRIPTION),
                    Subscription::class.java)
            }
        } else {
            null
        }
    }
}
