/*
 * Holds the two color resources and the optional tape-tag text for a section-bar cell, and carries
 * them through a Parcel. writeToParcel and the Parcel constructor must use the same order: two
 * ints, then a nullable string.
 */
package com.veldaro.consumermobile.common.ui.cell

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes

class VeldaroSectionBarCell(
    @ColorRes var topBgColor: Int,
    @ColorRes var bottomStripeColor: Int,
    var tapeTagText: String?
) : CommonCell(), Parcelable {

    /**
     * Gives zero for both color resources and no tag text.
     */
    constructor() : this(0, 0, null)

    constructor(parcel: Parcel) : this(
        topBgColor = parcel.readInt(),
        bottomStripeColor = parcel.readInt(),
        tapeTagText = parcel.readString()
    )

    override fun getAdapterId() = 104
    override fun getAnalyticsName() = "VeldaroSectionBarCell"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(topBgColor)
        parcel.writeInt(bottomStripeColor)
        parcel.writeString(tapeTagText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable mechanism can find it. newArray
     * returns nulls that createFromParcel fills.
     */
    companion object CREATOR : Parcelable.Creator<VeldaroSectionBarCell> {
        override fun createFromParcel(parcel: Parcel): VeldaroSectionBarCell {
            return VeldaroSectionBarCell(parcel)
        }

        override fun newArray(size: Int): Array<VeldaroSectionBarCell?> {
            return arrayOfNulls(size)
        }
    }
}
