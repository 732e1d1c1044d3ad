/*
 * Requests and launches the Google Play in-app review flow for an activity, then attaches the
 * caller's completion, cancel and failure listeners to the launch task.
 */
package com.veldaro.consumermobile.common.util

import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.veldaro.consumermobile.common.ui.BaseActivity

suspend fun launchReviewFlow(
    activity: BaseActivity,
    reviewFlowCompleteListener: OnCompleteListener<Void>,
    onReviewFlowCancelled: OnCanceledListener,
    onReviewFlowFailure: OnFailureListener
) {
    try {
        // Only production builds use the real review manager; every other build uses
        // FakeReviewManager, so the flow runs without the Play Store review screen.
        val manager = if (DebugUtil.isProduction())
            ReviewManagerFactory.create(activity.applicationContext) else FakeReviewManager(activity.applicationContext)
        // requestReview suspends until the review info arrives. A RuntimeException from it or from
        // the launch is logged, and then none of the three listeners is attached.
        val reviewInfo = manager.requestReview()
        val flow = manager.launchReviewFlow(activity, reviewInfo)
        flow.addOnCompleteListener(reviewFlowCompleteListener)
        flow.addOnCanceledListener(onReviewFlowCancelled)
        flow.addOnFailureListener(onReviewFlowFailure)
    } catch (ex: RuntimeException) {
        Loggable.log(Log.ERROR, "In-App Review", "Google Play Services not available - " + ex.message)
    }
}
