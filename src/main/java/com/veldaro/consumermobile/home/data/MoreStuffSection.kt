/*
 * Models a titled home-screen section that holds a list of promotional buttons on top of the
 * shared fields of CommonHomeSection. It is built either from MoreStuffSectionComponentMDTO, with
 * the list mapped through HomeScreenHelper.mapCommonButtonList, or from a Parcel. writeToParcel
 * writes the base fields, then the title, then the list, and the Parcel constructor reads them
 * back in that order.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.mbff.dto.MoreStuffSectionComponentMDTO

class MoreStuffSection(
    sortOrder: Int?,
    bgReference: String?,
    errorKey: String?,
    val title: String?,
    val promoList: List<ButtonInfo>?
) :
    CommonHomeSection(
        sortOrder = sortOrder,
        bgReference = bgReference,
        errorKey = errorKey
    ) {
    constructor(moreStuffSectionMDTO: MoreStuffSectionComponentMDTO) : this(
        sortOrder = moreStuffSectionMDTO.sortOrder,
        bgReference = moreStuffSectionMDTO.backgroundReference,
        errorKey = moreStuffSectionMDTO.errorKey,
        title = moreStuffSectionMDTO.title,
        promoList = HomeScreenHelper.mapCommonButtonList(moreStuffSectionMDTO.imageButtonComponentList)
    )

    /**
     * After the base fields, reads the title and then the button list with ButtonInfo.CREATOR,
     * since writeTypedList stores the elements without their class names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ButtonInfo.CREATOR)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeTypedList(promoList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreStuffSection> = object : Parcelable.Creator<MoreStuffSection> {
            override fun createFromParcel(parcel: Parcel): MoreStuffSection {
                return MoreStuffSection(parcel)
            }

            override fun newArray(size: Int): Array<MoreStuffSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
