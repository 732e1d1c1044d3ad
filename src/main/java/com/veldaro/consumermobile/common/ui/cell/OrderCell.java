/*
 * Wraps an OrderObject for an order row. It adds an expanded flag, which starts collapsed and can
 * be changed, and an enabled flag that is fixed when the cell is built.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class OrderCell extends CommonCell {
    private final OrderObject orderObject;
    /**
     * Kept on the cell rather than on a view, so it stays with this order whichever holder shows
     * it.
     */
    private boolean expanded = false;
    private boolean enabled;

    /**
     * Delegates with enabled set to true.
     */
    public OrderCell(OrderObject orderObject) {
        this(orderObject, true);
    }

    public OrderCell(OrderObject orderObject, boolean enabled) {
        this.orderObject = orderObject;
        this.enabled = enabled;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ORDER_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Order Cell";
    }

    public OrderObject getOrderObject() {
        return orderObject;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
