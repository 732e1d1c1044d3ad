/*
 * Background job that reads the current status of one connector on one charger and caches it in
 * preferences. getOneTimeWorkRequest packs the charger and connector ids into the input data, and
 * doWork reads them back with the token from getAuthTokenFromInputData. It calls EVNetworkManager,
 * wraps the returned connector in ConnectorInfo and stores it through
 * ChargeAndPayPreferenceObjectWriter.
 */
package com.veldaro.consumermobile.solbelio.network

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.solbelio.data.ConnectorInfo
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter
import com.veldaro.mbff.invoker.ApiException

class GetConnectorStatusWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    override fun doWork(): Result {
        val authToken: String? = getAuthTokenFromInputData()
        // Both ids default to -1 when absent, so a request missing either one fails the check
        // below; an id of 0 is accepted.
        val chargerId = inputData.getInt(EXTRA_CHARGER_ID, -1)
        val connectorId = inputData.getInt(EXTRA_CONNECTOR_ID, -1)
        // All three inputs are needed; otherwise the job fails with "Missing required fields"
        // without contacting the server.
        if (authToken != null && chargerId > -1 && connectorId > -1) {
            try {
                val connectorStatus = EVNetworkManager.getConnectorStatus(
                    applicationContext,
                    authToken,
                    chargerId,
                    connectorId
                )
                // Runs only after a successful call, so a failed request leaves the stored
                // connector status unchanged.
                ChargeAndPayPreferenceObjectWriter.putConnectorStatus(
                    applicationContext, ConnectorInfo(connectorStatus)
                )
                return returnResultSuccess(null)
            } catch (e: ApiException) {
                return returnResultFailure(createFailureOutputDataBuilder(e))
            }
        }
        return returnResultFailure(
            createFailureOutputDataBuilder("Missing required fields")
        )
    }

    override fun getAnalyticsName(): String? {
        return GetConnectorStatusWorker::class.simpleName
    }

    companion object {
        const val EXTRA_CHARGER_ID = "com.veldaro.consumermobile.home.network.GetConnectorStatusWorker.EXTRA_CHARGER_ID"
        const val EXTRA_CONNECTOR_ID = "com.veldaro.consumermobile.home.network.GetConnectorStatusWorker.EXTRA_CONNECTOR_ID"
        const val TAG = "GetConnectorStatusWorker"

        private fun createInputData(chargerId: Int, connectorId: Int): Data {
            return Data.Builder()
                .putInt(EXTRA_CHARGER_ID, chargerId)
                .putInt(EXTRA_CONNECTOR_ID, connectorId)
                .build()
        }

        /**
         * Both ids always go into the input data and the request is tagged with TAG, so the
         * missing-field path is reached only when the ids are negative or the token is absent.
         */
        fun getOneTimeWorkRequest(chargerId: Int, connectorId: Int): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GetConnectorStatusWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(chargerId, connectorId))
                .build()
        }
    }

}
