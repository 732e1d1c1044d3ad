/*
 * A Parcelable charger record with its id, charging speed text and connectors. It is built either
 * from a Parcel or from the ChargerMDTO network object, with each connector DTO mapped to
 * ConnectorInfo. The parcel order is id, speed, then the connector list, and the reading
 * constructor must follow writeToParcel in that same order.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.ChargerMDTO

class Charger(
    val chargerId: Int,
    val chargingSpeed: String?,
    val connectors: List<ConnectorInfo>
): BaseParcelable() {

    constructor(chargerMDTO: ChargerMDTO): this(
        chargerMDTO.chargerId.toInt(),
        chargerMDTO.chargingSpeed,
        chargerMDTO.connectors.map { connectorMDTO ->
            ConnectorInfo(connectorMDTO)
        }
    )

    constructor(parcel: Parcel): this(
        parcel.readInt(),
        parcel.readString(),
        ArrayList<ConnectorInfo>().apply {
            // readTypedList fills the new empty list, using ConnectorInfo.CREATOR for each
            // element.
            parcel.readTypedList(
                this, ConnectorInfo.CREATOR
            )
        },
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(chargerId)
        dest.writeString(chargingSpeed)
        dest.writeTypedList(connectors)
    }

    companion object CREATOR: Parcelable.Creator<Charger> {
        override fun createFromParcel(parcel: Parcel): Charger {
            return Charger(parcel)
        }

        override fun newArray(size: Int): Array<Charger?> {
            return arrayOfNulls(size)
        }
    }
}
