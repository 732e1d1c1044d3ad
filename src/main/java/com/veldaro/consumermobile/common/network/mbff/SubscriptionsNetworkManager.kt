package com.veldaro.consumermobile.common.network.mbff

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.veldaro.mbff.dto.CreateSubscriptionMDTO
import com.veldaro.mbff.dto.SubscriptionMDTO
import com.veldaro.mbff.dto.SubscriptionReceiptMDTO
import com.veldaro.mbff.dto.UndoCancelSubscriptionMDTO
import com.veldaro.mbff.dto.UpdateSubscriptionMDTO
import com.veldaro.mbff.invoker.ApiException
import java.util.ArrayList

class SubscriptionsNetworkManager {

    companion object {
        /**
         * Cancel the subscription associated with the passed-in id by calling the MBFF
         */
        @JvmStatic
        @Throws(ApiException::class)
        fun cancelSubscription(context: Context, authToken: String, subscriptionId: Int) {
            // A new client per call, so each request carries the token passed in.
            val saci = SubscriptionsApiClientInterface(context, authToken)
            // A null response type means no body is read, and the result is discarded.
            saci.execute<Any?>(
                context,
                saci.api.cancelSubscriptionUsingDELETECall(subscriptionId, null),
                null
            )
        }

        /**
         * Create a new subscription for the user by calling the MBFF
         */
        @JvmStatic
        @Throws(ApiException::class)
        fun createSubscription(
            context: Context,
            authToken: String,
            paymentMethodId: Long,
            subscriptionId: Int
        ): SubscriptionReceiptMDTO? {
            val saci = SubscriptionsApiClientInterface(context, authToken)
            // Only the payment method is sent; the subscription id goes in the call itself.
            val subscriptionRequest = CreateSubscriptionMDTO()
            subscriptionRequest.paymentMethodId = paymentMethodId
            // A null result from execute is returned as null.
            return saci.execute(
                context,
                saci.api.createSubscriptionUsingPOSTCall(
                    subscriptionId,
                    subscriptionRequest,
                    null
                ),
                SubscriptionReceiptMDTO::class.java
            )
        }

        /**
         * Get all of a user's subscriptions.
         */
        @JvmStatic
        @Throws(ApiException::class)
        fun getAllSubscriptions(context: Context, authToken: String): List<SubscriptionMDTO>? {
            val saci = SubscriptionsApiClientInterface(context, authToken)
            // The parameterized ArrayList type lets the body be parsed as a list of
            // SubscriptionMDTO rather than raw maps.
            return saci.execute(
                context,
                saci.api.findAllSubscriptionsForUserUsingGETCall(null),
                TypeToken.getParameterized(ArrayList::class.java, SubscriptionMDTO::class.java).type
            )
        }

        /**
         * Undo a previously cancelled pending subscription cancel by calling the MBFF (via a PUT).
         * @param context the calling context
         * @param authToken for MBFF
         * @param paymentMethodId to identify the payment method for the undo
         * @param subscriptionId to identify the subscription for the undo
         * @return the SubscriptionMDTO of the subscription, or null
         */
        @JvmStatic
        @Throws(ApiException::class)
        fun undoCancelSubscription(
            context: Context,
            authToken: String,
            paymentMethodId: Long?,
            subscriptionId: Int
        ): SubscriptionMDTO? {
            val saci = SubscriptionsApiClientInterface(context, authToken)
            // Unlike create and update, paymentMethodId may be null here and is sent as given.
            val undoCancelRequest = UndoCancelSubscriptionMDTO()
            undoCancelRequest.paymentMethodId = paymentMethodId
            // A null result from execute is returned as null.
            return saci.execute(
                    context,
                    saci.api.undoCancelRequestUsingPUTCall(subscriptionId, undoCancelRequest, null),
                    SubscriptionMDTO::class.java )
        }

        /**
         * Update a subscription by changing the payment method
         */
        @JvmStatic
        @Throws(ApiException::class)
        fun updateSubscription(
            context: Context,
            authToken: String,
            paymentMethodId: Long,
            subscriptionId: Int
        ): SubscriptionMDTO? {
            val saci = SubscriptionsApiClientInterface(context, authToken)
            // Only the payment method changes; the subscription is chosen by subscriptionId in the
            // call.
            val subscriptionRequest = UpdateSubscriptionMDTO()
            subscriptionRequest.paymentMethodId = paymentMethodId
            return saci.execute(
                context,
                saci.api.updateSubscriptionUsingPUTCall(
                    subscriptionId,
                    subscriptionRequest,
                    null
                ),
                SubscriptionMDTO::class.java
            )
        }
    }
}
