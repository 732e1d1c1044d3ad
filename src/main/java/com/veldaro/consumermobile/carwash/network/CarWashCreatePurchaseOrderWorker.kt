/*
 * Runs as a WorkManager job that creates a car-wash purchase order for a session.
 * getOneTimeWorkRequest packs the session id, the request DTO serialized to JSON, and an
 * automatic-offers flag into the work input. doWork parses the DTO back, applies the flag, calls
 * CarWashNetworkManager.createPurchaseOrder, and stores the response in preferences as a
 * CarWashPurchaseOrder. A missing session id, a JSONException or an ApiException yields a failure
 * result instead.
 */
package com.veldaro.consumermobile.carwash.network

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.veldaro.consumermobile.carwash.data.CarWashPurchaseOrder
import com.veldaro.consumermobile.common.network.mbff.carwash.CarWashNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO
import com.veldaro.mbff.invoker.ApiException

import org.json.JSONException

class CarWashCreatePurchaseOrderWorker(context: Context, workerParams: WorkerParameters) :
        BaseWorker(context, workerParams) {

    companion object {
        private const val EXTRA_SESSION_ID = "com.veldaro.consumermobile.carwash.network.CarWashCreatePurchaseOrderWorker.EXTRA_SESSION_ID"
        private const val EXTRA_PURCHASE_ORDER = "com.veldaro.consumermobile.carwash.network.CarWashCreatePurchaseOrderWorker.EXTRA_PURCHASE_ORDER"
        private const val EXTRA_AUTOMATIC_OFFERS_ONLY = "com.veldaro.consumermobile.carwash.network.CarWashCreatePurchaseOrderWorker.EXTRA_AUTOMATIC_OFFERS_ONLY"

        /**
         * WorkManager Data only holds primitives and strings, so the DTO is passed as a Gson JSON
         * string.
         */
        private fun createInputData(sessionId: String, createPurchaseOrderMDTO: CreatePurchaseOrderMDTO, automaticOffersOnly: Boolean): Data {
            return Data.Builder()
                .putString(EXTRA_SESSION_ID, sessionId)
                .putString(EXTRA_PURCHASE_ORDER, GsonSingleton.toJson(createPurchaseOrderMDTO))
                .putBoolean(EXTRA_AUTOMATIC_OFFERS_ONLY, automaticOffersOnly)
                .build()
        }

        /**
         * A single constant serves both as the request tag and as the analytics name.
         */
        const val TAG = "CarWashCreatePurchaseOrderWorker"

        fun getOneTimeWorkRequest(sessionId: String, createPurchaseOrderMDTO: CreatePurchaseOrderMDTO, automaticOffersOnly: Boolean): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(CarWashCreatePurchaseOrderWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(sessionId, createPurchaseOrderMDTO, automaticOffersOnly))
                .build()
        }
    }

    override fun doWork(): Result {
        val authToken = authTokenFromInputData

        val sessionId = inputData.getString(EXTRA_SESSION_ID)
        // Defaults to false when the key is absent from the input.
        val automaticOffersOnly = inputData.getBoolean(EXTRA_AUTOMATIC_OFFERS_ONLY, false)

        val createPurchaseOrderJson = inputData.getString(EXTRA_PURCHASE_ORDER)

        return try {
            if (sessionId != null) {
                // Rebuilds the DTO from the JSON written in createInputData.
                val createPurchaseOrder: CreatePurchaseOrderMDTO = GsonSingleton.fromJson(createPurchaseOrderJson, CreatePurchaseOrderMDTO::class.java)
                // The separately passed flag overrides any value the serialized DTO carried.
                createPurchaseOrder.automaticOffersOnly = automaticOffersOnly
                val purchaseOrderMDTO = CarWashNetworkManager.createPurchaseOrder(applicationContext, authToken!!, sessionId, createPurchaseOrder)

                // Pairs the response with its session id before it is stored, so it can be tied
                // back to that session.
                val purchaseOrder = CarWashPurchaseOrder(applicationContext, sessionId, purchaseOrderMDTO)
                PreferenceObjectWriter.putCarWashPurchaseOrder(applicationContext, purchaseOrder)

                (returnResultSuccess(null) ?: returnResultFailure(createFailureOutputDataBuilder( "Error Creating Purchase Order")))!!
            } else {
                returnResultFailure(createFailureOutputDataBuilder( "Error Creating Purchase Order"))!!
            }
        } catch (e: JSONException) {
            // Parse and API errors are both turned into failure results carrying the message or
            // the exception.
            returnResultFailure(createFailureOutputDataBuilder(e.message))!!
        } catch (e: ApiException) {
            returnResultFailure(createFailureOutputDataBuilder(e))!!
        }
    }

    override fun getAnalyticsName(): String {
        return CarWashCreatePurchaseOrderWorker.TAG
    }
}
