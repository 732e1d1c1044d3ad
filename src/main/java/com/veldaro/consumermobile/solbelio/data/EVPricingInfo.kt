/*
 * Holds the current tariff range plus the full list of ranges, converted from a PricingMDTO or
 * rebuilt from a Parcel.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.PricingMDTO

class EVPricingInfo(
    val currentTariffRange: TariffTimeRange?,
    val tariffTimeRanges: List<TariffTimeRange>?
) : BaseParcelable() {

    /**
     * Every DTO range is wrapped in a TariffTimeRange, keeping the DTO's order.
     */
    constructor(pricingMDTO: PricingMDTO) : this(
        TariffTimeRange(pricingMDTO.currentTariffTimeRange),
        pricingMDTO.tariffTimeRanges.map { TariffTimeRange(it) }
    )

    constructor(parcel: Parcel) : this(
        parcel.readValue(TariffTimeRange::class.java.classLoader) as? TariffTimeRange,
        ArrayList<TariffTimeRange>().also { parcel.readTypedList(it, TariffTimeRange.CREATOR) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(currentTariffRange)
        dest.writeTypedList(tariffTimeRanges, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EVPricingInfo> {
        override fun createFromParcel(parcel: Parcel): EVPricingInfo = EVPricingInfo(parcel)

        override fun newArray(size: Int): Array<EVPricingInfo?> = arrayOfNulls(size)
    }
}
