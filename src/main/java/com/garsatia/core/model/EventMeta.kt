/*
 * Holds event metadata that kotlinx.serialization can serialize and that Android can pass between
 * components as a Parcelable.
 */
package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The session id and page title may be null; the other three fields are always set.
 */
@Serializable
@Parcelize
data class EventMeta(
    val trackingSource: String,
    val garsatiaDeviceId: String,
    val garsatiaSessionId: String?,
    val pageTitle: String?,
    val clientEventTimeMilliseconds: Long,
) : Parcelable
