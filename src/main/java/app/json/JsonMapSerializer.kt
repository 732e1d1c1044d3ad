/*
 * Converts between a LinkedHashMap of string keys to primitives or primitive lists and a JSON
 * object. It translates to and from JsonObject and hands the actual encoding to JsonObject's own
 * serializer. Key order is kept in both directions. Serializing rejects any other value type with
 * an IllegalStateException. Deserializing turns nested objects into null and rejects arrays that
 * hold non-primitives.
 */
package app.json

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

object JsonMapSerializer : KSerializer<LinkedHashMap<String, Any?>> {
    private val delegateSerializer: KSerializer<JsonObject> = JsonObject.Companion.serializer()
    /**
     * Sharing JsonObject's descriptor means formats see this type exactly as a JsonObject.
     */
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: LinkedHashMap<String, Any?>) {
        // The map is pre-sized to the input size. The when checks nullable types, so a null value
        // matches Number? first and becomes JSON null.
        val jasonValue = JsonObject(LinkedHashMap<String, JsonElement>(value.size).apply {
            // List elements may only be numbers, strings, booleans or nulls; a nested map or list
            // fails through error().
            value.forEach { item ->
                put(
                    item.key, when (item.value) {
                        is Number? -> JsonPrimitive(item.value as Number?)
                        is String? -> JsonPrimitive(item.value as String?)
                        is Boolean? -> JsonPrimitive(item.value as Boolean?)
                        is List<*> -> JsonArray((item.value as List<*>).map { inner ->
                            when (inner) {
                                is Number? -> JsonPrimitive(inner)
                                is String? -> JsonPrimitive(inner)
                                is Boolean? -> JsonPrimitive(inner)
                                else -> error("Unsupported type $inner")
                            }
                        })
                        else -> error("Unsupported type ${item.value}")
                    }
                )
            }
        })
        encoder.encodeSerializableValue<JsonObject>(delegateSerializer, jasonValue)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): LinkedHashMap<String, Any?> {
        val linkedMap = LinkedHashMap<String, Any?>()
        // mapValues runs only to fill linkedMap, and its returned map is discarded; the keys
        // follow the JSON object's order.
        decoder.decodeSerializableValue<JsonObject>(delegateSerializer).mapValues { item ->

            linkedMap[item.key] = when (item.value) {
                is JsonPrimitive -> {
                    (item.value as JsonPrimitive).primitiveValue()
                }
                is JsonArray -> (item.value as JsonArray).map { inner ->
                    when (inner) {
                        is JsonPrimitive -> inner.primitiveValue()
                        else -> error("Type unsupported for element $inner")
                    }
                }
                else -> null
            }
        }
        return linkedMap
    }

    private fun JsonPrimitive.primitiveValue(): Any? {
        // Order decides the Kotlin type. A quoted "42" stays the String "42". 42 becomes Int,
        // 3000000000 becomes Long and 1.5 becomes Double. JSON null becomes null.
        return when {
            isString -> content
            intOrNull != null -> int
            // An unquoted true or false fails intOrNull and is caught here, before the Long and
            // Double checks.
            booleanOrNull != null -> boolean
            longOrNull != null -> long
            doubleOrNull != null -> double
            floatOrNull != null -> float
            else -> null
        }
    }
}
