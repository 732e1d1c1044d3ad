/*
 * Wraps an optional ChargingSessionDetails so a session status can be built from a
 * ChargingSessionStatusMDTO or rebuilt from a Parcel, with the details nested through writeValue.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.ChargingSessionStatusMDTO

class ChargingSessionStatus(
    val sessionDetails: ChargingSessionDetails?
) : BaseParcelable() {

    /**
     * Always creates a new ChargingSessionDetails, so this path never leaves sessionDetails null.
     */
    constructor(chargingSessionStatusMDTO: ChargingSessionStatusMDTO) : this(
        ChargingSessionDetails(chargingSessionStatusMDTO.sessionDetails)
    )

    /**
     * A null or non-matching entry becomes null through the as? cast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(ChargingSessionDetails::class.java.classLoader) as? ChargingSessionDetails
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(sessionDetails)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChargingSessionStatus> {
        override fun createFromParcel(parcel: Parcel): ChargingSessionStatus = ChargingSessionStatus(parcel)

        override fun newArray(size: Int): Array<ChargingSessionStatus?> = arrayOfNulls(size)
    }
}
