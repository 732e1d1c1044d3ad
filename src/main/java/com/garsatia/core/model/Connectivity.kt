package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Represents the device's network connectivity.
 */
@Serializable
@Parcelize
data class Connectivity(
    /**
     * Type of network transport.
     */
    val transportType: String? = null,

    /**
     * HTTP proxy of the device.
     */
    var httpProxy: String? = null
) : Parcelable
