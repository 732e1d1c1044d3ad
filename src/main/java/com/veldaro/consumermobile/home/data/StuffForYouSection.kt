/*
 * Holds the stuff-for-you section: an optional title tag, a title and a list of ActiveOrderInfo
 * action cards. It is mapped from the DTO or rebuilt from a Parcel in the same tag, title, list
 * order that writeToParcel uses.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.StuffForYouComponentMDTO

class StuffForYouSection(
    val tagComponentInfo: TagComponentInfo?,
    val title: String?,
    val actionCardList: List<ActiveOrderInfo>?
) : BaseParcelable() {

    constructor(componentMDTO: StuffForYouComponentMDTO) : this(
        componentMDTO.titleTag?.let { TagComponentInfo(it) },
        componentMDTO.title,
        componentMDTO.actionCardComponentList?.map { ActiveOrderInfo(it) }
    )

    constructor(parcel: Parcel) : this(
        ParcelCompat.readParcelable(
            parcel,
            TagComponentInfo::class.java.classLoader,
            TagComponentInfo::class.java
        ),
        parcel.readString(),
        parcel.createTypedArrayList(ActiveOrderInfo)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(tagComponentInfo, flags)
        dest.writeString(title)
        dest.writeTypedList(actionCardList)
    }

    companion object CREATOR : Parcelable.Creator<StuffForYouSection> {
        override fun createFromParcel(parcel: Parcel): StuffForYouSection {
            return StuffForYouSection(parcel)
        }

        override fun newArray(size: Int): Array<StuffForYouSection?> {
            return arrayOfNulls(size)
        }
    }
}
