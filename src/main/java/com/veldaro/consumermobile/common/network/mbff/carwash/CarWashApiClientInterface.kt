/*
 * Adapts the generated CarWashApi to the shared ApiClientInterface base, holding one CarWashApi
 * instance and exposing that instance's ApiClient.
 */
package com.veldaro.consumermobile.common.network.mbff.carwash

import android.content.Context
import com.veldaro.consumermobile.common.network.ApiClientInterface
import com.veldaro.mbff.api.CarWashApi
import com.veldaro.mbff.invoker.ApiClient

class CarWashApiClientInterface(context: Context, authToken: String) : ApiClientInterface(context, authToken) {

    companion object {
        const val TAG = "CarWashApiClientInterface"
    }

    var carWashApi = CarWashApi()

    /**
     * Replaces the instance created at construction, so getApi then reports the new instance's
     * client.
     */
    override fun setUpApi() {
        carWashApi = CarWashApi()
    }

    override fun getApi(): ApiClient? {
        return carWashApi.apiClient
    }
}
