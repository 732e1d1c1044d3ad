/*
 * Runs as a WorkManager job that completes a car-wash order for a stored session. It loads the
 * session's complete-order request and item basket from preferences, copies basket item events
 * onto the matching display items, and sends the order through CarWashNetworkManager. On success
 * it lowers the local balance of a matching ZCARD payment method, sends a purchase analytics
 * event, saves the completed order and deletes the session's stored data. Callers enqueue the job
 * through getOneTimeWorkRequest, which carries only the session id. JSON syntax and API errors
 * become failure results, and a missing session id fails without a network call.
 */
package com.veldaro.consumermobile.carwash.network

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.network.mbff.carwash.CarWashNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.GarsatiaUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.order.data.Order
import com.veldaro.mbff.invoker.ApiException

class CarWashCompleteOrderWorker(context: Context, workerParams: WorkerParameters) :
        BaseWorker(context, workerParams) {

    companion object {
        /**
         * Key under which the session id travels in the request's input Data; doWork reads it back
         * with the same key.
         */
        private const val EXTRA_SESSION_ID = "com.veldaro.consumermobile.carwash.network.CarWashCompleteOrderWorker.EXTRA_SESSION_ID"

        private fun createInputData(sessionId: String): Data {
            return Data.Builder()
                .putString(EXTRA_SESSION_ID, sessionId)
                .build()
        }

        /**
         * Tag added to every request built here, so the work can be queried or cancelled by tag
         * through WorkManager.
         */
        val TAG: String
            get() = Companion::class.java.simpleName

        fun getOneTimeWorkRequest(sessionId: String): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(CarWashCompleteOrderWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(sessionId))
                .build()
        }
    }

    override fun doWork(): Result {
        val authToken = authTokenFromInputData

        val sessionId = inputData.getString(EXTRA_SESSION_ID)

        return if (sessionId != null) {
            try {
                GarsatiaUtil.trackFingerprint()

                // Copy item events from the stored basket onto the matching display items
                val completeOrder = PreferenceObjectWriter.getSessionCompleteOrder(applicationContext, sessionId)!!
                // The basket may be null, in which case no item events are copied.
                val itemBasket = PreferenceObjectWriter.getSessionItemBasket(applicationContext, sessionId)
                for (displayItemMDTO in completeOrder.purchaseOrder.displayItems) {
                    val items = itemBasket?.items ?: emptyList()
                    for (itemObject in items) {
                        // If several basket items share the display item's id, the last match
                        // wins.
                        if (displayItemMDTO.retailModifiedItemId == itemObject.itemId) {
                            displayItemMDTO.itemEvent = itemObject.itemEventMDTO
                        }
                    }
                }

                val completeOrderDTO = CarWashNetworkManager.completeOrder(applicationContext, authToken!!, sessionId, completeOrder)

                val order = Order(completeOrderDTO.order)

                // The balance is only adjusted when the response names a positive payment method
                // id whose type is exactly "ZCARD".
                if (completeOrderDTO.order.paymentDetails != null
                    && completeOrderDTO.order.paymentDetails!!.paymentMethodId != null
                    && completeOrderDTO.order.paymentDetails!!.paymentMethodId!! > 0
                    && completeOrderDTO.order.paymentDetails!!.paymentType != null
                    && completeOrderDTO.order.paymentDetails!!.paymentType == "ZCARD") {

                    val paymentMethod = PreferenceObjectWriter.getPaymentMethodById(applicationContext, completeOrderDTO.order.paymentDetails!!.paymentMethodId!!)
                    if (paymentMethod != null) {
                        // The order total is subtracted from the stored balance, e.g. 50.00 minus
                        // 12.50 leaves 37.50.
                        paymentMethod.balance = paymentMethod.balance.subtract(completeOrderDTO.order.orderTotal)
                        PreferenceObjectWriter.updatePaymentMethod(applicationContext, paymentMethod)
                    }
                }

                Analytics.sendPurchaseEvent(applicationContext, order, Analytics.PURCHASE_ARGUMENT_VALUES.MPOS)
                // Saves the completed order first, then removes the session's stored state.
                PreferenceObjectWriter.putCompletedCarWashOrder(applicationContext, order)
                PreferenceObjectWriter.deleteCarWashSession(applicationContext, sessionId)

                returnResultSuccess(null)!!
            } catch (e: JsonSyntaxException) {
                returnResultFailure(createFailureOutputDataBuilder(e.message))!!
            } catch (e: ApiException) {
                returnResultFailure(createFailureOutputDataBuilder(e))!!
            }
        } else {
            // With no session id there is nothing to complete, so the job fails with a fixed
            // message.
            returnResultFailure(createFailureOutputDataBuilder("Error Complete Order Session was null"))!!
        }
    }

    override fun getAnalyticsName(): String {
        return CarWashCompleteOrderWorker::class.java.simpleName
    }

}
