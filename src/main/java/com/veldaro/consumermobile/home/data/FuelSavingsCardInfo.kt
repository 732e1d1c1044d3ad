/*
 * Holds a fuel-savings card with a title image, texts, two buttons and a points-conversion DTO,
 * built from a FuelSavingsCardComponentMDTO or from a Parcel. The DTO constructor turns each
 * present button DTO into a ButtonInfo through HomeScreenHelper.mapToButtonInfo and leaves absent
 * ones null, while the image and points DTOs are kept as they are. writeToParcel and the Parcel
 * constructor share one field sequence.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.ParcelCompat

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.mbff.dto.CommonImageComponentMDTO
import com.veldaro.mbff.dto.FuelSavingsCardComponentMDTO
import com.veldaro.mbff.dto.PointsToFuelSavingsMDTO

class FuelSavingsCardInfo(
    val sortOrder: Int?,
    val titleImage: CommonImageComponentMDTO?,
    val title: String?,
    val note: String?,
    val redeemBtn: ButtonInfo?,
    val viewSavingsBtn: ButtonInfo?,
    val pointsToFuelSavingsMDTO: PointsToFuelSavingsMDTO?
    ): BaseParcelable() {
    constructor(fuelSavingsMDTO: FuelSavingsCardComponentMDTO) : this(
        fuelSavingsMDTO.sortOrder,
        fuelSavingsMDTO.titleImage,
        fuelSavingsMDTO.title,
        fuelSavingsMDTO.note,
        fuelSavingsMDTO.redeemForFuelSavings?.let { HomeScreenHelper.mapToButtonInfo(it) },
        fuelSavingsMDTO.viewFuelSavings?.let { HomeScreenHelper.mapToButtonInfo(it) },
        fuelSavingsMDTO.convertAllPointsToFuelSavings
    )

    @Suppress("deprecation")
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        ParcelCompat.readParcelable(parcel, CommonImageComponentMDTO::class.java.classLoader, CommonImageComponentMDTO::class.java),
        parcel.readString(),
        parcel.readString(),
        ParcelCompat.readParcelable(parcel, ButtonInfo::class.java.classLoader, ButtonInfo::class.java),
        ParcelCompat.readParcelable(parcel, ButtonInfo::class.java.classLoader, ButtonInfo::class.java),
        ParcelCompat.readParcelable(parcel, PointsToFuelSavingsMDTO::class.java.classLoader, PointsToFuelSavingsMDTO::class.java)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null sortOrder as null, unlike the writeInt sentinel used in
        // ActiveOrderInfo.
        parcel.writeValue(sortOrder)
        parcel.writeParcelable(titleImage, flags)
        parcel.writeString(title)
        parcel.writeString(note)
        // redeemBtn must come before viewSavingsBtn, matching the Parcel constructor. Both are
        // ButtonInfo, so swapping either pair would swap the two buttons without any read failing.
        parcel.writeParcelable(redeemBtn, flags)
        parcel.writeParcelable(viewSavingsBtn, flags)
        parcel.writeParcelable(pointsToFuelSavingsMDTO, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The named companion gives the class the static CREATOR field that Android looks up when
     * unparcelling it.
     */
    companion object CREATOR : Parcelable.Creator<FuelSavingsCardInfo> {
        override fun createFromParcel(parcel: Parcel): FuelSavingsCardInfo {
            return FuelSavingsCardInfo(parcel)
        }

        override fun newArray(size: Int): Array<FuelSavingsCardInfo?> {
            return arrayOfNulls(size)
        }
    }

}
