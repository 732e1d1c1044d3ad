/*
 * Refreshes the cached My Washes page by fetching the user's wash codes and storing them in
 * preferences as a MyWashesPage. The cached page is read before the request, so that if
 * CarWashNetworkManager.getWashCodes throws ApiException the work still succeeds when an older
 * page exists. A missing auth token fails the work without making any request.
 */
package com.veldaro.consumermobile.carwash.network

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.carwash.data.MyWashesPage
import com.veldaro.consumermobile.common.network.mbff.carwash.CarWashNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.mbff.invoker.ApiException

internal class MyWashesPageWorker(
        context: Context,
        workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {
    override fun getAnalyticsName(): String = "MyWashesPageWorker"

    override fun doWork(): Result {
        val authToken = authTokenFromInputData
        if (authToken != null) {
            // This value is only used in the catch block, to show whether a cached page exists to
            // fall back on.
            val myWashesPage = PreferenceObjectWriter.getMyWashesPage(applicationContext)
            return try {
                val washCodes = CarWashNetworkManager.getWashCodes(applicationContext, authToken)
                // The fresh codes are written as a new MyWashesPage each time the request
                // succeeds.
                PreferenceObjectWriter.putMyWashesPage(applicationContext, MyWashesPage(washCodes))
                returnResultSuccess(null)
            } catch (e: ApiException) {
                // A cached page is still usable when the request fails
                if (myWashesPage != null) {
                    returnResultSuccess(null)
                } else {
                    // With no cached page and a failed request, the work fails with the
                    // exception's message.
                    returnResultFailure(createFailureOutputDataBuilder(e.message))
                }
            }
        }
        return returnResultFailure(createFailureOutputDataBuilder("Missing required input data."))
    }

    companion object {
        const val TAG = "MyWashesPageWorker"

        private fun createInputData(): Data {
            val builder: Data.Builder = Data.Builder()
            return builder.build()
        }

        /**
         * The getter builds a new request on every read, tagged with TAG so callers can find this
         * work.
         */
        val oneTimeWorkRequest: OneTimeWorkRequest
            get() = OneTimeWorkRequest.Builder(MyWashesPageWorker::class.java)
                    .addTag(TAG)
                    .setInputData(createInputData())
                    .build()
    }
}
