/*
 * Holds one offer card for the home screen, built either from an OfferCardComponentMDTO or by
 * reading a Parcel. The DTO path formats the expiration time as a month-day-year string and maps
 * the add-to-account component into a ButtonInfo. It leaves showRemove, showButton and
 * isHorizontal at true and numberActivated at null. Parcel data carries no field names, so
 * writeToParcel and the Parcel constructor must handle all eleven fields in the same order, and
 * CREATOR connects the two for Android.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.mbff.dto.CommonImageComponentMDTO
import com.veldaro.mbff.dto.OfferCardComponentMDTO

class OfferCardInfo(
    val sortOrder: Int?,
    val offerImg: CommonImageComponentMDTO?,
    val title: String?,
    val description: String?,
    val expiration: String?,
    val addBtn: ButtonInfo?,
    val offerId: Int,
    val showRemove: Boolean = true,
    val showButton: Boolean = true,
    val isHorizontal: Boolean = true,
    val numberActivated: Int? = null
) : BaseParcelable() {


    constructor(offerCardComponentMDTO: OfferCardComponentMDTO) : this(
        offerCardComponentMDTO.sortOrder,
        offerCardComponentMDTO.offerImage,
        offerCardComponentMDTO.title,
        offerCardComponentMDTO.description,
        offerCardComponentMDTO.expirationTime?.let { DateUtils.getMonthDayYearFromOffsetDateTime(it) },
        offerCardComponentMDTO.addToAccount?.let { HomeScreenHelper.mapToButtonInfo(it) },
        offerId = offerCardComponentMDTO.offerId.toInt()
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them. An offerId that is missing or
     * not an Int falls back to -1, and each Boolean is true for any non-zero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        ParcelCompat.readParcelable(
            parcel,
            CommonImageComponentMDTO::class.java.classLoader,
            CommonImageComponentMDTO::class.java
        ),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ParcelCompat.readParcelable(
            parcel,
            ButtonInfo::class.java.classLoader,
            ButtonInfo::class.java
        ),
        parcel.readValue(Int::class.java.classLoader) as? Int ?: -1,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeValue(sortOrder)
            writeParcelable(offerImg, flags)
            writeString(title)
            writeString(description)
            writeString(expiration)
            writeParcelable(addBtn, flags)
            // offerId is non-null but still goes through writeValue, which matches the readValue
            // cast in the Parcel constructor.
            writeValue(offerId)
            writeByte(if (showRemove) 1 else 0)
            writeByte(if (showButton) 1 else 0)
            writeByte(if (isHorizontal) 1 else 0)
            writeValue(numberActivated)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferCardInfo> = object : Parcelable.Creator<OfferCardInfo> {
            override fun createFromParcel(parcel: Parcel): OfferCardInfo {
                return OfferCardInfo(parcel)
            }

            override fun newArray(size: Int): Array<OfferCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
