/*
 * Ties a TariffInfo to the span from a start time string to an end time string, and parcels the
 * result for passing between Android components. The DTO constructor converts the nested tariff
 * into a TariffInfo, while the Parcel path nests that TariffInfo inside this object's own parcel
 * data.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.TariffTimeRangeMDTO

class TariffTimeRange: BaseParcelable {
    val id: Int?
    val startTime: String?
    val endTime: String?
    val tariff: TariffInfo?

    constructor(
        id: Int?,
        startTime: String?,
        endTime: String?,
        tariff: TariffInfo?
    ) {
        this.id = id
        this.startTime = startTime
        this.endTime = endTime
        this.tariff = tariff
    }

    /**
     * Always builds a new TariffInfo from the DTO's tariff, so an object made this way never has a
     * null tariff.
     */
    constructor(tariffTimeRangeMDTO: TariffTimeRangeMDTO) {
        this.id = tariffTimeRangeMDTO.id
        this.startTime = tariffTimeRangeMDTO.startTime
        this.endTime = tariffTimeRangeMDTO.endTime
        this.tariff = TariffInfo(tariffTimeRangeMDTO.tariff)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(startTime)
        dest.writeString(endTime)
        // Written with writeValue so that the readValue call in the Parcel constructor can read it back
        dest.writeValue(tariff)
    }

    /**
     * Reads the id, the two time strings and the tariff in the order writeToParcel wrote them, and
     * passes TariffInfo's class loader so that readValue can resolve that class.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel): this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(TariffInfo::class.java.classLoader) as? TariffInfo
    )

    companion object CREATOR : Parcelable.Creator<TariffTimeRange> {
        override fun createFromParcel(parcel: Parcel): TariffTimeRange {
            return TariffTimeRange(parcel)
        }

        override fun newArray(size: Int): Array<TariffTimeRange?> {
            return arrayOfNulls(size)
        }
    }
}
