package app.http.logging

import okhttp3.Interceptor
import okhttp3.Response

open class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Proceeding first means the response carries the handshake of the connection that served
        // it.
        val response = chain.proceed(chain.request())
        // The handshake is read but its value is not used
        response.handshake
        return response
    }
}
