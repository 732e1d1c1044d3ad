/*
 * Holds one device location fix with every reading kept as nullable text plus a mock flag, so it
 * can be serialized and passed between Android components as a Parcelable.
 */
package com.garsatia.core.model

import android.os.Parcelable
import androidx.core.location.LocationCompat
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization writes provider under the key "provider".
 */
@Serializable
@Parcelize
data class Location constructor(
    val accuracy: String?,
    val altitude: String?,
    val bearing: String?,
    val elapsedRealtimeNanos: String?,
    val latitude: String?,
    val longitude: String?,
    @SerialName("provider")
    val provider: String?,
    val speed: String?,
    val time: String?,
    val isMockLocation: Boolean?
) : Parcelable {
    /**
     * Each number is turned into text with Kotlin's nullable toString, so latitude 12.5 becomes
     * "12.5". A null androidLocation gives the text "null" in every string field, not a null
     * value, while isMockLocation becomes null. A null provider on a present location also becomes
     * "null".
     */
    constructor(androidLocation: android.location.Location?) : this(
        androidLocation?.accuracy.toString(),
        androidLocation?.altitude.toString(),
        androidLocation?.bearing.toString(),
        androidLocation?.elapsedRealtimeNanos.toString(),
        androidLocation?.latitude.toString(),
        androidLocation?.longitude.toString(),
        androidLocation?.provider.toString(),
        androidLocation?.speed.toString(),
        androidLocation?.time.toString(),
        androidLocation?.let { LocationCompat.isMock(it) }
    )
}
