/*
 * Wraps the orders alert section of the home screen. It passes the shared sortOrder, background
 * reference and error key to CommonHomeSection and adds a list of ActiveOrderInfo cards, which are
 * either mapped from the DTO or read back from a Parcel.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.mbff.dto.OrdersAlertSectionComponentMDTO

class OrderAlertSection(
    sortOrder: Int?,
    bgReference: String?,
    errorKey: String?,
    val actionCardList: List<ActiveOrderInfo>?
) : CommonHomeSection(
    sortOrder,
    bgReference,
    errorKey
) {

    constructor(ordersAlertSectionMDTO: OrdersAlertSectionComponentMDTO) : this(
        ordersAlertSectionMDTO.sortOrder,
        ordersAlertSectionMDTO.backgroundReference,
        ordersAlertSectionMDTO.errorKey,
        ordersAlertSectionMDTO.orderActionCardComponentList?.map {
            ActiveOrderInfo(
                it
            )
        }
    )

    /**
     * Reads sortOrder, bgReference and errorKey ahead of the card list, so super.writeToParcel
     * must write those three values in that order. The rebuilt list is always a non-null
     * ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        ArrayList(ArrayList<ActiveOrderInfo>().apply { parcel.readTypedList(this, ActiveOrderInfo.CREATOR) })
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // The card list is appended after the superclass fields, matching the read order in the
        // Parcel constructor.
        parcel.writeTypedList(actionCardList)
    }

    companion object CREATOR : Parcelable.Creator<OrderAlertSection> {
        override fun createFromParcel(parcel: Parcel): OrderAlertSection {
            return OrderAlertSection(parcel)
        }

        override fun newArray(size: Int): Array<OrderAlertSection?> {
            return arrayOfNulls(size)
        }
    }
}
