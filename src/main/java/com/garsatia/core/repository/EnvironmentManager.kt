/*
 * Maps a publishable key to an API base URL: the second-to-last underscore-separated part after
 * the prefix names a subdomain, while test, live or no such part keeps the default URL.
 */
package com.garsatia.core.repository

import java.net.URLEncoder

/**
 * Resolves the API base URL from the environment encoded in a publishable key.
 */
object EnvironmentManager {
    private const val API_URL: String = "https://live.api-host.example/v2/"
    private const val PUBLISHABLE_KEY: String = "publishable_key_"
    private const val UTF8: String = "UTF-8"
    private const val BEFORE_API_KEY_INDEX: Int = 2
    private const val LIVE: String = "live"
    private const val TEST: String = "test"

    fun getApiUrl(apiKey: String): String {
        return if (apiKey.startsWith(PUBLISHABLE_KEY)) {
            val withoutPrefix = apiKey.substring(PUBLISHABLE_KEY.length)
            val splitKey = withoutPrefix.split("_")
            val env = splitKey.getOrNull(splitKey.size - BEFORE_API_KEY_INDEX)

            // A key with one part has no environment segment.
            if (splitKey.size < 2) {
                API_URL
            } else if (env == TEST || env == LIVE || env == null) {
                API_URL
            } else {
                "https://${URLEncoder.encode(env, UTF8)}.api-host.example/v2/"
            }
        } else {
            API_URL
        }
    }
}
