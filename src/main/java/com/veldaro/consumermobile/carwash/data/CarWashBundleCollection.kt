/*
 * Holds a named group of car wash bundles as a list of bundle ids, built from a
 * CarWashBundleCollectionMDTO or from a Parcel. The id list travels as a long array, so
 * writeToParcel and the Parcel constructor must both keep the order name, description, ids.
 */
package com.veldaro.consumermobile.carwash.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.CarWashBundleCollectionMDTO

data class CarWashBundleCollection(
    val name: String,
    val description: String,
    val bundleIds: List<Long>
): BaseParcelable() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeLongArray(bundleIds.toLongArray())
    }

    companion object CREATOR : Parcelable.Creator<CarWashBundleCollection> {
        override fun createFromParcel(parcel: Parcel): CarWashBundleCollection {
            return CarWashBundleCollection(parcel)
        }

        override fun newArray(size: Int): Array<CarWashBundleCollection?> {
            return arrayOfNulls(size)
        }
    }
    constructor(carwashBundleCollectionMDTO: CarWashBundleCollectionMDTO): this(
        carwashBundleCollectionMDTO.name,
        carwashBundleCollectionMDTO.description,
        carwashBundleCollectionMDTO.carWashBundleIds
    )
    /**
     * A null string or a null array read from the Parcel becomes an empty value, so the non-null
     * properties always get something.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createLongArray()?.toList() ?: emptyList()
    )
}
