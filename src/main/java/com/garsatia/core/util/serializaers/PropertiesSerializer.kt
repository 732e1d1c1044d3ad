/*
 * Converts between a JSON object and an insertion-ordered map of plain Kotlin values, so a
 * property bag can sit in a serializable class. The conversion goes through JsonObject's own
 * serializer in both directions. On the way in, each JSON value becomes a String, number, Boolean,
 * list of those, or null. On the way out, only those same kinds are accepted and anything else
 * throws.
 */
package com.garsatia.core.util.serializaers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.float
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

object PropertiesSerializer : KSerializer<LinkedHashMap<String, Any?>> {

    /**
     * The JsonObject serializer only works with the Json format, so this serializer does too.
     */
    private val delegateSerializer = JsonObject.serializer()
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder): LinkedHashMap<String, Any?> {
        val deserializedMap = LinkedHashMap<String, Any?>()

        // The whole object is read first, then each value is converted in turn.
        val map = decoder.decodeSerializableValue(delegateSerializer)
        // An empty array gives an empty list rather than null, so it never falls through to the
        // run branch.
        map.mapValues { (_, jsonElement: JsonElement) ->

            // Handle collections
            (jsonElement as? JsonArray)?.map {

                // A nested array or object inside an array fails here with IllegalStateException.
                check(it is JsonPrimitive) { "Type unsupported for element $it" }
                verifyType(it)

            } // Handle primitives; any other type becomes null
                ?: run {
                    // A nested object becomes null. JSON null is a JsonPrimitive, but none of its
                    // checks match, so it also comes back as null.
                    if (jsonElement is JsonPrimitive) verifyType(jsonElement) else null
                }
        }.forEach {
            // Copying entry by entry keeps the key order of the source object.
            deserializedMap[it.key] = it.value
        }

        return deserializedMap
    }

    override fun serialize(encoder: Encoder, value: LinkedHashMap<String, Any?>) {
        val map = value.mapValues { item ->
            when {
                // `is Number?` also matches null, so a null value of any declared kind is written
                // as JSON null by this branch.
                item.value is Number? -> {
                    JsonPrimitive(item.value as? Number)
                }
                item.value is String? -> {
                    JsonPrimitive(item.value as? String)
                }
                item.value is Boolean? -> {
                    JsonPrimitive(item.value as? Boolean)
                }
                // List elements follow the same rules as top-level values, except that a nested
                // list is rejected.
                item.value is List<*> -> {
                    (item.value as List<*>)
                        .map { arrayItem ->
                            when {
                                arrayItem is Number? -> {
                                    JsonPrimitive(arrayItem as? Number)
                                }
                                arrayItem is String? -> {
                                    JsonPrimitive(arrayItem as? String)
                                }
                                arrayItem is Boolean? -> {
                                    JsonPrimitive(arrayItem as? Boolean)
                                }
                                else -> {
                                    throw IllegalStateException("Unsupported type $arrayItem")
                                }
                            }
                        }
                        .run(::JsonArray)
                }
                else -> throw IllegalStateException("Unsupported type ${item.value}")
            }
        }
        // mapValues keeps the input's key order, so the JSON keys appear in map order.
        val json = JsonObject(map)
        encoder.encodeSerializableValue(delegateSerializer, json)
    }

    /**
     * The order matters. A quoted "5" stays a String, an unquoted 5 becomes Int, and 3000000000 is
     * too big for Int so it becomes Long. An unquoted 1.5 is caught by the float check and comes
     * back as Float, not Double.
     */
    private fun verifyType(jsonPrimitive: JsonPrimitive): Any? = when {
        jsonPrimitive.isString -> jsonPrimitive.content
        jsonPrimitive.intOrNull != null -> jsonPrimitive.int
        jsonPrimitive.booleanOrNull != null -> jsonPrimitive.boolean
        jsonPrimitive.longOrNull != null -> jsonPrimitive.long
        jsonPrimitive.floatOrNull != null -> jsonPrimitive.float
        jsonPrimitive.doubleOrNull != null -> jsonPrimitive.double
        else -> null
    }
}
