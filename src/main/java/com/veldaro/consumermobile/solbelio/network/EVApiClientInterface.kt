/*
 * Gives the shared ApiClientInterface base access to the EV endpoints: setUpApi creates an EvApi,
 * and evApi and getApi expose that instance and its ApiClient.
 */
package com.veldaro.consumermobile.solbelio.network

import android.content.Context

import com.veldaro.consumermobile.common.network.ApiClientInterface
import com.veldaro.mbff.api.EvApi
import com.veldaro.mbff.invoker.ApiClient

class EVApiClientInterface(context: Context?,authToken: String?): ApiClientInterface(context, authToken) {
    /**
     * Stays null until setUpApi runs; evApi and getApi both use !!, so reading either one earlier
     * throws NullPointerException.
     */
    private var api: EvApi? = null

    val evApi: EvApi
        get() = api!!

    override fun getApi(): ApiClient? {
        return api!!.apiClient
    }

    override fun setUpApi() {
        api = EvApi()
    }

    companion object {
        val TAG: String = EVApiClientInterface::class.java.canonicalName
    }
}
