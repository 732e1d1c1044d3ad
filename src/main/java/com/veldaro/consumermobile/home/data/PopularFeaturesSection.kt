/*
 * Carries the popular features section: a title and a list of feature buttons, each made from a
 * DTO button component as a ButtonInfo. The Parcel constructor and writeToParcel keep the same
 * title-then-list order.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.mbff.dto.PopularFeaturesSectionMDTO

class PopularFeaturesSection(
    val title: String?,
    val features: List<ButtonInfo>?
) : BaseParcelable() {

    constructor(popularFeaturesSectionMDTO: PopularFeaturesSectionMDTO) : this(
        popularFeaturesSectionMDTO.title,
        popularFeaturesSectionMDTO.commonButtonComponentList?.map {
            // Only the title, action, note and image URL are copied. The first and fourth
            // positional arguments stay null, and imageUrl is null when the component has no
            // image.
            ButtonInfo(
                null,
                it.title,
                it.action,
                null,
                it.note,
                imageUrl = it.imageComponent?.url
            )
        }
    )

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(ButtonInfo.CREATOR)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // A null features list is written as a -1 length, which createTypedArrayList reads back as
        // null.
        dest.writeTypedList(features)
    }

    companion object CREATOR : Parcelable.Creator<PopularFeaturesSection> {
        override fun createFromParcel(parcel: Parcel): PopularFeaturesSection {
            return PopularFeaturesSection(parcel)
        }

        override fun newArray(size: Int): Array<PopularFeaturesSection?> {
            return arrayOfNulls(size)
        }
    }
}
