/*
 * Holds an error's code, type and description plus optional source-location details as a value
 * that can be written to JSON and passed as a Parcelable.
 */
package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable fields default to null, so JSON without them still decodes, and stackTrace is read
 * from and written to the JSON key className.
 */
@Serializable
@Parcelize
data class ErrorMetadata (
    val errorCode: Int,
    val errorType: String,
    val errorDescription: String,
    val fileName: String? = null,
    @SerialName("className")
    val stackTrace: String? = null,
    val methodName: String? = null,
    val lineNumber: Int? = null
) : Parcelable
