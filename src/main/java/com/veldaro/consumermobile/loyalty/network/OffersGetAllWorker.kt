/*
 * Runs as a one-time WorkManager job that fetches all loyalty offers with the auth token from its
 * input data and passes them to OfferWorkerHelper to be stored. A missing user ID or token fails
 * at once, with no network call. An ApiException is logged and reported as a failure carrying its
 * message.
 */
package com.veldaro.consumermobile.loyalty.network

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.mbff.invoker.ApiException

class OffersGetAllWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    /**
     * Used only as the log tag; requests are tagged with the separate companion tag value.
     */
    private val TAG = "OffersGetAllWorker"

    companion object {
        val tag: String
            @JvmStatic
            get() = "OffersListWorker"

        @JvmStatic
        fun getOneTimeWorkRequest(context: Context): OneTimeWorkRequest {
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(OffersGetAllWorker::class.java)
                .addTag(tag).build()
            return oneTimeWorkRequest
        }
    }


    override fun doWork(): Result {
        var returnResult: Result
        // A user ID of -1 counts as missing, the same as a null token; a null user ID throws here.
        val userId = userIdFromInputData!!
        val authToken = authTokenFromInputData

        if (userId == -1 || authToken == null) {
            returnResult = returnResultFailure(createFailureOutputDataBuilder("Offers: missing required fields, Auth Token and/or UserId were missing"))
        } else {
            try {

                // Only ApiException is caught, so any other exception from the fetch or from
                // handleOffers propagates out of doWork.
                val allOffersMDTO =
                    LoyaltyNetworkManager.getAllOffers(applicationContext, authToken)

                OfferWorkerHelper.handleOffers(applicationContext, allOffersMDTO)
                returnResult = returnResultSuccess(null)

            } catch (e: ApiException) {
                Loggable.logException(TAG, e)
                returnResult =
                    returnResultFailure(createFailureOutputDataBuilder("Offers: failure: ${e.localizedMessage}"))
            }
        }

        return returnResult
    }

    override fun getAnalyticsName(): String ?{
        return null
    }

}
