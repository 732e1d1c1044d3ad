package com.veldaro.consumermobile.order.util;

import android.content.Context;

import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum;
import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.ArrayList;
import java.util.List;

public class ElvetroHelper {

    /**
     * Checks if a elvetro order still needs to be checked in (pending or scheduled).
     */
    public static boolean elvetroOrderStillNeedsCheckIn(ElvetroOrderStatus status) {
        OrderDetailsStatusEnum orderStatus = status.getOrderStatus();
        // Only PENDING and SCHEDULED count as awaiting check-in.
        return orderStatus.equals(OrderDetailsStatusEnum.PENDING) || orderStatus.equals(OrderDetailsStatusEnum.SCHEDULED);
    }

    /**
     * Returns the elvetro and drive-thru orders that still need to be checked in, storing
     * a elvetro status for any order that has none yet.
     */
    public static ArrayList<ElvetroOrderStatus> getElvetroOrdersReadyToCheck(Context context, List<Order> orders) {
        ArrayList<ElvetroOrderStatus> elvetroOrdersReadyToCheck = new ArrayList<>();
        // A null list gives an empty result, never null.
        if(orders == null) {
            return elvetroOrdersReadyToCheck;
        }
        // filter through orders for elvetro and active drive-thru orders
        for (OrderInterface orderInterface : orders) {
            OrderDetailsStatusEnum orderStatus = orderInterface.getStatus();
            OrderInterface.PickupLocationEnum pickupLocation = orderInterface.getPickupLocation();
            // Elvetro orders pass in any status. Drive-thru orders pass only when not CANCELLED
            // or FAILED.
            if(pickupLocation.equals(OrderInterface.PickupLocationEnum.ELVETRO) || (pickupLocation.equals(OrderInterface.PickupLocationEnum.DRIVE_THRU) && !orderStatus.equals(OrderDetailsStatusEnum.CANCELLED) && !orderStatus.equals(OrderDetailsStatusEnum.FAILED))) {
                // lets check if it still needs to be checked in
                // get the stored order status
                ElvetroOrderStatus status = PreferenceObjectWriter.getElvetroStatus(context, orderInterface.getOrderNumber());
                // The order's own elvetro status, when present, wins over its general status.
                OrderDetailsStatusEnum currentStatus = orderInterface.getElvetroStatus() != null ? orderInterface.getElvetroStatus() : orderStatus;
                // if it doesnt exist
                if(status == null) {
                    // create the elvetro order status
                    status = new ElvetroOrderStatus(orderInterface.getStoreNumber(), orderInterface.getOrderNumber(), currentStatus, orderInterface.getPickupLocation());
                    // write it to pref
                    PreferenceObjectWriter.putElvetroOrderStatus(context, status);
                }
                // A status already stored in preferences is reused as is, not refreshed from
                // currentStatus. So the status saved first decides whether the order is returned.
                if(elvetroOrderStillNeedsCheckIn(status)) {
                    // we need to check this order in
                    elvetroOrdersReadyToCheck.add(status);
                }
            }
        }
        return elvetroOrdersReadyToCheck;
    }

    /**
     * Returns the orders that still need to be checked in at the given store.
     */
    public static ArrayList<ElvetroOrderStatus> getElvetroOrdersReadyToCheckAtStore(Context context, List<Order> orders, int storeNumber) {
        // Every order is run through the full pass first, so preference entries get written for
        // orders at other stores too.
        ArrayList<ElvetroOrderStatus> elvetroOrdersReadyToCheck = getElvetroOrdersReadyToCheck(context, orders);
        ArrayList<ElvetroOrderStatus> elvetroOrdersReadyToCheckForStore = new ArrayList<>();
        // filter the orders by store
        for (ElvetroOrderStatus status : elvetroOrdersReadyToCheck) {
            // if the store number for this order equals our current store num then add it to the list of elvetro orders ready to check
            if(status.getStoreNumber() == (storeNumber)) {
                elvetroOrdersReadyToCheckForStore.add(status);
            }
        }
        return elvetroOrdersReadyToCheckForStore;
    }

}
