/*
 * Supplies Dagger with singleton networking objects: two named interceptors, a disk cache in the
 * app's cache directory, an OkHttp client built from those, and a Retrofit wrapper whose base URL
 * is chosen from the API key. The interceptors and cache feed the client, and the client plus the
 * key-derived host feed the Retrofit instance, which is returned behind RetrofitContract. The Json
 * configuration lives in the companion, so the converter always uses the same decoding rules.
 */
package com.garsatia.core.di.modules

import android.app.Application
import androidx.annotation.Keep
import retrofit2.converter.kotlinx.serialization.asConverterFactory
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
import javax.inject.Singleton
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@ExperimentalSerializationApi
class NetworkModule {
    @Keep
    internal companion object {
        private const val BASE_URL = "https://live.garsatia.click/v2/"
        /**
         * Handed to the Cache as a Long byte limit of 41,943,040 bytes.
         */
        private const val cacheSize = 40 * 1024 * 1024 //40MB
        private const val OKHTTP = "okhttp"
        private const val PUBLISHABLE_KEY = "publishable_key_"
        private const val TEST = "test"
        private const val LIVE = "live"
        private const val UTF8 = "UTF-8"
        /**
         * Minimum number of underscore-separated parts after the prefix for a region to be read.
         */
        private const val BEFORE_API_KEY_INDEX = 2

        /**
         * Tolerant decoding: unknown keys are skipped, and invalid or null values for properties
         * with defaults fall back to the default. With explicitNulls off, null properties are left
         * out when encoding and missing nullable ones decode as null.
         */
        private val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
            allowStructuredMapKeys = true
            prettyPrint = true
            coerceInputValues = true
            explicitNulls = false
        }

        private fun logOkHttpMessage(message: String) {
            LogWrapper.d(logTag = OKHTTP, message = message)
        }
    }

    // A key of the form publishable_key_<region>_<key> selects a regional host; test and live keys use the default one.
    internal fun deriveBaseUrl(apiKey: String): String {
        if(apiKey.startsWith(PUBLISHABLE_KEY)){
            // Example: publishable_key_eu_abc leaves eu_abc, which splits into [eu, abc]. The part
            // before the last becomes the region, so a remainder such as a_b_c picks b.
            val apiKeySplit = apiKey.substringAfter(PUBLISHABLE_KEY).split("_")

            // With a single part the index is -1, so getOrNull yields null and the default host is
            // kept, as for publishable_key_abc. Any other region is URL-encoded before it goes
            // into the host name.
            return apiKeySplit.getOrNull(apiKeySplit.size-2).let { region ->
                if (apiKeySplit.size < BEFORE_API_KEY_INDEX || region == TEST || region == LIVE || region == null) {
                    BASE_URL
                } else {
                    "https://${URLEncoder.encode(region, UTF8)}.garsatia.click/v2/"
                }
            }
        }

        return BASE_URL
    }

    @Provides
    @Named("handshake interceptor")
    @Singleton
    fun providesHandshakeInterceptor(): Interceptor {
        return HandShakeInterceptor()
    }

    @Provides
    @Named("header interceptor")
    @Singleton
    fun providesHeaderInterceptor() : Interceptor {
        return HeaderInterceptor()
    }

    @Provides
    @Singleton
    fun providesKotlinOkHttpCache(application: Application): Cache {
        return Cache(application.cacheDir, cacheSize.toLong())
    }

    @Provides
    @Singleton
    fun providesKotlinOkHttpClient(
        application: Application,
        cache: Cache?,
        @Named("header interceptor") headerInterceptor: Interceptor?,
        @Named("handshake interceptor") handshakeInterceptor: Interceptor?
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // The header interceptor is registered before the handshake one, and OkHttp runs
            // application interceptors in registration order; a null interceptor is simply
            // skipped.
            headerInterceptor?.let{addInterceptor(headerInterceptor)}
            handshakeInterceptor?.let {addInterceptor(handshakeInterceptor)}
        }.cache(cache)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun providesKotlinRetrofit(okHttpClient: OkHttpClient, apiKey: String): RetrofitContract {
        // Every host deriveBaseUrl returns ends in a slash, which Retrofit's baseUrl requires.
        val baseUrl = deriveBaseUrl(apiKey)
        val retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(
                    json.asConverterFactory("application/json".toMediaType()),
                )
                .client(okHttpClient)
                .build()

        return RetrofitImpl(retrofit = retrofit)
    }
}
