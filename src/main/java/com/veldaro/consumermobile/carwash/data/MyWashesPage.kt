/*
 * Wraps a washes-page DTO so it can travel between Android components as a Parcelable, and derives
 * a total wash count and a list of CarWash objects from the DTO each time they are read.
 */
package com.veldaro.consumermobile.carwash.data

import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.ParcelCompat

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.MyWashesPageMDTO

class MyWashesPage: BaseParcelable {
    private val myWashesPageMDTO: MyWashesPageMDTO

    val myWashesCount: Int get() {
        // Prefers the server total; otherwise sums the per-wash counts, e.g. counts 2 and 3 give
        // 5; with neither present the result is 0.
        return myWashesPageMDTO.totalWashCount ?: myWashesPageMDTO.washes?.sumBy { it.count.toInt() } ?: 0
    }

    val purchasedWashes: List<CarWash> get() {
        return myWashesPageMDTO.washes?.map { CarWash(it) } ?: emptyList()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(myWashesPageMDTO, flags)
    }

    /**
     * If no DTO can be read back from the parcel, an empty DTO is used, so the getters fall back
     * to 0 and an empty list.
     */
    constructor(parcel: Parcel) : this(
        ParcelCompat.readParcelable(parcel, MyWashesPageMDTO::class.java.classLoader, MyWashesPageMDTO::class.java) ?: MyWashesPageMDTO()
    )

    constructor(myWashesPageMDTO: MyWashesPageMDTO) {
        this.myWashesPageMDTO = myWashesPageMDTO
    }

    companion object CREATOR : Parcelable.Creator<MyWashesPage> {
        override fun createFromParcel(parcel: Parcel): MyWashesPage {
            return MyWashesPage(parcel)
        }

        override fun newArray(size: Int): Array<MyWashesPage?> {
            return arrayOfNulls(size)
        }
    }
}
