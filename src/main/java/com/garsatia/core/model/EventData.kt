/*
 * Pairs an event name with a property map that may be null, as a value that can be written to JSON
 * and passed as a Parcelable.
 */
package com.garsatia.core.model

import android.os.Parcelable
import adapters.LinkedMapParceler
import app.json.JsonMapSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.Serializable

/**
 * The Any? map values go through JsonMapSerializer for JSON and LinkedMapParceler for parcels, and
 * LinkedHashMap keeps the properties in insertion order.
 */
@Serializable
@Parcelize
data class EventData (
    val eventName: String,
    @Serializable(with = JsonMapSerializer::class)
    @TypeParceler<LinkedHashMap<String, Any?>?, LinkedMapParceler>
    val properties: LinkedHashMap<String, Any?>?
) : Parcelable
