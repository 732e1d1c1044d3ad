package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Represents a device's hardware information.
 */
@Serializable
@Parcelize
data class DeviceInfo(
    /**
     * Unique identifier for the Bluetooth hardware.
     */
    val bluetoothMAC: String?,

    /**
     * Unique identifier for the WIFi hardware,
     */
    val wifiMAC: String?,

    /**
     * International Mobile Equipment Identity
     */
    val imei: String?,

    /**
     * International Mobile Subscriber Identity
     */
    val imsi: String?,

    /**
     * Unique identifier for the Android OS.
     */
    val androidId: String?,

    /**
     * Unique identifier for the Android DRM scheme
     */
    val mediaDrmId: String?
) : Parcelable
