/*
 * Carries one tariff's pricing terms, such as the fixed price, fees, penalties, kWh rate and
 * maximum charge time, and parcels them for passing between Android components. An instance is
 * built from the eleven values directly or by copying a TariffMDTO field by field, and
 * TariffTimeRange holds one per time range. The Parcel round trip depends on writeToParcel and the
 * Parcel constructor using the same eleven-slot order.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.TariffMDTO

import java.math.BigDecimal

class TariffInfo: BaseParcelable {
    val id: Int?
    val name: String?
    val description: String?
    val fixedPrice: BigDecimal?
    val minFee: BigDecimal?
    val transactionFee: BigDecimal?
    val maxChargeTimeInMinutes: Int?
    val overtimePenalty: BigDecimal?
    val idlePenalty: BigDecimal?
    val remoteStartTransactionFee: BigDecimal?
    val kwhRate: BigDecimal?

    constructor(
        id: Int?,
        name: String?,
        description: String?,
        fixedPrice: BigDecimal?,
        minFee: BigDecimal?,
        transactionFee: BigDecimal?,
        maxChargeTimeInMinutes: Int?,
        overtimePenalty: BigDecimal?,
        idlePenalty: BigDecimal?,
        remoteStartTransactionFee: BigDecimal?,
        kwhRate: BigDecimal?
    ) {
        this.id = id
        this.name = name
        this.description = description
        this.fixedPrice = fixedPrice
        this.minFee = minFee
        this.transactionFee = transactionFee
        this.maxChargeTimeInMinutes = maxChargeTimeInMinutes
        this.overtimePenalty = overtimePenalty
        this.idlePenalty = idlePenalty
        this.remoteStartTransactionFee = remoteStartTransactionFee
        this.kwhRate = kwhRate
    }

    /**
     * Assigns each DTO field as it stands, so nulls stay null and the BigDecimal amounts are not
     * rounded or converted.
     */
    constructor(tariffMDTO: TariffMDTO) {
        this.id = tariffMDTO.id
        this.name = tariffMDTO.name
        this.description = tariffMDTO.description
        this.fixedPrice = tariffMDTO.fixedPrice
        this.minFee = tariffMDTO.minFee
        this.transactionFee = tariffMDTO.transactionFee
        this.maxChargeTimeInMinutes = tariffMDTO.maxChargeTimeInMinutes
        this.overtimePenalty = tariffMDTO.overtimePenalty
        this.idlePenalty = tariffMDTO.idlePenalty
        this.remoteStartTransactionFee = tariffMDTO.remoteStartTransactionFee
        this.kwhRate = tariffMDTO.kwhRate
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go through writeString and every other field goes through writeValue, whose type tag
     * lets null Int and BigDecimal values round-trip; Parcel has no BigDecimal writer, so
     * writeValue stores it as a Serializable. Adding, removing or reordering a field here needs
     * the same change in the Parcel constructor, or each later field is read from the wrong slot;
     * for example, swapping minFee and transactionFee would silently exchange the two amounts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeValue(fixedPrice)
        dest.writeValue(minFee)
        dest.writeValue(transactionFee)
        dest.writeValue(maxChargeTimeInMinutes)
        dest.writeValue(overtimePenalty)
        dest.writeValue(idlePenalty)
        dest.writeValue(remoteStartTransactionFee)
        dest.writeValue(kwhRate)
    }

    /**
     * Reads the slots in write order: id, the two strings, three amounts, the minute limit, then
     * four more amounts.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel): this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal
    )

    companion object CREATOR : Parcelable.Creator<TariffInfo> {
        override fun createFromParcel(parcel: Parcel): TariffInfo {
            return TariffInfo(parcel)
        }

        override fun newArray(size: Int): Array<TariffInfo?> {
            return arrayOfNulls(size)
        }
    }
}
