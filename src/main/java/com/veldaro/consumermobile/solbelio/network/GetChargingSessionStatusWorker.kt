/*
 * Background job that fetches the status of one charging session and caches it in preferences. A
 * caller schedules it with getOneTimeWorkRequest and an order number. doWork reads that number and
 * the token from getAuthTokenFromInputData, then makes a blocking call through EVNetworkManager.
 * It wraps the result in ChargingSessionStatus and stores it with
 * ChargeAndPayPreferenceObjectWriter. Success returns no output data, and each failure path
 * returns a message built by the base worker.
 */
package com.veldaro.consumermobile.solbelio.network

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.solbelio.data.ChargingSessionStatus
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter
import com.veldaro.mbff.dto.ChargingStatusRequestMDTO
import com.veldaro.mbff.invoker.ApiException

class GetChargingSessionStatusWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {
    override fun doWork(): Result {
        val authToken: String? = getAuthTokenFromInputData()
        // -1 is the default when the key is absent, so a request built without an order number
        // fails the check below, while 0 and higher pass.
        val orderNumber: Int = inputData.getInt(EXTRA_ORDER_NUMBER, -1)

        // If either input is missing, no network call is made and the job fails with "Missing
        // required fields".
        if (authToken != null && orderNumber > -1) {
            try {
                val chargingStatusRequestMDTO = ChargingStatusRequestMDTO().orderNumber(
                    orderNumber
                )

                val chargingStatusResult =
                    EVNetworkManager.getChargingSessionStatus(
                        applicationContext,
                        authToken,
                        chargingStatusRequestMDTO
                    )

                // Reached only when the call returned without throwing, so nothing is stored on
                // any failure path.
                ChargeAndPayPreferenceObjectWriter.putChargingSessionStatus(
                    applicationContext,
                    ChargingSessionStatus(chargingStatusResult)
                )

                return returnResultSuccess(null)
            } catch (e: ApiException) {
                // An ApiException becomes a failure carrying the exception's details, and a Gson
                // JsonSyntaxException becomes a failure with a fixed message. Other exceptions are
                // not caught in this method.
                return returnResultFailure(createFailureOutputDataBuilder(e))
            } catch (e: JsonSyntaxException) {
                return returnResultFailure(createFailureOutputDataBuilder("Invalid data"))
            }
        }
        return returnResultFailure(createFailureOutputDataBuilder("Missing required fields"))
    }

    override fun getAnalyticsName(): String? {
        return GetChargingSessionStatusWorker::class.simpleName
    }

    companion object {
        const val EXTRA_ORDER_NUMBER = "com.veldaro.consumermobile.home.network.GetChargingSessionStatusWorker.EXTRA_ORDER_NUMBER"
        const val TAG = "GetChargingSessionStatusWorker"

        private fun createInputData(orderNumber: Int): Data {
            return Data.Builder()
                .putInt(EXTRA_ORDER_NUMBER, orderNumber)
                .build()
        }

        /**
         * Tags each request with TAG so callers can find this job by tag; the order number is the
         * only value this builder puts into the input data.
         */
        fun getOneTimeWorkRequest(orderNumber: Int): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GetChargingSessionStatusWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(orderNumber))
                .build()
        }
    }

}
