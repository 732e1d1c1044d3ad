package com.veldaro.consumermobile.carwash.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.ItemEventMDTO

/**
 * Custom data class used to hold information about car wash banners.
 *
 * @property bannerId       Id of banner
 * @property name           Name of banner
 * @property imageName      Name of banner image
 * @property bundleId       Car wash bundle id
 * @property packageId      Car wash package id
 * @property itemEventMDTO  Item event DTO
 */
data class CarWashBanner(val bannerId: Long,
                         val name: String?,
                         val imageName: String,
                         val bundleId: Long?,
                         val packageId: Long?,
                         val itemEventMDTO: ItemEventMDTO? = null): BaseParcelable() {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    // Parcelable

    /**
     * Constructor to support android objects from Parcel.
     *
     * @param   parcel      Parcel object
     */
    constructor(parcel: Parcel): this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(ItemEventMDTO::class.java.classLoader) as ItemEventMDTO?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match the Parcel constructor. A null name is written as null and read
        // back as null.
        dest.writeLong(bannerId)
        dest.writeString(name)
        dest.writeString(imageName)
        // writeValue is used for the nullable ids so that null survives. writeLong cannot encode
        // null.
        dest.writeValue(bundleId)
        dest.writeValue(packageId)
        dest.writeValue(itemEventMDTO)
    }

    /**
     * The companion object is named CREATOR so Android can find the static CREATOR field used to
     * unparcel CarWashBanner.
     */
    companion object CREATOR : Parcelable.Creator<CarWashBanner> {
        override fun createFromParcel(parcel: Parcel): CarWashBanner {
            return CarWashBanner(parcel)
        }

        override fun newArray(size: Int): Array<CarWashBanner?> {
            return arrayOfNulls(size)
        }
    }
}
