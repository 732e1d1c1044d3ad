// Stand-in for the suspend extension of Play In-App Review's KTX artifact (review-ktx), which no reachable registry serves; it awaits the review library's own request.
package com.google.android.play.core.ktx

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

/**
 * Requests the review flow and suspends until the ReviewInfo arrives; a failed request throws its
 * exception.
 */
suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()
