package com.garsatia.core.util.networking_interceptors

import com.veldaro.mbff.invoker.ApiClient
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the backend for JSON on every request that does not name its own Accept header.
 */
open class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().let { it.newBuilder().url(ApiClient.pointAtBackend(it.url)).build() }
        if (request.header("Accept") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}
