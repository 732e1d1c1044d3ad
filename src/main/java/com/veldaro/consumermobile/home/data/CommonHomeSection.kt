/*
 * Carries the sort order, background reference and error key shared by home sections, and parcels
 * them so that subclasses can append their own fields.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable

open class CommonHomeSection(
    val sortOrder: Int?,
    val bgReference: String?,
    val errorKey: String?
): BaseParcelable() {

    @Suppress("deprecation")
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeValue tags each value with its type, so a null sortOrder survives the round trip.
     * Subclasses call this first and read these three fields before their own.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sortOrder)
        parcel.writeString(bgReference)
        parcel.writeString(errorKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonHomeSection> {
            override fun createFromParcel(parcel: Parcel): CommonHomeSection {
                return CommonHomeSection(parcel)
            }

            override fun newArray(size: Int): Array<CommonHomeSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
