/*
 * Holds a wash count and an optional expiration string, built either directly or from a DTO, and
 * flattened to a Parcel as an int followed by a string.
 */
package com.veldaro.consumermobile.carwash.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.WashExpirationDetailsMDTO

class WashExpirationDetails : BaseParcelable {
    val count: Int
    val expirationString: String?

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(expirationString)
    }

    /**
     * The reads must stay in the same order as writeToParcel (int, then string), or the fields
     * pick up each other's bytes.
     */
    constructor(parcel: Parcel) {
        count = parcel.readInt()
        expirationString = parcel.readString()
    }

    constructor(count: Int, expirationString: String?) {
        this.count = count
        this.expirationString = expirationString
    }

    constructor(washExpirationDetailsMDTO: WashExpirationDetailsMDTO) {
        // A missing count in the DTO becomes 0; the expiration date is kept as-is, including null.
        count = washExpirationDetailsMDTO.count ?: 0
        expirationString = washExpirationDetailsMDTO.expirationDate
    }

    companion object CREATOR : Parcelable.Creator<WashExpirationDetails> {
        override fun createFromParcel(parcel: Parcel): WashExpirationDetails {
            return WashExpirationDetails(parcel)
        }

        override fun newArray(size: Int): Array<WashExpirationDetails?> {
            return arrayOfNulls(size)
        }
    }
}
