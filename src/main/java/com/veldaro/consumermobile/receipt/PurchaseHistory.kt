/*
 * Holds a list of Order objects built from either a receipt list response or a list of order DTOs,
 * and carries that list across a Parcel. Equality and the hash depend only on the orders list,
 * which ReceiptListActivity uses to decide whether the shown list needs replacing.
 */
package com.veldaro.consumermobile.receipt

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.order.data.Order
import com.veldaro.mbff.dto.OrderMDTO
import com.veldaro.mbff.dto.ReceiptListResponseMDTO
import java.util.Objects

class PurchaseHistory : BaseParcelable {
    val orders: List<Order>?

    constructor(receiptResponseMDTO: ReceiptListResponseMDTO) {
        val ordersArrayList: MutableList<Order> = java.util.ArrayList<Order>()
        val responseOrders = receiptResponseMDTO.orders
        // Null DTO input yields an empty list, not null.
        if (responseOrders != null) {
            for (order in responseOrders) {
                ordersArrayList.add(Order(order))
            }
        }
        orders = ordersArrayList
    }

    constructor(orderSummaries: List<OrderMDTO>?) {
        val ordersArrayList: MutableList<Order> = java.util.ArrayList<Order>()
        if (orderSummaries != null) {
            for (orderSummary in orderSummaries) {
                ordersArrayList.add(Order(orderSummary))
            }
        }
        orders = ordersArrayList
    }

    constructor(`in`: Parcel) : super() {
        // Reads the one typed list that writeToParcel writes, so both must change together; a list
        // written as null comes back as null, which is the only way orders can be null.
        orders = `in`.createTypedArrayList(Order.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(orders)
    }

    @Override
    override fun equals(other: Any?): Boolean {
        // Uses an exact class check rather than instanceof, so a subclass instance never equals a
        // PurchaseHistory.
        if (other == null || PurchaseHistory::class.java != other.javaClass) {
            return false
        }
        val that: PurchaseHistory = other as PurchaseHistory
        return orders == that.orders
    }

    @Override
    override fun hashCode(): Int {
        return Objects.hashCode(orders)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseHistory> = object : Parcelable.Creator<PurchaseHistory> {
            @Override
            override fun createFromParcel(`in`: Parcel): PurchaseHistory {
                return PurchaseHistory(`in`)
            }

            @Override
            override fun newArray(size: Int): Array<PurchaseHistory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
