package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An error as the backend returns it in a failed response's body, or as a failed call is recorded.
 */
@Serializable
@Parcelize
data class GarsatiaJSONError(
    val status: Int = 0,
    val message: String = "",
    @SerialName("timestamp") val timeStamp: Long = 0,
    val traceId: String? = null,
    val error: String? = null,
) : Parcelable {
    @IgnoredOnParcel
    val timestamp: Long
        get() = timeStamp
}
