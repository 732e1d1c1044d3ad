/*
 * Downloads the user's purchase history in the background and caches it in preferences. doWork
 * needs only the auth token. It calls ReceiptNetworkManager.getPurchaseHistory, wraps the DTO in
 * PurchaseHistory and stores it through ReceiptPreferenceObjectWriter, then returns success with
 * no output data.
 */
package com.veldaro.consumermobile.home.network

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.common.network.mbff.ReceiptNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.receipt.PurchaseHistory
import com.veldaro.consumermobile.receipt.ReceiptPreferenceObjectWriter
import com.veldaro.mbff.invoker.ApiException

public class GetPurchaseHistoryWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    override fun doWork(): Result {
        val authToken = getAuthTokenFromInputData()

        // Without a token no request is made and failure carries a fixed message. An ApiException
        // from the fetch skips the write, leaving the previously stored history in place.
        return if (authToken != null) {
            try {
                val purchaseHistoryMDTO = ReceiptNetworkManager.getPurchaseHistory(applicationContext, authToken)

                with(applicationContext) {
                    ReceiptPreferenceObjectWriter.putPurchaseHistory(this, PurchaseHistory(purchaseHistoryMDTO))
                }
                returnResultSuccess(null)
            } catch (e: ApiException) {
                returnResultFailure(createFailureOutputDataBuilder(e))
            }
        } else {
            returnResultFailure(createFailureOutputDataBuilder("Missing required field authToken"))
        }
    }

    override fun getAnalyticsName(): String {
        return GetPurchaseHistoryWorker::class.java.simpleName
    }

    companion object {
        private val TAG: String = GetPurchaseHistoryWorker::class.java.simpleName

        public fun getTAG() : String { return TAG }

        /**
         * The request carries only a tag and no input data, unlike the other workers' requests,
         * which pass a location.
         */
        public fun getOneTimeWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GetPurchaseHistoryWorker::class.java)
                .addTag(getTAG())
                .build()
        }
    }
}
