/*
 * Holds the store number and connector id that pick out the charger to stop, and parcels them so
 * the request can pass between Android components. writeToParcel and the Parcel constructor must
 * handle the two fields in the same order.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable

class StopChargingRequest: BaseParcelable {
    val storeNumber: Int?
    val connectorId: Int?

    constructor(
        storeNumber: Int?,
        connectorId: Int?
    ) {
        this.storeNumber = storeNumber
        this.connectorId = connectorId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(storeNumber)
        dest.writeValue(connectorId)
    }

    /**
     * Reads back the two tagged values that writeToParcel wrote: a null comes back as null, and
     * as? gives null rather than an exception if a slot holds another type.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel): this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    companion object CREATOR : Parcelable.Creator<StopChargingRequest> {
        override fun createFromParcel(parcel: Parcel): StopChargingRequest {
            return StopChargingRequest(parcel)
        }

        override fun newArray(size: Int): Array<StopChargingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
