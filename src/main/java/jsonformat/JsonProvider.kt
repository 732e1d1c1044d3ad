package jsonformat

import kotlinx.serialization.json.Json

/**
 * The JSON format the card encryption models write themselves in.
 */
object JsonProvider {
    private val format = Json { encodeDefaults = true }

    fun json(): Json = format
}
