/*
 * Provides the networking and coroutine objects for the worker component, scoped with WorkerScope
 * so each component reuses one instance of each. Every provider first returns an instance stored
 * by initModule and builds its own only when none is stored. The interceptors feed the OkHttp
 * client, the client and the API key feed the Retrofit wrapper, and that wrapper feeds the
 * EndpointClient. Because the overrides sit in the companion, all module instances share them, and
 * they must be set before a component resolves a binding to have any effect.
 */
package com.garsatia.core.di.modules

import androidx.annotation.Keep
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.garsatia.core.di.scopes.WorkerScope
import com.garsatia.core.repository.remote.EndpointClient
import com.garsatia.core.repository.remote.EndpointService
import com.garsatia.core.util.coroutines.BaseCoroutineContext
import com.garsatia.core.util.coroutines.CoroutineContextProvider
import com.garsatia.core.util.logging.LogWrapper
import com.garsatia.core.util.networking_interceptors.HandShakeInterceptor
import com.garsatia.core.util.networking_interceptors.HeaderInterceptor
import com.garsatia.core.util.retrofit.RetrofitContract
import com.garsatia.core.util.retrofit.RetrofitImpl
import dagger.Module
import dagger.Provides
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.inject.Named
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@ExperimentalSerializationApi
@ExperimentalCoroutinesApi
class WorkerModule {
    @Keep
    companion object {
        private const val BASE_URL = "https://live.garsatia.click/v2/"
        private const val OKHTTP = "okhttp"
        private const val PUBLISHABLE_KEY = "publishable_key_"
        private const val TEST = "test"
        private const val LIVE = "live"
        private const val UTF8 = "UTF-8"
        /**
         * Minimum number of parts after the key prefix for a region to be read; see deriveBaseUrl.
         */
        private const val BEFORE_API_KEY_INDEX = 2

        // Instances set through initModule take precedence over freshly built ones.
        private var coroutineContextProvider: BaseCoroutineContext? = null
        private var headerInterceptor: HeaderInterceptor? = null
        private var handshakeInterceptor: HandShakeInterceptor? = null
        private var okHttpClient: OkHttpClient? = null
        private var retrofit: RetrofitContract? = null
        private var endpointClient: EndpointService? = null
        /**
         * Tolerant Json setup: unknown keys are ignored, invalid values are coerced to defaults,
         * and nulls are omitted when encoding.
         */
        private val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
            allowStructuredMapKeys = true
            prettyPrint = true
            coerceInputValues = true
            explicitNulls = false
        }

        /**
         * Stores all six instances at once and replaces any earlier ones. A binding that a live
         * WorkerScope component has already resolved keeps its first result.
         */
        @JvmStatic
        fun initModule(
            coroutineContextProvider: BaseCoroutineContext,
            headerInterceptor: HeaderInterceptor,
            handshakeInterceptor: HandShakeInterceptor,
            okHttpClient: OkHttpClient,
            retrofit: RetrofitContract,
            endpointClient: EndpointService
        ) {
            this.coroutineContextProvider = coroutineContextProvider
            this.headerInterceptor = headerInterceptor
            this.handshakeInterceptor = handshakeInterceptor
            this.okHttpClient = okHttpClient
            this.retrofit = retrofit
            this.endpointClient = endpointClient
        }

        private fun logOkHttpMessage(message: String) {
            LogWrapper.d(logTag = OKHTTP, message = message)
        }
    }

    // A key of the form publishable_key_<region>_<key> selects a regional host; test and live keys use the default one.
    private fun deriveBaseUrl(apiKey: String): String {
        // The part before the last underscore-separated segment is the region, so
        // publishable_key_eu_abc gives an eu host, while publishable_key_abc and test or live keys
        // give the default.
        if (apiKey.startsWith(PUBLISHABLE_KEY)) {
            val apiKeySplit = apiKey.substringAfter(PUBLISHABLE_KEY).split("_")

            // With one part the index is -1 and getOrNull returns null, which selects the default
            // host. A region is URL-encoded before it is put into the host name.
            return apiKeySplit.getOrNull(apiKeySplit.size - 2).let { region ->
                if (apiKeySplit.size < BEFORE_API_KEY_INDEX || region == TEST || region == LIVE || region == null) {
                    BASE_URL
                } else {
                    "https://${URLEncoder.encode(region, UTF8)}.garsatia.click/v2/"
                }
            }
        }

        return BASE_URL
    }

    @WorkerScope
    @Provides
    fun provideEndpointClient(retrofitClient: RetrofitContract): EndpointService {
        // When an endpoint client is stored, the injected RetrofitContract goes unused.
        return endpointClient ?: EndpointClient(retrofitClient = retrofitClient)
    }

    @WorkerScope
    @Provides
    fun providesContextCoroutineProvider(): BaseCoroutineContext {
        return coroutineContextProvider ?: CoroutineContextProvider()
    }

    @WorkerScope
    @Provides
    @Named("handshake interceptor")
    fun providesHandshakeInterceptor(): Interceptor {
        // The stored instance is returned as an Interceptor so it satisfies the named binding the
        // client requests.
        return handshakeInterceptor ?: HandShakeInterceptor()
    }

    @WorkerScope
    @Provides
    @Named("header interceptor")
    fun providesHeaderInterceptor(): Interceptor {
        return headerInterceptor ?: HeaderInterceptor()
    }

    @WorkerScope
    @Provides
    fun providesKotlinOkHttpClient(
        @Named("header interceptor") headerInterceptor: Interceptor?,
        @Named("handshake interceptor") handshakeInterceptor: Interceptor?,
    ): OkHttpClient {
        // When a client is stored, the interceptors passed in are ignored. A newly built client
        // adds the header interceptor before the handshake one, uses 10-second read and connect
        // timeouts, and has no response Cache.
        return okHttpClient ?: OkHttpClient.Builder().apply {
            headerInterceptor?.let { addInterceptor(headerInterceptor) }
            handshakeInterceptor?.let { addInterceptor(handshakeInterceptor) }
        }
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    @WorkerScope
    @Provides
    fun providesKotlinRetrofit(okHttpClient: OkHttpClient, apiKey: String): RetrofitContract {
        // apiKey is read only when no RetrofitContract is stored. Otherwise the stored wrapper is
        // returned with whatever base URL it already has, and the okHttpClient argument is not
        // used either.
        return retrofit ?: run {
            val baseUrl = deriveBaseUrl(apiKey)
            val retrofit =
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(
                        json.asConverterFactory("application/json".toMediaType()),
                    )
                    .client(okHttpClient)
                    .build()

            // The value of run is this wrapper, which becomes the provider's result.
            RetrofitImpl(retrofit = retrofit)
        }
    }
}
