package com.veldaro.consumermobile.home.network

import android.content.Context
import com.veldaro.consumermobile.common.network.ApiClientInterface
import com.veldaro.mbff.api.HomePageApi
import com.veldaro.mbff.invoker.ApiClient

/**
 * A [ApiClientInterface] that configures the Auth token and retrieves the [HomePageApi].
 */
class HomePageApiClientInterface(context: Context?, authToken: String?) :
    ApiClientInterface(context, authToken) {

    companion object {
        val TAG: String = HomePageApiClientInterface::class.java.canonicalName
    }

    /**
     * Stays null until setUpApi runs. getApi and getHomePageApi throw NullPointerException if
     * called before then.
     */
    private var api: HomePageApi? = null

    override fun setUpApi() {
        api = HomePageApi()
    }

    override fun getApi(): ApiClient? {
        return api!!.apiClient
    }

    /**
     * Gets the [HomePageApi] created in [setUpApi].
     *
     * @return the [HomePageApi] used for making requests
     */
    fun getHomePageApi(): HomePageApi {
        return api!!
    }
}
