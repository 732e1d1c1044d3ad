/*
 * Exposes each car wash endpoint as a static, blocking function. Each one builds a new
 * CarWashApiClientInterface from the given context and auth token, asks its CarWashApi for the
 * prepared call, and hands that call with the expected response class to execute. The result is
 * cast to the matching response DTO and returned. No client or other state is kept between calls,
 * since every function creates its own. Errors surface as ApiException, as each function declares.
 */
package com.veldaro.consumermobile.common.network.mbff.carwash

import android.content.Context
import com.veldaro.mbff.dto.CarWashSessionMDTO
import com.veldaro.mbff.dto.CompleteOrderMDTO
import com.veldaro.mbff.dto.CompletedOrderMDTO
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO
import com.veldaro.mbff.dto.MyWashesPageMDTO
import com.veldaro.mbff.dto.PurchaseOrderMDTO
import com.veldaro.mbff.dto.UpdatePurchaseOrderMDTO
import com.veldaro.mbff.dto.UpdateShoppingBagMDTO
import com.veldaro.mbff.dto.UpdatedShoppingBagMDTO
import com.veldaro.mbff.invoker.ApiException

class CarWashNetworkManager {
    companion object {
        /**
         * Posts the order completion for the given session. The trailing null fills the generated
         * call's last parameter, as in every function below.
         */
        @Throws(ApiException::class)
        fun completeOrder(
            context: Context,
            authToken: String,
            sessionId: String,
            completeOrderMDTO: CompleteOrderMDTO
        ): CompletedOrderMDTO {
            // The client has to exist first, because the call comes from this client's carWashApi
            // and execute then runs on the same instance.
            val cwaci = CarWashApiClientInterface(context, authToken)
            // If execute returns null or another type, the non-null cast throws instead of
            // returning a value.
            return cwaci.execute(
                context,
                cwaci.carWashApi.completeOrderUsingPOSTCall(sessionId, completeOrderMDTO, null),
                CompletedOrderMDTO::class.java
            ) as CompletedOrderMDTO
        }

        /**
         * Creates a purchase order in the session from the request DTO with a POST call. It
         * returns the same PurchaseOrderMDTO type that updatePurchaseOrder returns.
         */
        @Throws(ApiException::class)
        fun createPurchaseOrder(
            context: Context,
            authToken: String,
            sessionId: String,
            createPurchaseOrderMDTO: CreatePurchaseOrderMDTO
        ): PurchaseOrderMDTO {
            val cwaci = CarWashApiClientInterface(context, authToken)
            return cwaci.execute(
                context,
                cwaci.carWashApi.createPurchaseOrderUsingPOSTCall(sessionId, createPurchaseOrderMDTO, null),
                PurchaseOrderMDTO::class.java
            ) as PurchaseOrderMDTO
        }

        /**
         * The auth token is the only caller-specific input, as this call takes no session id or
         * request body.
         */
        @Throws(ApiException::class)
        fun getWashCodes(context: Context, authToken: String): MyWashesPageMDTO {
            val cwaci = CarWashApiClientInterface(context, authToken)
            return cwaci.execute(
                context,
                cwaci.carWashApi.getWashCodesUsingGETCall(null),
                MyWashesPageMDTO::class.java
            ) as MyWashesPageMDTO
        }

        /**
         * Starts a session without a request body. Like getWashCodes, it passes nothing but the
         * trailing null to the generated call.
         */
        @Throws(ApiException::class)
        fun startSession(context: Context, authToken: String): CarWashSessionMDTO {
            val cwaci = CarWashApiClientInterface(context, authToken)
            return cwaci.execute(
                context,
                cwaci.carWashApi.startSessionUsingPOSTCall(null),
                CarWashSessionMDTO::class.java
            ) as CarWashSessionMDTO
        }

        /**
         * Sends the order update with PUT rather than POST and returns the resulting
         * PurchaseOrderMDTO.
         */
        @Throws(ApiException::class)
        fun updatePurchaseOrder(
            context: Context,
            authToken: String,
            sessionId: String,
            updatePurchaseOrderMDTO: UpdatePurchaseOrderMDTO
        ): PurchaseOrderMDTO {
            val cwaci = CarWashApiClientInterface(context, authToken)
            return cwaci.execute(
                context,
                cwaci.carWashApi.updatePurchaseOrderUsingPUTCall(sessionId, updatePurchaseOrderMDTO, null),
                PurchaseOrderMDTO::class.java
            ) as PurchaseOrderMDTO
        }

        /**
         * Sends the bag change with PUT and returns an UpdatedShoppingBagMDTO, a different type
         * from the request.
         */
        @Throws(ApiException::class)
        fun updateShoppingBag(
            context: Context,
            authToken: String,
            sessionId: String,
            updateShoppingBagMDTO: UpdateShoppingBagMDTO
        ): UpdatedShoppingBagMDTO {
            val cwaci = CarWashApiClientInterface(context, authToken)
            return cwaci.execute(
                context,
                cwaci.carWashApi.updateShoppingBagUsingPUTCall(sessionId, updateShoppingBagMDTO, null),
                UpdatedShoppingBagMDTO::class.java
            ) as UpdatedShoppingBagMDTO
        }
    }
}
