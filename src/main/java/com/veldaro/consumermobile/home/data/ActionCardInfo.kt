/*
 * Holds one action card's display data and its optional attached order, built either from the
 * ActionCardComponentMDTO transfer object or restored from a Parcel. writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types, or later reads shift
 * onto the wrong fields.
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

class ActionCardInfo(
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
    val pumpAndPayOrder: PumpAndPayOrder?,
) : BaseParcelable() {
    /**
     * Nested transfer objects are wrapped in their parcelable forms only when present, and a
     * missing quantity falls back to 1.
     */
    constructor(actionCardMDTO: ActionCardComponentMDTO) : this(
        sortOrder = actionCardMDTO.sortOrder,
        orderType = parseOrderType(actionCardMDTO.orderType),
        imageUrl = actionCardMDTO.imageUrl,
        iconReference = actionCardMDTO.iconReference,
        tagComponent = actionCardMDTO.tagComponent?.let { TagComponentInfo(it) },
        title = actionCardMDTO.title,
        note = actionCardMDTO.note,
        quantity = actionCardMDTO.quantity ?: 1,
        action = actionCardMDTO.action,
        order = actionCardMDTO.order?.let { Order(it) },
        pumpAndPayOrder = actionCardMDTO.pumpAndPayOrder?.let { PumpAndPayOrder(it) },
    )

    /**
     * Reads mirror writeToParcel field by field, so a null sortOrder comes back as -1 rather than
     * null.
     */
    constructor(parcel: Parcel) : this(
        sortOrder = parcel.readInt(),
        orderType = parseOrderType(parcel.readString()),
        imageUrl = parcel.readString(),
        iconReference = parcel.readString(),
        tagComponent = ParcelCompat.readParcelable(parcel, TagComponentInfo::class.java.classLoader, TagComponentInfo::class.java),
        title = parcel.readString(),
        note = parcel.readString(),
        quantity = parcel.readInt(),
        action = parcel.readString(),
        order = ParcelCompat.readParcelable(parcel, Order::class.java.classLoader, Order::class.java),
        pumpAndPayOrder = ParcelCompat.readParcelable(parcel, PumpAndPayOrder::class.java.classLoader, PumpAndPayOrder::class.java),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A missing sort order is written as -1
        parcel.writeInt(sortOrder ?: -1)
        // Stored by enum name; a null type writes a null string, which parseOrderType turns back
        // into null.
        parcel.writeString(orderType?.name)
        parcel.writeString(imageUrl)
        parcel.writeString(iconReference)
        parcel.writeParcelable(tagComponent, flags)
        parcel.writeString(title)
        parcel.writeString(note)
        parcel.writeInt(quantity)
        parcel.writeString(action)
        parcel.writeParcelable(order, flags)
        parcel.writeParcelable(pumpAndPayOrder, flags)
    }

    /**
     * Because the companion is named CREATOR, it serves as the Parcelable creator that the
     * platform finds under that name.
     */
    companion object CREATOR : Parcelable.Creator<ActionCardInfo> {
        /**
         * A null input gives null, while a name with no matching constant, such as "FOO", is
         * caught and mapped to NOT_SET instead of throwing.
         */
        private fun parseOrderType(orderType: String?): OrderTypeEnum? {
            return try {
                orderType?.let { OrderTypeEnum.valueOf(it) }
            } catch (e: IllegalArgumentException) {
                OrderTypeEnum.NOT_SET
            }
        }

        override fun createFromParcel(parcel: Parcel): ActionCardInfo {
            return ActionCardInfo(parcel)
        }

        override fun newArray(size: Int): Array<ActionCardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
