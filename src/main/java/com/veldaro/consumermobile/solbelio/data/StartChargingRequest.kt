/*
 * Holds the store number, connector id and payment needed to start a charge, and carries them
 * between Android components as a Parcel. An instance is built from the three values directly or
 * by copying a StartChargingRequestMDTO, and the Parcel constructor reads the fields back in the
 * order writeToParcel writes them.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.OrderPaymentMDTO
import com.veldaro.mbff.dto.StartChargingRequestMDTO

class StartChargingRequest: BaseParcelable {
    val storeNumber: Int?
    val connectorId: Int?
    val payment: OrderPaymentMDTO?

    constructor(
        storeNumber: Int?,
        connectorId: Int?,
        payment: OrderPaymentMDTO?
    ) {
        this.storeNumber = storeNumber
        this.connectorId = connectorId
        this.payment = payment
    }

    constructor(startChargingRequestMDTO: StartChargingRequestMDTO) {
        this.storeNumber = startChargingRequestMDTO.storeNumber
        this.connectorId = startChargingRequestMDTO.connectorId
        this.payment = startChargingRequestMDTO.payment
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field goes through writeValue, which tags its type so that null values survive the
     * round trip; the order storeNumber, connectorId, payment must match the Parcel constructor,
     * or each value lands in the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(storeNumber)
        dest.writeValue(connectorId)
        dest.writeValue(payment)
    }

    /**
     * Because of as?, a slot that holds some other type gives null instead of throwing.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel): this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(OrderPaymentMDTO::class.java.classLoader) as? OrderPaymentMDTO
    )

    companion object CREATOR : Parcelable.Creator<StartChargingRequest> {
        override fun createFromParcel(parcel: Parcel): StartChargingRequest {
            return StartChargingRequest(parcel)
        }

        override fun newArray(size: Int): Array<StartChargingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
