/*
 * Sends a stored purchase order update for one car wash session to the server and stores the
 * purchase order the server returns. The session id arrives through input data set by
 * getOneTimeWorkRequest. doWork loads the pending update under that id, calls
 * CarWashNetworkManager.updatePurchaseOrder, and writes the reply as a CarWashPurchaseOrder. It
 * fails when the update or the id is missing, or when the call throws ApiException.
 */
package com.veldaro.consumermobile.carwash.network

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.carwash.data.CarWashPurchaseOrder
import com.veldaro.consumermobile.common.network.mbff.carwash.CarWashNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.mbff.invoker.ApiException

internal class CarWashUpdatePurchaseOrderWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {
    override fun getAnalyticsName(): String = "CarWashUpdatePurchaseOrderWorker"

    override fun doWork(): Result {
        val authToken = authTokenFromInputData
        // Null when the request was built without this key.
        val sessionId = inputData.getString(EXTRA_SESSION_ID)
        return try {
            // The lookup runs before sessionId is checked, and the check on the next line rejects
            // a null id before any request is sent.
            val sessionUpdatePurchaseOrder = PreferenceObjectWriter.getSessionUpdatePurchaseOrder(applicationContext, sessionId)
            if (sessionUpdatePurchaseOrder != null && sessionId != null) {
                val updatePurchaseOrderMDTO = sessionUpdatePurchaseOrder.updatePurchaseOrderMDTO
                val updatedCarWashPurchaseOrder = CarWashNetworkManager.updatePurchaseOrder(applicationContext, authToken!!, sessionId, updatePurchaseOrderMDTO)
                // The server's reply is stored, not the update that was sent.
                PreferenceObjectWriter.putCarWashPurchaseOrder(applicationContext, CarWashPurchaseOrder(applicationContext, sessionId, updatedCarWashPurchaseOrder))
                returnResultSuccess(null)
            } else {
                // A missing stored update and a missing session id both end here with the same
                // message.
                returnResultFailure(createFailureOutputDataBuilder("Error Transferring Purchase Order"))
            }
        } catch (e: ApiException) {
            // The whole exception is passed to the output builder, not only its message.
            returnResultFailure(createFailureOutputDataBuilder(e))
        }
    }

    companion object {
        const val TAG = "CarWashUpdatePurchaseOrderWorker"
        /**
         * The key is private, so this input can only be set through getOneTimeWorkRequest.
         */
        private const val EXTRA_SESSION_ID = "com.veldaro.consumermobile.workers.carwash.CarWashUpdatePurchaseOrder.EXTRA_SESSION_ID"

        private fun createInputData(sessionId: String): Data {
            val builder: Data.Builder = Data.Builder()
            builder.putString(EXTRA_SESSION_ID, sessionId)
            return builder.build()
        }

        fun getOneTimeWorkRequest(sessionId: String): OneTimeWorkRequest = OneTimeWorkRequest.Builder(
            CarWashUpdatePurchaseOrderWorker::class.java
        ) .addTag(TAG)
            .setInputData(CarWashUpdatePurchaseOrderWorker.createInputData(sessionId))
            .build()
    }
}
