/*
 * Holds an error record that kotlinx.serialization can encode and Android can parcel; the
 * secondary constructor fills it from a GarsatiaJSONError plus a caller-given source and metadata.
 */
package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In JSON, platformError is keyed "error" and sdkError "metadata"; source and platformError have
 * no default, so callers must pass them even when null.
 */
@Serializable
@Parcelize
@Suppress("LongParameterList")
data class MobileError(
    val timestamp: Long,
    @SerialName("traceId") val traceId: String? = null,
    @SerialName("source") val source: String?,
    @SerialName("error") val platformError: String?,
    @SerialName("metadata") val sdkError: ErrorMetadata? = null,
) : Parcelable {

    /**
     * Takes timestamp, traceId and error from garsatiaJSONError.
     */
    constructor(
        garsatiaJSONError: GarsatiaJSONError,
        source: String?,
        sdkError: ErrorMetadata?,
    ) : this(
        timestamp = garsatiaJSONError.timestamp,
        traceId = garsatiaJSONError.traceId,
        source = source,
        platformError = garsatiaJSONError.error,
        sdkError = sdkError
    )
}
