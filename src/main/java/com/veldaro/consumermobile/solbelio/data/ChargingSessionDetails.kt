/*
 * Holds one charging session's readings as nullable fields, filled either from a
 * ChargingSessionDetailsMDTO or from a Parcel, and sends them across Parcel boundaries through its
 * CREATOR. writeToParcel and the Parcel constructor must keep the same six-field order, because
 * values are read back by position, not by name.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.ChargingSessionDetailsMDTO
import java.math.BigDecimal

class ChargingSessionDetails(
    val orderNumber: Int?,
    val storeNumber: Int?,
    val cost: Double?,
    val powerConsumed: BigDecimal?,
    val realtimePower: BigDecimal?,
    val chargePercentage: BigDecimal?
) : BaseParcelable() {

    /**
     * Copies the DTO field for field, except that the DTO's percentageOfCharge goes into
     * chargePercentage.
     */
    constructor(chargingSessionDetailsMDTO: ChargingSessionDetailsMDTO) : this(
        chargingSessionDetailsMDTO.orderNumber,
        chargingSessionDetailsMDTO.storeNumber,
        chargingSessionDetailsMDTO.cost,
        chargingSessionDetailsMDTO.powerConsumed,
        chargingSessionDetailsMDTO.realtimePower,
        chargingSessionDetailsMDTO.percentageOfCharge,
    )

    /**
     * Every field null, the same state a Parcel holding six null entries would rebuild.
     */
    constructor() : this(null, null, null, null, null, null)

    /**
     * writeValue tags each entry with its type, so nulls survive the round trip, and each as? cast
     * turns an entry of any other type into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(orderNumber)
        dest.writeValue(storeNumber)
        dest.writeValue(cost)
        dest.writeValue(powerConsumed)
        dest.writeValue(realtimePower)
        dest.writeValue(chargePercentage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChargingSessionDetails> {
        override fun createFromParcel(parcel: Parcel): ChargingSessionDetails = ChargingSessionDetails(parcel)

        override fun newArray(size: Int): Array<ChargingSessionDetails?> = arrayOfNulls(size)
    }
}
