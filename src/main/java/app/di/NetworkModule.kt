/*
 * Builds a networking stack made of two interceptors, a disk cache, an OkHttp client, and a
 * Retrofit client whose base URL comes from the API key. Every call creates new objects, so a
 * caller that wants one shared client must keep the result. All Retrofit clients it builds share
 * one Json converter configuration.
 */
package app.di

import android.app.Application
import com.garsatia.core.util.networking_interceptors.HeaderInterceptor
import app.http.logging.LoggingInterceptor
import com.garsatia.core.util.retrofit.RetrofitContract
import com.garsatia.core.util.retrofit.RetrofitImpl
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class NetworkModule {
    fun provideCustomInterceptor(): Interceptor = HeaderInterceptor()

    fun provideHttpCache(application: Application): Cache {
        // 40 × 1024 × 1024 = 41,943,040 bytes, stored under the app's cache directory in
        // https_cache.
        val cacheSize = 40L * 1024 * 1024

        return Cache(File(application.cacheDir, "https_cache"), cacheSize)
    }

    fun provideCoreInterceptor(): Interceptor {
        return LoggingInterceptor()
    }

    fun provideOkHttpClient(
        application: Application,
        cache: Cache,
        coreInterceptor: Interceptor?,
        customInterceptor: Interceptor?
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // The core interceptor is added before the custom one, so OkHttp runs it first, and null
        // arguments are skipped.
        coreInterceptor?.let { builder.addInterceptor(it) }
        customInterceptor?.let { builder.addInterceptor(it)}

        builder.cache(cache)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)

        return builder.build()
    }

    fun provideRetrofitClient(okHttpClient: OkHttpClient, apiKey: String): RetrofitContract {
        val contentType = "application/json".toMediaType()

        val baseURl = resolveBaseUrl(apiKey)

        val retrofit = Retrofit.Builder()
            .baseUrl(baseURl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .client(okHttpClient)
            .build()

        return RetrofitImpl(retrofit)
    }

    private companion object {
        /**
         * The decoder accepts unknown keys and lenient input, and nulls or unknown enum values
         * fall back to defaults. The encoder writes defaults but leaves out null properties.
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

    /**
     * The second-to-last underscore segment after publishable_key_ selects the host. For example,
     * publishable_key_live_abc gives environment live and so the default URL. A key without the
     * prefix, or with only one segment, also gets the default.
     */
    fun resolveBaseUrl(apiKey: String): String {
        val defaultUrl = "https://live.service.example/v2/"

        if (!apiKey.startsWith("publishable_key_")) return defaultUrl

        val rawSegment = apiKey.substring("publishable_key_".length)
        val parts = rawSegment.split("_")
        val environment = parts.getOrNull(parts.size - 2)

        if (parts.size < 2) return defaultUrl

        return when (environment) {
            "test", "live", null -> defaultUrl
            else -> {
                // URL-encoding keeps the segment valid inside the host, and the trailing slash
                // meets Retrofit's rule for base URLs.
                val envSegment = "https://${URLEncoder.encode(environment, "UTF-8")}.service.example/v2/"
                envSegment
            }
        }
    }
}
