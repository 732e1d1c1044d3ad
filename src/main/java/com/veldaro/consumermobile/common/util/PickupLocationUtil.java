/*
 * Maps an order's pickup location, and for in-store pickup its order type, to a display string
 * taken from resources.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;

public class PickupLocationUtil {

    public static String getFriendlyTextForPickupLocation(Context context, OrderInterface order){

        // A null pickup location, or one outside the three checked values, gives an empty string.
        if(order.getPickupLocation() != null){
            if(order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU)){
                return context.getString(R.string.drive_thru_location_friendly_name);
            } else if(order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO)){
                return context.getString(R.string.elvetro_location_friendly_name);
            } else if(order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.IN_STORE)) {
                // In-store pickup is refined by order type: MPOS and DELIVERY each get their own
                // label, and any other type falls back to the in-store label.
                if (order.getOrderType().equals(OrderTypeEnum.MPOS)){
                    return context.getString(R.string.veldaro_go);
                }
                if (order.getOrderType().equals(OrderTypeEnum.DELIVERY)) {
                    return context.getString(R.string.delivery_location_friendly_name);
                }
                return context.getString(R.string.in_store_location_friendly_name);
            }
        }

        return "";
    }
}
