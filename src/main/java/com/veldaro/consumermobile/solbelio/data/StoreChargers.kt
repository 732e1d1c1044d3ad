/*
 * Pairs a store number with its list of Charger objects and parcels both so they can move between
 * Android components. The DTO constructor turns each charger entry into a Charger, and the Parcel
 * constructor rebuilds the list with Charger.CREATOR in the order writeToParcel wrote it.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.StoreChargersMDTO

class StoreChargers: BaseParcelable {
    val storeNumber: Int?
    val chargers: List<Charger>?

    constructor(
        storeNumber: Int?,
        chargers: List<Charger>?
    ) {
        this.storeNumber = storeNumber
        this.chargers = chargers
    }

    constructor(storeChargersMDTO: StoreChargersMDTO) {
        this.storeNumber = storeChargersMDTO.storeNumber
        this.chargers = storeChargersMDTO.chargers.map { Charger(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(storeNumber)
        // A null list is written as a count of -1, which readTypedList treats as no items, so
        // after the round trip it is an empty list rather than null.
        dest.writeTypedList(chargers)
    }

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel): this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        ArrayList<Charger>().also { parcel.readTypedList(it, Charger.CREATOR) }
    )

    companion object CREATOR : Parcelable.Creator<StoreChargers> {
        override fun createFromParcel(parcel: Parcel): StoreChargers {
            return StoreChargers(parcel)
        }

        override fun newArray(size: Int): Array<StoreChargers?> {
            return arrayOfNulls(size)
        }
    }
}
