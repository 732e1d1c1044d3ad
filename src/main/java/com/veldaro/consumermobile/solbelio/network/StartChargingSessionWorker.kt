/*
 * Starts a charging session in the background through WorkManager. getOneTimeWorkRequest puts the
 * store number, the connector id and the payment (as JSON) into the request's input data. When the
 * work runs, doWork reads these values back and rebuilds the payment. It sends a
 * StartChargingRequestMDTO through EVNetworkManager and saves the returned status with
 * ChargeAndPayPreferenceObjectWriter. The EXTRA keys link the two halves: if the store or
 * connector key changes on one side only, getInt returns its -1 default and doWork fails.
 */
package com.veldaro.consumermobile.solbelio.network

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.solbelio.data.ChargingSessionStatus
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter
import com.veldaro.mbff.dto.OrderPaymentMDTO
import com.veldaro.mbff.dto.StartChargingRequestMDTO
import com.veldaro.mbff.invoker.ApiException

class StartChargingSessionWorker(context: Context, workerParams: WorkerParameters) : BaseWorker(context, workerParams) {

    companion object {

        const val TAG = "StartChargingSessionWorker"

        const val EXTRA_STORE_NUMBER = "com.veldaro.consumermobile.home.network.StartChargingSessionWorker.EXTRA_STORE_NUMBER"
        const val EXTRA_CONNECTOR_ID = "com.veldaro.consumermobile.home.network.StartChargingSessionWorker.EXTRA_CONNECTOR_ID"
        const val EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.home.network.StartChargingSessionWorker.EXTRA_PAYMENT_METHOD"

        fun getOneTimeWorkRequest(
            storeNumber: Int,
            connectorId: Int,
            payment: OrderPaymentMDTO,
        ): OneTimeWorkRequest {
            // The TAG lets WorkManager queries find or cancel this work by tag.
            return OneTimeWorkRequest.Builder(StartChargingSessionWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(storeNumber, connectorId, payment))
                .build()
        }

        private fun createInputData(
            storeNumber: Int,
            connectorId: Int,
            payment: OrderPaymentMDTO,
        ): Data {
            // Data holds only primitives and strings, so the payment object goes in as a JSON
            // string and doWork turns it back into an OrderPaymentMDTO.
            return Data.Builder()
                .putInt(EXTRA_STORE_NUMBER, storeNumber)
                .putInt(EXTRA_CONNECTOR_ID, connectorId)
                .putString(EXTRA_PAYMENT_METHOD, GsonSingleton.toJson(payment))
                .build()
        }
    }

    override fun getAnalyticsName(): String? {
        return StartChargingSessionWorker::class.simpleName
    }

    override fun doWork(): Result {
        val authToken = getAuthTokenFromInputData()
        // -1 is the default when a key is absent, so a missing store number or connector id shows
        // up as -1.
        val storeNumber = inputData.getInt(EXTRA_STORE_NUMBER, -1)
        val connectorId = inputData.getInt(EXTRA_CONNECTOR_ID, -1)

        // Any negative id fails, but 0 passes; for example, store 0 with connector 2 goes on to
        // the request.
        if (authToken == null || storeNumber <= -1 || connectorId <= -1) {
            return returnResultFailure(createFailureOutputDataBuilder("Missing required fields"))
        }

        return try {
            val paymentJson = inputData.getString(EXTRA_PAYMENT_METHOD)
            // Malformed payment JSON throws JsonSyntaxException, which the catch below turns into
            // an "Invalid data" failure.
            val paymentOrderMDTO: OrderPaymentMDTO = GsonSingleton.fromJson(paymentJson, OrderPaymentMDTO::class.java)

            val startChargingRequestMDTO = StartChargingRequestMDTO()
            startChargingRequestMDTO.storeNumber = storeNumber
            startChargingRequestMDTO.connectorId = connectorId
            startChargingRequestMDTO.payment = paymentOrderMDTO

            val chargingSessionStatusMDTO = EVNetworkManager.startChargingSession(
                applicationContext,
                authToken,
                startChargingRequestMDTO
            )

            // The status is only saved after the network call returns, so a thrown ApiException
            // leaves the stored status unchanged.
            ChargeAndPayPreferenceObjectWriter.putChargingSessionStatus(
                applicationContext,
                ChargingSessionStatus(chargingSessionStatusMDTO)
            )

            // A successful run returns no output data; callers read the new status from
            // preferences instead.
            returnResultSuccess(null)
        } catch (apiException: ApiException) {
            // Only ApiException and JsonSyntaxException become failure results; any other
            // exception goes up to WorkManager.
            returnResultFailure(createFailureOutputDataBuilder(apiException))
        } catch (ex: JsonSyntaxException) {
            returnResultFailure(createFailureOutputDataBuilder("Invalid data"))
        }
    }

}
