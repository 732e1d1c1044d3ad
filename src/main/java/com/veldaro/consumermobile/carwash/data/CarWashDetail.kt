/*
 * Holds one car-wash detail with a map of string keys to flags and moves it through an Android
 * Parcel. Instances come from a CarWashDetailMDTO or from a Parcel, whose reads must follow
 * writeToParcel's order: id, name, description, imageName, map size, then key/flag pairs.
 */
package com.veldaro.consumermobile.carwash.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.CarWashDetailMDTO

data class CarWashDetail (
        val id: Long,
        val name: String,
        val description: String,
        val imageName: String,
        val detailsMap: Map<String, Boolean>
) : BaseParcelable() {

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            readDetailsMap(parcel)
    )

    /**
     * A null packageContainsDetailMap becomes an empty map; otherwise its entries are copied into
     * a new mutable map.
     */
    constructor(carWashDetailMDTO: CarWashDetailMDTO) : this (
            carWashDetailMDTO.carWashDetailId.toLong(),
            carWashDetailMDTO.name,
            carWashDetailMDTO.description,
            carWashDetailMDTO.imageName,
            carWashDetailMDTO.packageContainsDetailMap?.toMutableMap() ?: HashMap()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(name)
            writeString(description)
            writeString(imageName)
            // The size comes before the pairs so readDetailsMap knows how many to read; a missing
            // value is written as false.
            writeInt(detailsMap.size)
            for (key in detailsMap.keys) {
                writeString(key)
                val flag = detailsMap[key]
                writeBoolean(dest, flag ?: false)
            }
        }
    }


    companion object CREATOR : Parcelable.Creator<CarWashDetail> {

        /**
         * Reads one string key and one int flag per entry, with nonzero meaning true. A count of 2
         * gives lastIndex 1 and two passes; a count of 0 gives an empty range and an empty map.
         */
        private fun readDetailsMap(parcel: Parcel): Map<String, Boolean>  {
            val map: MutableMap<String, Boolean> = HashMap()
            (parcel.readInt() - 1).let { lastIndex ->
                for (i in 0..lastIndex) {
                    parcel.readString()?.let { key ->
                        map[key] = parcel.readInt() != 0
                    }
                    if (i == lastIndex){
                        break
                    }
                }
            }
            return map
        }

        override fun createFromParcel(parcel: Parcel): CarWashDetail {
            return CarWashDetail(parcel)
        }

        override fun newArray(size: Int): Array<CarWashDetail?> {
            return arrayOfNulls(size)
        }
    }
}
