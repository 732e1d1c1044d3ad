package com.garsatia.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This app's device id as it answers another app of the family.
 */
@Parcelize
class DeviceIdResponse(
    var deviceId: String? = null,
    var provider: String? = null,
    var createdAt: Long = 0L
) : Parcelable {
    /** Takes the values back from a reply, in the order they are written to a parcel. */
    fun readFromParcel(parcel: Parcel) {
        deviceId = parcel.readString()
        provider = parcel.readString()
        createdAt = parcel.readLong()
    }
}
