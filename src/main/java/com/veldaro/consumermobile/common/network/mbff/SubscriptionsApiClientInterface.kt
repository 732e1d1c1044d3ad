/*
 * Subscription client for the shared API client base that exposes a SubscriptionApi. The field
 * starts with an instance, so getApi works even before setUpApi runs, and setUpApi replaces that
 * instance with a fresh one.
 */
package com.veldaro.consumermobile.common.network.mbff

import android.content.Context
import com.veldaro.consumermobile.common.network.ApiClientInterface
import com.veldaro.mbff.api.SubscriptionApi
import com.veldaro.mbff.invoker.ApiClient

class SubscriptionsApiClientInterface(
    context: Context,
    authToken: String
) : ApiClientInterface(context, authToken) {
    override fun setUpApi() {
        api = SubscriptionApi()
    }

    override fun getApi(): ApiClient {
        return api.getApiClient()
    }

    // Getter renamed on the JVM so it does not clash with getApi()
    @get:JvmName("getSubscriptionApi")
    var api: SubscriptionApi = SubscriptionApi()

    companion object {
        const val TAG = "SubscriptionsApiClientInterface"
    }
}
