/*
 * Carries a loyalty card's number and status between the mapped DTO and Android parcels. The DTO
 * constructor fills status from loyaltyTier. writeToParcel and the Parcel constructor move the two
 * nullable strings in the same order, number first, so a change to one side must be mirrored in
 * the other.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.LoyaltyCardComponentMDTO

class LoyaltyCardInfo(
    val cardNumber: String?,
    val status: String?
) :
    BaseParcelable() {
    constructor(loyaltyCardComponentMDTO: LoyaltyCardComponentMDTO) : this(
        cardNumber = loyaltyCardComponentMDTO.loyaltyCardNumber,
        status = loyaltyCardComponentMDTO.loyaltyTier
    )

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
        dest.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyCardInfo> = object : Parcelable.Creator<LoyaltyCardInfo> {
            // Delegates to the Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): LoyaltyCardInfo {
                return LoyaltyCardInfo(parcel)
            }

            override fun newArray(size: Int): Array<LoyaltyCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
