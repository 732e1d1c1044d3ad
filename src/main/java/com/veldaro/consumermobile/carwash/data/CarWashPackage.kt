/*
 * Holds one car-wash package with its item, detail ids, discounts and optional event, and moves it
 * through an Android Parcel. It can be built from a CarWashPackageMDTO, from a Parcel, or with
 * empty defaults. writeToParcel and the Parcel constructor must keep the same order: id, name,
 * item, bundleId, detail-id array, purchasable flag, discount count and pairs, then the event.
 */
package com.veldaro.consumermobile.carwash.data

import android.os.Parcel
import android.os.Parcelable

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.common.data.ItemObject
import com.veldaro.mbff.dto.CarWashPackageMDTO
import com.veldaro.mbff.dto.ItemDiscountMDTO
import com.veldaro.mbff.dto.ItemEventMDTO

data class CarWashPackage (
        val id: Long,
        val name: String,
        val item: ItemObject,
        val bundleId: Long,
        val carWashDetailIds: List<Long>,
        val isPurchasable: Boolean = false,
        val discounts: Map<String, ItemDiscountMDTO>,
        val itemEventMDTO: ItemEventMDTO? = null
) : BaseParcelable() {

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString() ?: "",
            readItem(parcel),
            parcel.readLong(),
            readDetailIds(parcel),
            parcel.readInt() != 0,
            readDiscounts(parcel),
            parcel.readValue(ItemEventMDTO::class.java.classLoader) as ItemEventMDTO?
    )

    /**
     * A null carWashBundleId becomes -1. The discounts come from the DTO's item rather than from
     * the package itself.
     */
    constructor(carWashPackage: CarWashPackageMDTO) : this (
            carWashPackage.carWashPackageId.toLong(),
            carWashPackage.name,
            ItemObject(carWashPackage.item, null, ItemObject.ItemObjectViewType.NORMAL),
            carWashPackage.carWashBundleId ?: -1L,
            carWashPackage.carWashDetailIds,
            carWashPackage.purchasable,
            carWashPackage.item.discounts,
            carWashPackage.itemEvent
    )

    /**
     * Builds a package with zero ids, an empty name, empty lists and maps, a default ItemObject
     * and no event.
     */
    constructor() : this (
            0,
            "",
            ItemObject(),
            0,
            listOf(),
            false,
            mapOf(),
            null
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(name)
            writeValue(item)
            writeLong(bundleId)
            writeLongArray(carWashDetailIds.toLongArray())
            // The Parcel constructor reads this flag back as an int, with nonzero meaning true.
            writeBoolean(dest, isPurchasable)
            writeInt(discounts.size)
            for (key in discounts.keys) {
                writeString(key)
                writeValue(discounts[key])
            }

            writeValue(itemEventMDTO)
        }
    }

    companion object CREATOR : Parcelable.Creator<CarWashPackage> {

        /**
         * Expects a non-null ItemObject at this position, which writeToParcel always supplies from
         * item.
         */
        private fun readItem(parcel: Parcel): ItemObject {
            return parcel.readValue(ItemObject::class.java.classLoader) as ItemObject
        }

        private fun readDetailIds(parcel: Parcel) : List<Long> {
            // createLongArray reads the length-prefixed array written by writeLongArray; a null
            // result becomes an empty list.
            return parcel.createLongArray()?.toList() ?: listOf()
        }

        private fun readDiscounts(parcel: Parcel): MutableMap<String, ItemDiscountMDTO> {
            val itemDiscountMap = HashMap<String, ItemDiscountMDTO> ()
            // A count of 2 reads two key/value pairs; a count of 0 skips the loop and returns an
            // empty map.
            val size = parcel.readInt()
            for (i in 0 until size) {
                parcel.readString()?.let {
                    itemDiscountMap[it] =
                            parcel.readValue(ItemDiscountMDTO::class.java.classLoader) as ItemDiscountMDTO
                }
            }
            return itemDiscountMap
        }

        override fun createFromParcel(parcel: Parcel): CarWashPackage {
            return CarWashPackage(parcel)
        }

        override fun newArray(size: Int): Array<CarWashPackage?> {
            return arrayOfNulls(size)
        }
    }
}
