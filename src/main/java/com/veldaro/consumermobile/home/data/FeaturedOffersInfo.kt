/*
 * Holds a featured-offers block: a sort order, a title image kept as its DTO, and offer cards
 * converted to OfferCardInfo. It is built from a FeaturedOffersComponentMDTO or from a Parcel, and
 * writeToParcel and the Parcel constructor share one field sequence.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.ParcelCompat

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.CommonImageComponentMDTO
import com.veldaro.mbff.dto.FeaturedOffersComponentMDTO

class FeaturedOffersInfo(
    val sortOrder: Int?,
    val titleImage: CommonImageComponentMDTO?,
    val offerCards: List<OfferCardInfo>?
): BaseParcelable() {
    constructor(featuredOffersMDTO: FeaturedOffersComponentMDTO) : this(
        featuredOffersMDTO.sortOrder,
        featuredOffersMDTO.titleImage,
        featuredOffersMDTO.offerCardComponentList?.map { OfferCardInfo(it) }
    )

    @Suppress("deprecation")
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        ParcelCompat.readParcelable(parcel, CommonImageComponentMDTO::class.java.classLoader, CommonImageComponentMDTO::class.java),
        parcel.createTypedArrayList(OfferCardInfo.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sortOrder)
        parcel.writeParcelable(titleImage, flags)
        // writeTypedList writes a length and then each card without its class name, and
        // createTypedArrayList rebuilds them with OfferCardInfo.CREATOR. A null list therefore
        // comes back null, and an empty list comes back empty.
        parcel.writeTypedList(offerCards)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeaturedOffersInfo> {
        override fun createFromParcel(parcel: Parcel): FeaturedOffersInfo {
            return FeaturedOffersInfo(parcel)
        }

        override fun newArray(size: Int): Array<FeaturedOffersInfo?> {
            return arrayOfNulls(size)
        }
    }
}
