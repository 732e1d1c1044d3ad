/*
 * Turns a tag component into its text and a numeric colour theme, and parcels both as a string
 * followed by an int.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.TagComponentMDTO

class TagComponentInfo(
    val text: String?,
    val colorTheme: Int?
) : BaseParcelable() {

    constructor(tagComponentMDTO: TagComponentMDTO) : this(
        tagComponentMDTO.text,
        // Maps the tag colour name to its theme index; unknown or missing colours give 0
        when (tagComponentMDTO.color) {
            "purple" -> 1
            "white" -> 2
            "green" -> 3
            "orange" -> 4
            else -> 0
        }
    )

    /**
     * readInt always yields a number, so a colorTheme that was null before writing comes back as
     * 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // Null is written as 0, which is the same value the DTO constructor gives an unmatched
        // colour. The match is case-sensitive, so "Green" gives 0 while "green" gives 3.
        dest.writeInt(colorTheme ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<TagComponentInfo> {
        override fun createFromParcel(parcel: Parcel): TagComponentInfo {
            return TagComponentInfo(parcel)
        }

        override fun newArray(size: Int): Array<TagComponentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
