package adapters

import kotlinx.serialization.json.Json

/**
 * The JSON format of the SDK's request bodies and of the work data it hands to its workers.
 */
object JsonConfig {
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
        coerceInputValues = true
    }
}
