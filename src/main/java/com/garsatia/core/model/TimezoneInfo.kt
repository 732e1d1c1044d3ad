/*
 * Carries optional time offset, zone name and minute offset values through Android parcels and
 * kotlinx serialization.
 */
package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
public data class TimezoneInfo(
    public val timeOffset: Int?,
    public val timeZone: String?,
    public val timeOffsetMinutes: Int?
): Parcelable
