/*
 * Maps an order type, and for ANYWHERE orders also a pickup location, to a drawable resource ID
 * and a string resource ID for display. Both lookups use the same branch layout: fixed cases for
 * each type, and a nested check on pickup location that only ANYWHERE uses. Null or unlisted
 * values fall through to else branches, and the two methods use different fallbacks.
 */
package com.veldaro.consumermobile.order.util

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.order.data.OrderInterface.PickupLocationEnum
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import kotlin.jvm.JvmStatic

class OrderUtil {

    companion object {
        @JvmStatic
        fun getOrderTypeImageRes(orderType: OrderTypeEnum?, pickupLocationEnum: PickupLocationEnum?): Int {
            return when (orderType) {
                OrderTypeEnum.MPOS -> R.drawable.order_type_veldaro_go
                OrderTypeEnum.PUMP -> R.drawable.order_type_fuel
                OrderTypeEnum.PUMP_AND_PAY -> R.drawable.order_type_pump_pay
                OrderTypeEnum.CARWASH -> R.drawable.order_type_carwash
                OrderTypeEnum.DELIVERY -> R.drawable.order_type_delivery
                OrderTypeEnum.GIFT -> R.drawable.order_type_send_a_gift
                OrderTypeEnum.SUBS -> R.drawable.order_type_subscriptions
                // pickupLocationEnum is read only on this branch, and other order types ignore it.
                OrderTypeEnum.ANYWHERE -> when (pickupLocationEnum) {
                    PickupLocationEnum.DRIVE_THRU -> R.drawable.order_type_drive_thru
                    PickupLocationEnum.IN_STORE -> R.drawable.order_type_in_store
                    PickupLocationEnum.ELVETRO -> R.drawable.order_type_elvetro
                    else -> R.drawable.store_icon
                }
                OrderTypeEnum.IN_STORE -> R.drawable.order_type_in_store
                OrderTypeEnum.DRIVE_THRU -> R.drawable.order_type_drive_thru
                OrderTypeEnum.ELVETRO -> R.drawable.order_type_elvetro
                else -> R.drawable.order_type_in_store
            }
        }

        @JvmStatic
        fun getOrderTypeOrderName(orderType: OrderTypeEnum?, pickupLocationEnum: PickupLocationEnum?): Int {
            return when (orderType) {
                OrderTypeEnum.MPOS -> R.string.receipt_order_type_jalsatix
                OrderTypeEnum.PUMP -> R.string.receipt_order_type_fuel
                OrderTypeEnum.PUMP_AND_PAY -> R.string.receipt_order_type_pump_pay
                OrderTypeEnum.CARWASH -> R.string.receipt_order_type_carwash
                OrderTypeEnum.DELIVERY -> R.string.receipt_order_type_delivery
                OrderTypeEnum.GIFT -> R.string.receipt_order_type_gift
                OrderTypeEnum.SUBS -> R.string.receipt_order_type_subscriptionz
                // A pickup location that is not listed here falls back to the in-store string,
                // while the image lookup uses store_icon for the same case.
                OrderTypeEnum.ANYWHERE -> when (pickupLocationEnum) {
                    PickupLocationEnum.DRIVE_THRU -> R.string.receipt_order_type_drive_thru
                    PickupLocationEnum.IN_STORE -> R.string.receipt_order_type_in_store
                    PickupLocationEnum.ELVETRO -> R.string.receipt_order_type_elvetro
                    else -> R.string.receipt_order_type_in_store
                }
                OrderTypeEnum.IN_STORE -> R.string.receipt_order_type_in_store
                OrderTypeEnum.DRIVE_THRU -> R.string.receipt_order_type_drive_thru
                OrderTypeEnum.ELVETRO -> R.string.receipt_order_type_elvetro
                else -> R.string.receipt_order_type_gift
            }
        }
    }
}
