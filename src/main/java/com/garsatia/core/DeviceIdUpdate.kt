package com.garsatia.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A device id another app of the family hands to this one.
 */
@Parcelize
class DeviceIdUpdate(
    var deviceId: String? = null,
    var provider: String? = null,
    var createdAt: Long = 0L
) : Parcelable
