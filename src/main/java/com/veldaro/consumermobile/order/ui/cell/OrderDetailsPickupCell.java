/*
 * Wraps an OrderDetailsPickupCellInterface, which OrderDetailPickupViewHolder reads back through
 * the getter when binding. It reports a literal adapter id and an analytics name built from the
 * order number.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

@Deprecated
public class OrderDetailsPickupCell extends CommonCell {

    private final OrderDetailPickupViewHolder.OrderDetailsPickupCellInterface orderDetailsPickupCellInterface;

    public OrderDetailsPickupCell(final OrderDetailPickupViewHolder.OrderDetailsPickupCellInterface orderDetailsPickupCellInterface) {
        this.orderDetailsPickupCellInterface = orderDetailsPickupCellInterface;
    }

    @Override
    public int getAdapterId() {
        return 28;
    }

    @Override
    public String getAnalyticsName() {
        // Appends the order number with no separator: order 1234 gives
        // "OrderDetailsPickupCell1234".
        return "OrderDetailsPickupCell" + orderDetailsPickupCellInterface.getOrderNumber();
    }

    public OrderDetailPickupViewHolder.OrderDetailsPickupCellInterface getOrderDetailsPickupCellInterface() {
        return orderDetailsPickupCellInterface;
    }


}
