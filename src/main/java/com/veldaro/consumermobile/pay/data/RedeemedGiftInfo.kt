/*
 * Carries the details shown for a gift being redeemed: sender, amount, card name, background key,
 * images and message. It is built from a RedeemableGiftDetailsMDTO, from explicit values, or from
 * a Parcel. The parcel methods keep the seven fields in one matching order.
 */
package com.veldaro.consumermobile.pay.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.RedeemableGiftDetailsMDTO

class RedeemedGiftInfo: BaseParcelable {
    val purchaserName: String?
    val amount: Double
    val giftCardName: String?
    val backgroundKey: String?
    val defaultImage: String?
    val animationImages: List<String>?
    var message: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(purchaserName)
        dest.writeDouble(amount)
        dest.writeString(giftCardName)
        dest.writeString(backgroundKey)
        dest.writeString(defaultImage)
        // writeStringList is paired with createStringArrayList in the Parcel constructor, which
        // returns null again when a null list was written.
        dest.writeStringList(animationImages)
        dest.writeString(message)
    }

    constructor(parcel: Parcel) {
        purchaserName = parcel.readString()
        amount = parcel.readDouble()
        giftCardName = parcel.readString()
        backgroundKey = parcel.readString()
        defaultImage = parcel.readString()
        animationImages = parcel.createStringArrayList()
        message = parcel.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RedeemedGiftInfo> = object : Parcelable.Creator<RedeemedGiftInfo> {
            override fun createFromParcel(parcel: Parcel): RedeemedGiftInfo {
                return RedeemedGiftInfo(parcel)
            }

            override fun newArray(size: Int): Array<RedeemedGiftInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Every field is read through the nullable redeemableGift, so a missing gift leaves the
     * strings and the list null and sets the amount to 0.0.
     */
    constructor(redeemableGiftDetailsMDTO: RedeemableGiftDetailsMDTO) {
        purchaserName = redeemableGiftDetailsMDTO.redeemableGift?.senderName
        amount = redeemableGiftDetailsMDTO.redeemableGift?.giftAmount?.toDouble() ?: 0.0
        giftCardName = redeemableGiftDetailsMDTO.redeemableGift?.defaultGiftCardName
        backgroundKey = redeemableGiftDetailsMDTO.redeemableGift?.giftTileBackground
        animationImages = redeemableGiftDetailsMDTO.redeemableGift?.giftAnimationImages
        message = redeemableGiftDetailsMDTO.redeemableGift?.giftMessage
        // Picks the first animation image, so a list of three names yields its first name. A null
        // or empty list yields null.
        defaultImage =
            if (animationImages != null && animationImages!!.isNotEmpty()) animationImages!![0] else null
    }

    /**
     * message is not a parameter here and stays null.
     */
    constructor(
        purchaserName: String?,
        amount: Double,
        giftCardName: String?,
        backgroundKey: String?,
        defaultImage: String?,
        animationImages: List<String>?,
    ) {
        this.purchaserName = purchaserName
        this.amount = amount
        this.giftCardName = giftCardName
        this.backgroundKey = backgroundKey
        this.defaultImage = defaultImage
        this.animationImages = animationImages
    }
}
