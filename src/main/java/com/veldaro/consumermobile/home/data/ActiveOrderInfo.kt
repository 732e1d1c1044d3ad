/*
 * Holds one active-order card for the home screen, built either from an ActionCardComponentMDTO or
 * from a Parcel. Fields are written and read one after another in a fixed sequence, so
 * writeToParcel and the Parcel constructor must change together: adding or reordering a field in
 * only one of them shifts every later read. The companion CREATOR is what Android calls to rebuild
 * instances.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.ParcelCompat

import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.model.order.PumpAndPayOrder
import com.veldaro.consumermobile.order.data.Order
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import com.veldaro.mbff.dto.ActionCardComponentMDTO

class ActiveOrderInfo(
    val sortOrder: Int?,
    val orderType: OrderTypeEnum?,
    val imageUrl: String?,
    val iconReference: String?,
    val tagComponent: TagComponentInfo?,
    val title: String?,
    val note: String?,
    val quantity: Int = 1,
    val action: String?,
    val order: Order?,
    val pumpAndPayOrder: PumpAndPayOrder?
): BaseParcelable() {

    /**
     * Nested TagComponentInfo, Order and PumpAndPayOrder objects are built only when their DTO
     * parts are present, and a null DTO quantity becomes 1.
     */
    @Suppress("unused")
    constructor(actionCardMDTO: ActionCardComponentMDTO) : this(
        actionCardMDTO.sortOrder,
        try {
            actionCardMDTO.orderType?.let { OrderTypeEnum.valueOf(it) }

        } catch (e: IllegalArgumentException) {
            OrderTypeEnum.NOT_SET
        },
        actionCardMDTO.imageUrl,
        actionCardMDTO.iconReference,
        actionCardMDTO.tagComponent?.let { TagComponentInfo(it) },
        actionCardMDTO.title,
        actionCardMDTO.note,
        actionCardMDTO.quantity ?: 1,
        actionCardMDTO.action,
        actionCardMDTO.order?.let { Order(it) },
        actionCardMDTO.pumpAndPayOrder?.let { PumpAndPayOrder(it) }
    )

    @Suppress("deprecation")
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        try {
            // A null name stays null, and a name that matches no OrderTypeEnum constant makes
            // valueOf throw, which is caught below as NOT_SET. The DTO constructor handles
            // orderType the same way.
            parcel.readString()?.let { OrderTypeEnum.valueOf(it) }
        } catch (e: IllegalArgumentException) {
            OrderTypeEnum.NOT_SET
        },
        parcel.readString(),
        parcel.readString(),
        ParcelCompat.readParcelable(parcel, TagComponentInfo::class.java.classLoader, TagComponentInfo::class.java),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        ParcelCompat.readParcelable(parcel, Order::class.java.classLoader, Order::class.java),
        ParcelCompat.readParcelable(parcel, PumpAndPayOrder::class.java.classLoader, PumpAndPayOrder::class.java),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeInt cannot hold null, so a null sortOrder is written as -1 and reads back as -1,
        // not null.
        parcel.writeInt(sortOrder ?: -1)
        parcel.writeString(orderType?.name)
        parcel.writeString(imageUrl)
        parcel.writeString(iconReference)
        parcel.writeParcelable(tagComponent, flags)
        parcel.writeString(title)
        parcel.writeString(note)
        // No sentinel is needed here because quantity can never be null.
        parcel.writeInt(quantity)
        parcel.writeString(action)
        parcel.writeParcelable(order, flags)
        parcel.writeParcelable(pumpAndPayOrder, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActiveOrderInfo> {
        override
        fun createFromParcel(parcel: Parcel): ActiveOrderInfo {
            return ActiveOrderInfo(parcel)
        }

        override
        fun newArray(size: Int): Array<ActiveOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
