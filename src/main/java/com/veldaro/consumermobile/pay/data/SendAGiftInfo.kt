/*
 * Holds the send-a-gift screen content: the latest allowed delivery date, that limit in days, and
 * the theme tiles as Gift objects. It is built from a SendAGiftContentMDTO or rebuilt from a
 * Parcel. In the parcel, each tile is nested in Gift's own parcel format.
 */
package com.veldaro.consumermobile.pay.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.GiftThemeTileContentMDTO
import com.veldaro.mbff.dto.SendAGiftContentMDTO
import java.time.OffsetDateTime

class SendAGiftInfo : BaseParcelable {
    val giftMaxDeliveryDate: OffsetDateTime?
    val getGiftMaxDeliveryDateInDays: Int
    val giftThemeTileDeliveredContents: List<Gift>?

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // OffsetDateTime is written as a Serializable, so the Parcel constructor reads it back
        // with readSerializable.
        out.writeSerializable(giftMaxDeliveryDate)
        out.writeInt(getGiftMaxDeliveryDateInDays)
        // writeTypedList is paired with createTypedArrayList(Gift.CREATOR), so any change to
        // Gift's parcel layout also changes the layout of this parcel.
        out.writeTypedList(giftThemeTileDeliveredContents)
    }

    constructor(parcelIn: Parcel) {
        giftMaxDeliveryDate =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcelIn.readSerializable(
                    OffsetDateTime::class.java.classLoader,
                    OffsetDateTime::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                (parcelIn.readSerializable() as? OffsetDateTime)
            }
        getGiftMaxDeliveryDateInDays = parcelIn.readInt()
        giftThemeTileDeliveredContents = parcelIn.createTypedArrayList(Gift.CREATOR)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendAGiftInfo> {
            override fun createFromParcel(parcel: Parcel): SendAGiftInfo {
                return SendAGiftInfo(parcel)
            }

            override fun newArray(size: Int): Array<SendAGiftInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(sendAGiftContentMDTO: SendAGiftContentMDTO) {
        giftMaxDeliveryDate = sendAGiftContentMDTO.giftMaxDeliveryDate
        getGiftMaxDeliveryDateInDays = sendAGiftContentMDTO.giftMaxDeliveryDateInDays.toInt()
        giftThemeTileDeliveredContents =
            sendAGiftContentMDTO.giftThemeTileContents.map {
                Gift(
                    giftThemeTileContentMDTO =
                        it as GiftThemeTileContentMDTO,
                )
            }
    }
}
