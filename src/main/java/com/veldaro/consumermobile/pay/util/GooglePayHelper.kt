/*
 * Builds Google Pay API request JSON and checks whether Google Pay can be used on the device.
 * Companion constants feed getters that rebuild the card payment method on every read, switching
 * auth methods, wallet environment and gateway merchant id on DebugUtil.isProduction().
 * possiblyShowGooglePayButton turns the readiness JSON into an IsReadyToPayRequest, queries a
 * PaymentsClient and reports the asynchronous answer through GooglePayAvailabilityListener.
 * getPaymentDataRequest assembles the full payment request from a copy of the version fields plus
 * a tokenized card method, transaction info and merchant info.
 */
package com.veldaro.consumermobile.pay.util

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.Loggable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GooglePayHelper {

    companion object {

        private const val TAG = "GOOGLEPAYHELPER"

        private const val GATEWAY = "firstdata"
        private const val GATEWAY_MERCHANT_ID = "YOUR_GATEWAY_MERCHANT_ID"
        private const val GATEWAY_SANDBOX_MERCHANT_ID = "YOUR_GATEWAY_SANDBOX_MERCHANT_ID"
        /**
         * Card networks accepted in both the readiness check and the payment request.
         */
        private val allowedCardNetworks =
            JSONArray(listOf("AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA"))
        private val allowedCardAuthMethods = JSONArray(listOf("CRYPTOGRAM_3DS"))
        /**
         * Version fields shared by both requests; getPaymentDataRequest copies it through its JSON
         * text before adding keys.
         */
        private val baseRequest = JSONObject().apply {
            put("apiVersion", 2)
            put("apiVersionMinor", 0)
        }

        /**
         * Rebuilt on every read, so callers can add keys to the result without changing later
         * reads.
         */
        private val baseCardPaymentMethod: JSONObject
            get() {
                // Copies the shared list through its JSON text so PAN_ONLY lands only in this
                // copy; outside production the list becomes CRYPTOGRAM_3DS, PAN_ONLY.
                val authMethods = JSONArray(allowedCardAuthMethods.toString())
                if (!DebugUtil.isProduction()) {
                    authMethods.put("PAN_ONLY")
                }
                val parameters = JSONObject().apply {
                    put("allowedAuthMethods", authMethods)
                    put("allowedCardNetworks", allowedCardNetworks)
                    put("billingAddressRequired", true)
                    put(
                        "billingAddressParameters",
                        JSONObject().put("format", "FULL")
                    )
                }
                return JSONObject().apply {
                    put("type", "CARD")
                    put("parameters", parameters)
                }
            }

        /**
         * The readiness check uses the base card method, and the payment request uses this one,
         * which adds the gateway tokenization spec.
         */
        private val cardPaymentMethod: JSONObject
            get() {
                val cardPaymentMethod = baseCardPaymentMethod
                cardPaymentMethod.put("tokenizationSpecification", gatewayTokenizationSpecification)
                return cardPaymentMethod
            }

        private val gatewayTokenizationSpecification: JSONObject
            get() {
                return JSONObject().apply {
                    put("type", "PAYMENT_GATEWAY")
                    // The merchant id follows the same production check as the wallet environment
                    // in createPaymentsClient, so a test client is paired with the sandbox id.
                    put(
                        "parameters",
                        JSONObject(
                            mapOf(
                                "gateway" to GATEWAY,
                                "gatewayMerchantId" to if (DebugUtil.isProduction()) GATEWAY_MERCHANT_ID else GATEWAY_SANDBOX_MERCHANT_ID
                            )
                        )
                    )
                }
            }

        /**
         * The merchant name label shown to the user changes when the amount is pending.
         */
        private fun getMerchantInfo(pending: Boolean): JSONObject =
            if (pending) {
                JSONObject().put("merchantName", "Example Store (Amount Pending)")
            } else {
                JSONObject().put("merchantName", "Example Store")
            }

        /**
         * Yields null if building the JSON throws JSONException.
         */
        private val isReadyToPayRequest: JSONObject?
            get() {
                return try {
                    baseRequest.put(
                        "allowedPaymentMethods",
                        JSONArray().put(baseCardPaymentMethod)
                    )
                } catch (e: JSONException) {
                    null
                }
            }

        private fun handleReadyToPayResult(
            listener: GooglePayAvailabilityListener,
            completedTask: Task<*>
        ) {
            try {
                // getResult rethrows a task failure of type ApiException so the catch below
                // handles it.
                val task = completedTask.getResult(ApiException::class.java) as Boolean?
                if (task == null) return

                // True calls onGooglePayAvailable; false falls through the elvis to
                // onGooglePayUnavailable.
                task.takeIf { it }?.let {
                    listener.onGooglePayAvailable()
                } ?: listener.onGooglePayUnavailable()

            } catch (exception: ApiException) {
                // API failures are logged and reported as unavailable.
                Loggable.logException(TAG, exception)
                listener.onGooglePayUnavailable()
            }
        }

        /**
         * The production flag selects the production wallet environment; any other build uses the
         * test environment.
         */
        fun createPaymentsClient(activity: Activity): PaymentsClient {
            val walletOptions = if (DebugUtil.isProduction()) {
                Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                    .build()
            } else {
                Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                    .build()
            }
            return Wallet.getPaymentsClient(activity, walletOptions)
        }

        fun getPaymentDataRequest(price: String, pending: Boolean): JSONObject? {
            return try {
                // Copying through the JSON text keeps the added fields off the shared base object;
                // any JSONException yields null.
                JSONObject(baseRequest.toString()).apply {
                    put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                    put("transactionInfo", getTransactionInfo(price))
                    put("merchantInfo", getMerchantInfo(pending))
                    put("shippingAddressRequired", false)
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * The price string passes through unchanged, e.g. "12.50"; the status is always FINAL,
         * with fixed US country and USD currency, even when the merchant info says pending.
         */
        fun getTransactionInfo(price: String): JSONObject {
            return JSONObject().apply {
                put("totalPrice", price)
                put("totalPriceStatus", "FINAL")
                put("countryCode", "US")
                put("currencyCode", "USD")
            }
        }

        /**
         * Returns as soon as isReadyToPay starts; the listener is called later from the task's
         * completion callback.
         */
        fun possiblyShowGooglePayButton(
            activity: Activity,
            listener: GooglePayAvailabilityListener
        ) {
            val request = IsReadyToPayRequest.fromJson(isReadyToPayRequest.toString())
            val client = createPaymentsClient(activity)
            val readyToPayTask = client.isReadyToPay(request)
            readyToPayTask.addOnCompleteListener { completedTask ->
                handleReadyToPayResult(listener, completedTask)
            }
        }

        interface GooglePayAvailabilityListener {
            fun onGooglePayAvailable()
            fun onGooglePayUnavailable()
        }
    }

    /**
     * Three availability states, including one for a check that has not run.
     */
    enum class GooglePayAvailabilityStatus {
        AVAILABLE, UNAVAILABLE, NOT_INITIALIZED

    }
}
