/*
 * Sends a shopping bag update for a car wash session to the server and folds the reply into that
 * session's stored item basket. The bag arrives in input data as Gson JSON alongside the session
 * id. doWork parses the bag and copies the events of stored items onto the bag items whose
 * retailModifiedItemId matches the stored itemId, then calls updateShoppingBag. Items the server
 * marks as price-updated are applied to the basket, and the reply is attached with the basket hash
 * before the basket is written back under the same id.
 */
package com.veldaro.consumermobile.carwash.network

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.network.mbff.carwash.CarWashNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.model.jalsatix.UpdatedShoppingBag
import com.veldaro.mbff.dto.UpdateShoppingBagMDTO
import com.veldaro.mbff.invoker.ApiException
import com.veldaro.consumermobile.common.data.ItemObject

class CarWashUpdateShoppingBagWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {
    override fun getAnalyticsName(): String =  "CarWashUpdateShoppingBagWorker"

    override fun doWork(): Result {
        val authToken = authTokenFromInputData
        val updateShoppingBagJson = inputData.getString(EXTRA_BAG)
        val carWashSessionId = inputData.getString(EXTRA_SESSION_ID)
        // Both values are required, and this check returns before any preference or network
        // access.
        if (carWashSessionId == null || updateShoppingBagJson == null) return returnResultSuccess(null)
        return try {
            // The basket is read before the request so that its items can supply events to the
            // outgoing bag.
            val itemBasket = PreferenceObjectWriter.getSessionItemBasket(applicationContext, carWashSessionId)
            // Malformed JSON throws JsonSyntaxException, which the first catch block turns into a
            // failure.
            val updateShoppingBagMdto = GsonSingleton.fromJson(updateShoppingBagJson, UpdateShoppingBagMDTO::class.java) as UpdateShoppingBagMDTO
            // Attach the stored item events to the matching bag items
            itemBasket.items.associateBy { it.itemId }.let { updatedItemsMap ->
                updateShoppingBagMdto.items?.forEach { bagItem ->
                    updatedItemsMap[bagItem.retailModifiedItemId]?.let { bagItem.itemEvent = it.itemEventMDTO }
                }
            }
            // Bag items with no matching stored itemId keep their own event. When several stored
            // items share an itemId, associateBy keeps the last one.
            val modifiedShoppingBagMDTO = CarWashNetworkManager.updateShoppingBag(
                applicationContext, authToken!!, carWashSessionId, updateShoppingBagMdto)
            // A null priceUpdated counts as false, and a null items list becomes empty; for
            // example, flags true, null and false leave one item.
            val priceUpdatedItems = modifiedShoppingBagMDTO.items?.filter { it.priceUpdated ?: false } ?: emptyList()
            if (priceUpdatedItems.isNotEmpty()) {
                // The basket is changed only when at least one price was updated, with each reply
                // item wrapped as an ItemObject.
                itemBasket.updateItemBasket(applicationContext, priceUpdatedItems.map { ItemObject(it) })
            }
            // basketHash is read after any price update has been applied to the basket.
            itemBasket.setUpdatedShoppingBag(UpdatedShoppingBag(itemBasket.basketHash, modifiedShoppingBagMDTO))
            PreferenceObjectWriter.putSessionItemBasket(applicationContext, carWashSessionId, itemBasket)
            returnResultSuccess(null)
        } catch (e: JsonSyntaxException) {
            returnResultFailure(createFailureOutputDataBuilder(e.message))
        } catch (e: ApiException) {
            returnResultFailure(createFailureOutputDataBuilder(e))
        }
    }

    companion object {
        const val TAG = "CarWashUpdateShoppingBagWorker"
        private const val EXTRA_BAG = "com.veldaro.consumermobile.carwash.network.CarWashUpdateShoppingBagWorker.EXTRA_BAG"
        private const val EXTRA_SESSION_ID = "com.veldaro.consumermobile.carwash.network.CarWashUpdateShoppingBagWorker.EXTRA_SESSION_ID"

        /**
         * The bag is serialized with the same GsonSingleton that doWork uses to parse it, so both
         * sides use one JSON format.
         */
        private fun createInputData(carWashSessionId: String?, modifiedShoppingBagMDTO: UpdateShoppingBagMDTO): Data =
            Data.Builder().apply {
                putString(EXTRA_SESSION_ID, carWashSessionId)
                putString(EXTRA_BAG, GsonSingleton.toJson(modifiedShoppingBagMDTO))
            }.build()

        /**
         * Each call builds a new request that carries this session id and this bag.
         */
        fun getOneTimeWorkRequest(
            sessionId: String,
            updateShoppingBagMDTO: UpdateShoppingBagMDTO
        ): OneTimeWorkRequest = OneTimeWorkRequest.Builder(CarWashUpdateShoppingBagWorker::class.java)
            .addTag(TAG)
            .setInputData(Companion.createInputData(sessionId, updateShoppingBagMDTO))
            .build()
    }
}
