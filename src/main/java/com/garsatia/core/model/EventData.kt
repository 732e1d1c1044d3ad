package com.garsatia.core.model

import android.os.Parcelable
import adapters.LinkedMapParceler
import com.garsatia.core.model.StringMapSerializers.JsonMapSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Properties is a LinkedHashMap, so entries keep insertion order; dedicated serializer and
 * parceler cover this nullable map type.
 */
@Serializable
@Parcelize
data class EventData (
    val eventName: String,
    @Serializable(with = JsonMapSerializer::class)
    @TypeParceler<LinkedHashMap<String, JsonPrimitive>?, LinkedMapParceler>
    val properties: LinkedHashMap<String, JsonPrimitive>?
) : Parcelable
