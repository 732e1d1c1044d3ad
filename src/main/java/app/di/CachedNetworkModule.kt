/*
 * Builds the fingerprint reporting stack, made of interceptors, an OkHttp client, a Retrofit
 * client and a service on top of it. Callers chain the providers: the interceptors go into
 * provideHttpClient, the client and API key go into provideRetrofitClient, and that result goes
 * into provideService. Each provider returns the matching companion-held instance when it is
 * non-null and otherwise builds a new one.
 */
package app.di

import app.dispatch.CoroutineContextProvider
import app.dispatch.DispatcherProvider
import app.fingerprint.api.FingerprintService
import app.fingerprint.api.ReportClient
import com.garsatia.core.util.networking_interceptors.HeaderInterceptor
import app.http.logging.LoggingInterceptor
import com.garsatia.core.util.retrofit.RetrofitContract
import com.garsatia.core.util.retrofit.RetrofitImpl
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class CachedNetworkModule {
    fun provideCachedInterceptor(): Interceptor {
        return cachedInterceptor ?: HeaderInterceptor()
    }

    fun provideSecondaryInterceptor(): Interceptor {
        return cachedSecondaryInterceptor ?: LoggingInterceptor()
    }

    fun provideCachedProvider(): CoroutineContextProvider {
        return cachedProvider ?: DispatcherProvider()
    }

    fun provideHttpClient(
        primaryInterceptor: Interceptor?,
        secondaryInterceptor: Interceptor?
    ): OkHttpClient {
        // Interceptors are added primary first, so OkHttp runs them in that order, and a null
        // argument is skipped. Read and connect each time out after 10 seconds.
        return cachedHttpClient ?: OkHttpClient.Builder().apply {
            primaryInterceptor?.let { addInterceptor(it) }
            secondaryInterceptor?.let { addInterceptor(it) }
            readTimeout(10, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)
        }.build()
    }

    fun provideRetrofitClient(okHttpClient: OkHttpClient, apiKey: String): RetrofitContract {
        // A cached client is returned as it is, and okHttpClient and apiKey are then ignored.
        return cachedRetrofitClient ?: run {
            val contentType = "application/json".toMediaType()

            val baseURl = resolveBaseUrl(apiKey)

            Retrofit.Builder()
                .baseUrl(baseURl)
                .addConverterFactory(json.asConverterFactory(contentType))
                .client(okHttpClient)
                .build().let {
                    RetrofitImpl(it)
                }
        }
    }

    fun provideService(retrofitClient: RetrofitContract): FingerprintService {
        return cachedService ?: ReportClient(retrofitClient)
    }

    private companion object {
        /**
         * These are shared by every instance of the module, and a non-null value short-circuits
         * its provider.
         */
        private var cachedRetrofitClient: RetrofitContract? = null
        private var cachedService: FingerprintService? = null
        private var cachedProvider: CoroutineContextProvider? = null
        private var cachedInterceptor: HeaderInterceptor? = null
        private var cachedHttpClient: OkHttpClient? = null
        private var cachedSecondaryInterceptor: LoggingInterceptor? = null

        /**
         * Decoding accepts unknown keys and lenient syntax, and it falls back to property defaults
         * for nulls or unknown enum values. Encoding writes default values but leaves out null
         * properties.
         */
        private fun JsonBuilder.applyDefaults() {
            isLenient = true
            ignoreUnknownKeys = true
            allowStructuredMapKeys = true
            prettyPrint = true
            coerceInputValues = true
            explicitNulls = false
            encodeDefaults = true
        }

        private val json = Json { applyDefaults() }
    }

    private fun resolveBaseUrl(apiKey: String): String {
        val defaultUrl = "https://live.service.example/v2/"

        if (!apiKey.startsWith("publishable_key_")) return defaultUrl

        val rawSegment = apiKey.substring("publishable_key_".length)
        val parts = rawSegment.split("_")
        val environment = parts.getOrNull(parts.size - 2)

        // With one part, as in publishable_key_abc, getOrNull(-1) has already given null, and this
        // returns the default before the when.
        if (parts.size < 2) return defaultUrl

        return when (environment) {
            "test", "live", null -> defaultUrl
            else -> {
                // The segment is URL-encoded before it goes into the host. Both results end in a
                // slash, which Retrofit requires of a base URL.
                val envSegment = "https://${URLEncoder.encode(environment, "UTF-8")}.service.example/v2/"
                envSegment
            }
        }
    }
}
