/*
 * Keeps a usable car wash session stored in shared preferences, starting a new one on the server
 * when none is stored or the stored one is no longer valid. doWork reads the stored session, calls
 * CarWashNetworkManager.startSession when it must, and writes the new session back. When an
 * expired session is replaced, the old basket's orders and items are copied into a basket keyed by
 * the new session id. A failed request still ends in success if a valid session was already
 * stored.
 */
package com.veldaro.consumermobile.carwash.network

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.carwash.data.CarWashSession
import com.veldaro.consumermobile.checkout.data.ItemBasket
import com.veldaro.consumermobile.common.network.mbff.carwash.CarWashNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.mbff.invoker.ApiException

internal class CarWashStartSessionWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {
    override fun getAnalyticsName(): String = "CarWashStartSessionWorker"

    override fun doWork(): Result {
        // Without a token nothing runs, and control falls through to the failure at the end of the
        // method.
        val authToken = authTokenFromInputData
        if (authToken != null) {
            // Declared as var because the branches replace it, and the catch block checks
            // whichever session was assigned last.
            var carWashSession = PreferenceObjectWriter.getCarWashSession(applicationContext)
            return try {
                if (carWashSession == null) {
                    val startSessionMDTO = CarWashNetworkManager.startSession(applicationContext, authToken)
                    carWashSession = CarWashSession(startSessionMDTO)
                    PreferenceObjectWriter.putCarWashSession(applicationContext, carWashSession)
                } else if (!carWashSession.isValid(applicationContext)) {
                    // Replace the expired session and carry its basket contents over to the new one
                    val sessionItemBasket = PreferenceObjectWriter.getSessionItemBasket(applicationContext, carWashSession.sessionId)
                    // The new session is requested before the old one is deleted, so if
                    // startSession throws, the expired session and its basket are still stored.
                    val startSessionMDTO = CarWashNetworkManager.startSession(applicationContext, authToken)
                    PreferenceObjectWriter.deleteCarWashSession(applicationContext, carWashSession.sessionId)
                    carWashSession = CarWashSession(startSessionMDTO)
                    PreferenceObjectWriter.putCarWashSession(applicationContext, carWashSession)
                    // The replacement basket is keyed by the new session id; orders are copied
                    // first, then items.
                    val basket = ItemBasket(carWashSession.sessionId)
                    for (order in sessionItemBasket.orders) {
                        basket.addOrder(applicationContext, order)
                    }
                    for (item in sessionItemBasket.items) {
                        basket.addItem(applicationContext, item)
                    }
                    PreferenceObjectWriter.putSessionItemBasket(applicationContext, carWashSession.sessionId, basket)
                }
                // A stored session that is still valid needs no request and reaches this line
                // directly.
                returnResultSuccess(null)
            } catch (e: ApiException) {
                // An existing session is still usable when the request fails
                if (carWashSession != null && carWashSession.isValid(applicationContext)) {
                    returnResultSuccess(null)
                } else {
                    // This covers a missing session and an expired one; for example, startSession
                    // throwing in the replacement branch leaves the expired session in
                    // carWashSession, so the work fails with the exception's message.
                    returnResultFailure(createFailureOutputDataBuilder(e.message))
                }
            }
        }
        return returnResultFailure(createFailureOutputDataBuilder("Missing required input data."))
    }

    companion object {
        const val TAG = "CarWashStartSession"

        private fun createInputData(): Data {
            val builder: Data.Builder = Data.Builder()
            return builder.build()
        }

        /**
         * The getter builds a new request on every read, so each enqueue gets its own work id; the
         * tag lets callers find this work by TAG.
         */
        val oneTimeWorkRequest: OneTimeWorkRequest
            get() = OneTimeWorkRequest.Builder(CarWashStartSessionWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData())
                .build()
    }
}
