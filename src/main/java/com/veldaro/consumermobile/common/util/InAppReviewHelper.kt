/*
 * Decides whether to ask a user for an app store review and, when Google Play Services is
 * available, starts the review flow on a background coroutine. canRequestReview reads the stored
 * loyalty status and last prompt date from preferences. A tier index of at least 1 is always
 * required. When DebugUtil.isDebug() is false, the user must also have no recorded prompt, or one
 * at least TIME_BETWEEN_PROMPT milliseconds old. requestReview passes the caller's three listeners
 * to launchReviewFlow, or only logs an error when Play Services is missing.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Helper class for requesting users to review this app in app store
 */
class InAppReviewHelper {

    companion object {

        /**
         * Compared as milliseconds against the time since the stored prompt date; the Int widens
         * to Long in that comparison.
         */
        const val TIME_BETWEEN_PROMPT: Int = 435600000

        /**
         * Determine if request for app rating will succeed
         */
        fun canRequestReview(context: Context): Boolean {
            val loyalty: LoyaltyTierStatus = PreferenceObjectWriter.getLoyalty(context)
            val reviewPromptDate: String? = PreferenceObjectWriter.getReviewPromptDate(context)
            // -1 remains only when no prompt date is stored, and that case is decided by the
            // reviewPromptDate == null check, so -1 is never compared.
            var timeSincePrompt: Long = -1
            if (reviewPromptDate != null) {
                val reviewPromptDateObj = DateUtils.getDateFromString("MM/dd/yyyy", reviewPromptDate)
                // Elapsed milliseconds are now minus the parsed prompt date; a result of 1000 is
                // below TIME_BETWEEN_PROMPT, so the prompt is blocked.
                timeSincePrompt = Date.from(Instant.now()).time - reviewPromptDateObj.time
            }

            // The debug path skips the wait since the last prompt but still requires tier index 1
            // or higher.
            return if (DebugUtil.isDebug() && loyalty.getCurrentTierIndex() >= 1) {
                true
            } else {
                loyalty.getCurrentTierIndex() >= 1 && (reviewPromptDate == null || timeSincePrompt >= TIME_BETWEEN_PROMPT)
            }
        }

        /**
         * Request app rating dialog to be shown
         */
        fun requestReview(activity: BaseActivity,
                          onCompleteListener: OnCompleteListener<Void>,
                          onCanceledListener: OnCanceledListener,
                          onFailureListener: OnFailureListener){

            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity).let {
                if (it == ConnectionResult.SUCCESS) {
                    // Listeners are handed over unchanged, and this method returns without waiting
                    // for launchReviewFlow to run.
                    CoroutineScope(Dispatchers.IO).launch {
                        launchReviewFlow(
                            activity,
                            onCompleteListener,
                            onCanceledListener,
                            onFailureListener
                        )
                    }
                } else {
                    // Without Play Services none of the three listeners is invoked, so the caller
                    // gets no callback.
                    Loggable.log(Log.ERROR, "In-App Review", "Google Play Services not available")
                }
            }
        }
    }
}
