/*
 * Holds one punch card's display data and moves it across Android Parcels: writeToParcel writes
 * the seven fields in declaration order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order, so adding or reordering a field means changing both places
 * together.
 */
package com.veldaro.consumermobile.loyalty.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import kotlin.jvm.JvmField

class PunchCardInfo(
    val sortOrder: Int?,
    val title: String?,
    val imageUrl: String?,
    val description: String?,
    val expiration: String?,
    val punchesEarned: Int,
    val punchesRequired: Int
) : BaseParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // writeValue tags each value with its type, so a null sortOrder round-trips as null
            // and is read back with a safe cast.
            writeValue(sortOrder)
            writeString(title)
            writeString(imageUrl)
            writeString(description)
            writeString(expiration)
            writeValue(punchesEarned)
            writeValue(punchesRequired)
        }
    }

    /**
     * The punch counts are read back with a fallback of 0, so a missing or non-Int value gives 0
     * instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        sortOrder = parcel.readValue(Int::class.java.classLoader) as? Int,
        title = parcel.readString(),
        imageUrl = parcel.readString(),
        description = parcel.readString(),
        expiration = parcel.readString(),
        punchesEarned = parcel.readValue(Int::class.java.classLoader) as? Int ?: 0,
        punchesRequired = parcel.readValue(Int::class.java.classLoader) as? Int ?: 0
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, where Android looks for a Parcelable's
        // creator.
        @JvmField
        val CREATOR = object : Parcelable.Creator<PunchCardInfo> {
            override fun createFromParcel(parcel: Parcel): PunchCardInfo {
                return PunchCardInfo(parcel)
            }

            override fun newArray(size: Int): Array<PunchCardInfo?> = arrayOfNulls(size)
        }
    }
}
