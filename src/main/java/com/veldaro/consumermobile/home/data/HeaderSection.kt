/*
 * Builds the home screen's header data (buttons, loyalty tier, spendable points) from the backend
 * component DTO or from a Parcel, and writes it back to a Parcel. The parent's fields are written
 * first by super and read first by the parcel constructor, so the two must stay in step.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus
import com.veldaro.mbff.dto.HeaderSectionComponentMDTO

class HeaderSection(
    bgReferemce: String?,
    errorKey: String?,
    val headerButtons: List<ButtonInfo>?,
    val loyaltyTier: LoyaltyTierStatus.LoyaltyTier?,
    val spendablePoints: Int?
) : CommonHomeSection(null, bgReferemce, errorKey) {

    /**
     * Written order must match the parcel constructor. It reads the parent's sortOrder value and two
     * strings (bgReferemce, errorKey) before the buttons, so whatever super writes has to line up with those reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeValue(headerButtons)
        // The tier is stored by enum name and rebuilt with fromString. A null tier writes a null
        // string, which reads back as null.
        parcel.writeString(loyaltyTier?.name)
        // A null point count is written as 0, so after a round trip spendablePoints is 0 rather
        // than null.
        parcel.writeValue(spendablePoints ?: 0)
    }

    /**
     * Missing buttons are mapped as an empty list. The tier string goes through toIntOrNull and
     * then fromInt. A null tier, a non-numeric one such as "abc", or a number for which fromInt
     * returns null all fall back to FAN.
     */
    constructor(
        headerSectionMDTO: HeaderSectionComponentMDTO
    ) : this(
        bgReferemce = headerSectionMDTO.backgroundReference,
        errorKey = headerSectionMDTO.errorKey,
        headerButtons = HomeScreenHelper.mapCommonButtonList(headerSectionMDTO.headerButtons ?: ArrayList()),
        loyaltyTier = headerSectionMDTO.loyaltyTier?.toIntOrNull()?.let { LoyaltyTierStatus.LoyaltyTier.fromInt(it) } ?: LoyaltyTierStatus.LoyaltyTier.FAN,
        spendablePoints = headerSectionMDTO.spendablePoints
    )

    constructor(parcel: Parcel) : this(
        parcel.readValue(HeaderSection::class.java.classLoader).let { parcel.readString() },
        parcel.readString(),
        headerButtons = parcel.readValue(ButtonInfo::class.java.classLoader) as? List<ButtonInfo>,
        loyaltyTier = parcel.readString()?.let { LoyaltyTierStatus.LoyaltyTier.fromString(it) },
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<HeaderSection> {
        override fun createFromParcel(parcel: Parcel): HeaderSection {
            return HeaderSection(parcel)
        }

        override fun newArray(size: Int): Array<HeaderSection?> {
            return arrayOfNulls(size)
        }
    }

}
