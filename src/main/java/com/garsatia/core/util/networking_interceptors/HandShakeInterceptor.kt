package com.garsatia.core.util.networking_interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Returns each response unchanged; the class is open so subclasses can override intercept.
 */
open class HandShakeInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)

        // Touches the TLS handshake of the response; the value is not used.
        response.handshake

        return response
    }
}
