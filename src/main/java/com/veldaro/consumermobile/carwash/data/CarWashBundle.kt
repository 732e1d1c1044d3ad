/*
 * Holds one car wash bundle's ids, package link, quantity and prices, built either from a
 * CarWashBundleMDTO or by reading back a Parcel. A Parcel stores no field names, so writeToParcel
 * and the Parcel constructor must keep the same field order. CREATOR sends Android's unparcelling
 * to that constructor.
 */
package com.veldaro.consumermobile.carwash.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.CarWashBundleMDTO
import com.veldaro.mbff.dto.ItemEventMDTO

import java.math.BigDecimal

data class CarWashBundle(val id: Long,
                         val name: String?,
                         val description: String?,
                         val packageId: Long,
                         val imageName: String?,
                         val quantity: Int,
                         val undiscountedPrice: BigDecimal?,
                         val discountAmount: BigDecimal?,
                         val totalPrice: BigDecimal?,
                         val itemEventMDTO: ItemEventMDTO? = null): BaseParcelable() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeLong(packageId)
        dest.writeString(imageName)
        dest.writeInt(quantity)
        // writeValue writes a type tag before each value, so a null price or item event survives
        // the round trip. The matching readValue calls cast the result back and give null where
        // null was written.
        dest.writeValue(undiscountedPrice)
        dest.writeValue(discountAmount)
        dest.writeValue(totalPrice)
        dest.writeValue(itemEventMDTO)
    }

    companion object CREATOR : Parcelable.Creator<CarWashBundle> {
        override fun createFromParcel(parcel: Parcel): CarWashBundle {
            return CarWashBundle(parcel)
        }

        override fun newArray(size: Int): Array<CarWashBundle?> {
            return arrayOfNulls(size)
        }
    }
constructor(carWashBundleMDTO: CarWashBundleMDTO): this(carWashBundleMDTO.carWashBundleId.toLong(),
    carWashBundleMDTO.name,
    carWashBundleMDTO.bundleDescription,
    carWashBundleMDTO.carWashPackageId.toLong(),
    carWashBundleMDTO.imageName,
    carWashBundleMDTO.quantity.toInt(),
    carWashBundleMDTO.undiscountedPrice,
    carWashBundleMDTO.discountAmount,
    carWashBundleMDTO.totalPrice,
    carWashBundleMDTO.itemEvent
)
/**
 * Reads fields in the order writeToParcel wrote them: a long, two strings, a long, a string, an
 * int, then four tagged values. Reordering either side shifts every later field.
 */
constructor(parcel: Parcel): this(
    parcel.readLong(),
    parcel.readString(),
    parcel.readString(),
    parcel.readLong(),
    parcel.readString(),
    parcel.readInt(),
    parcel.readValue(BigDecimal::class.java.classLoader) as BigDecimal?,
    parcel.readValue(BigDecimal::class.java.classLoader) as BigDecimal?,
    parcel.readValue(BigDecimal::class.java.classLoader) as BigDecimal?,
    parcel.readValue(ItemEventMDTO::class.java.classLoader) as ItemEventMDTO?
)
/**
 * Empty defaults: zero ids and quantity, empty strings, zero prices and no item event.
 */
constructor(): this(0L, "", "", 0L, "", 0, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null)
}
