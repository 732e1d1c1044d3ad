/*
 * Adds a bottom image to the shared home-section fields, and is built from a
 * BottomAreaSectionComponentMDTO or from a Parcel. The base class writes sortOrder, bgReference
 * and errorKey first, the image follows, and the Parcel constructor reads them back in that same
 * sequence.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.ParcelCompat

import com.veldaro.consumermobile.common.data.CommonImageComponent
import com.veldaro.mbff.dto.BottomAreaSectionComponentMDTO

class BottomAreaSection(
    sortOrder: Int?,
    bgReference: String?,
    errorKey: String?,
    val bottomImage: CommonImageComponent?
): CommonHomeSection(sortOrder, bgReference, errorKey) {
    constructor(bottomAreaSectionMDTO: BottomAreaSectionComponentMDTO) : this(
        bottomAreaSectionMDTO.sortOrder,
        bottomAreaSectionMDTO.backgroundReference,
        bottomAreaSectionMDTO.errorKey,
        bottomAreaSectionMDTO.bottomAreaImage?.let { CommonImageComponent(it) }
    )

    /**
     * These reads mirror CommonHomeSection's own. writeValue stored sortOrder with a type tag, so
     * a null value comes back as null.
     */
    @Suppress("deprecation")
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        ParcelCompat.readParcelable(parcel, CommonImageComponent::class.java.classLoader, CommonImageComponent::class.java)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This must run before the image is written, because the Parcel constructor reads the
        // three base fields first.
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(bottomImage, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BottomAreaSection> {
            override fun createFromParcel(parcel: Parcel): BottomAreaSection {
                return BottomAreaSection(parcel)
            }

            override fun newArray(size: Int): Array<BottomAreaSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
