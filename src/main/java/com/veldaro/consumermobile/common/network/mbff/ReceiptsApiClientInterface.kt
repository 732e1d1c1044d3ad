/*
 * Receipts client for the shared API client base. setUpApi creates the ReceiptsApi, and getApi
 * returns that API's ApiClient, so getApi throws a NullPointerException if it is called before
 * setUpApi runs.
 */
package com.veldaro.consumermobile.common.network.mbff

import android.content.Context
import com.veldaro.consumermobile.common.network.ApiClientInterface
import com.veldaro.mbff.api.ReceiptsApi
import com.veldaro.mbff.invoker.ApiClient

class ReceiptsApiClientInterface(context: Context?, authToken: String?) :
    ApiClientInterface(context, authToken) {
    override fun setUpApi() {
        receiptsApi = ReceiptsApi()
    }

    override fun getApi(): ApiClient = receiptsApi!!.getApiClient()

    var receiptsApi: ReceiptsApi? = null
        private set

    companion object {
        const val TAG = "ReceiptsApiClientInterface"
    }
}
