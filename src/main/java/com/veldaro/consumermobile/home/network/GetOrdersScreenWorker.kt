/*
 * Refreshes only the order alert section of the home screen in the background.
 * getOneTimeWorkRequest stores an optional location as input data, and doWork reads it back and
 * fetches the orders screen through HomePageNetworkManager.getOrdersScreen. It then caches the
 * result as an OrderAlertSection through putOrderAlertSection, the same writer GetHomePageWorkerV2
 * uses, so whichever worker finishes last decides the stored section.
 */
package com.veldaro.consumermobile.home.network

import android.content.Context
import android.location.Location
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.home.data.OrderAlertSection
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.mbff.invoker.ApiException

public class GetOrdersScreenWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        val authToken = getAuthTokenFromInputData()
        // These keys are this class's own EXTRA_ constants, distinct from GetHomePageWorkerV2's,
        // so the location must come from this companion's createInputData.
        val latitude: Double = inputData.getDouble(EXTRA_LATITUDE, -1.0)
        val longitude: Double = inputData.getDouble(EXTRA_LONGITUDE, -1.0)

        return if (authToken != null) {
            try {
                val ordersScreenMDTO = latitude.let {
                    // Nulls are sent only when both coordinates are -1.0, the defaults left when
                    // no location was stored.
                    if (it == -1.0 && longitude == -1.0) {
                        HomePageNetworkManager.getOrdersScreen(applicationContext, null, null, authToken)
                    } else {
                        HomePageNetworkManager.getOrdersScreen(applicationContext, latitude, longitude, authToken)
                    }
                }

                // There is no null check before this step, unlike the section handling in
                // GetHomePageWorkerV2. The returned DTO is converted and written every time,
                // overwriting any order alert section cached earlier.
                val orderAlertSection = OrderAlertSection(ordersScreenMDTO)
                with(applicationContext) {
                    HomePreferenceObjectWriter.putOrderAlertSection(this, orderAlertSection)
                }

                returnResultSuccess(null)
            } catch (e: ApiException) {
                // The failure output here is built from the exception message rather than from the
                // exception object.
                returnResultFailure(createFailureOutputDataBuilder(e.message))
            }

        } else {
            returnResultFailure(createFailureOutputDataBuilder("Missing required field authToken"))
        }
    }

    override fun getAnalyticsName(): String {
        return GetOrdersScreenWorker::class.java.simpleName
    }

    companion object {
        private val TAG: String = GetOrdersScreenWorker::class.java.simpleName
        const val EXTRA_LATITUDE = "com.veldaro.consumermobile.home.network.GetOrdersScreenWorker.EXTRA_LATITUDE"
        const val EXTRA_LONGITUDE = "com.veldaro.consumermobile.home.network.GetOrdersScreenWorker.EXTRA_LONGITUDE"

        public fun getTAG() : String { return TAG }

        private fun createInputData(location: Location?): Data {
            val builder = Data.Builder()
            location?.let {
                builder.putDouble(EXTRA_LATITUDE, location.latitude)
                    .putDouble(EXTRA_LONGITUDE, location.longitude)
            }
            return builder.build()
        }

        /**
         * The request is tagged with this class's own TAG, so it can be queried or cancelled apart
         * from the home page work.
         */
        public fun getOneTimeWorkRequest(location: Location?): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GetOrdersScreenWorker::class.java)
                .addTag(getTAG())
                .setInputData(createInputData(location))
                .build()
        }

    }
}
