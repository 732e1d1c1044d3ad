/*
 * Row model wrapping a pending order. Its adapter id is NOT_IN_COMMON_ADAPTER, and its analytics
 * name includes the order number.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.order.data.OrderInterface;

public class PendingOrderCell extends CommonCell {

    private OrderInterface order;

    public PendingOrderCell(OrderInterface order){
        this.order = order;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.NOT_IN_COMMON_ADAPTER;
    }

    @Override
    public String getAnalyticsName() {
        // Dereferences the order, so a null order throws here. For example, order number 1057
        // gives "PendingOrderCell 1057".
        return "PendingOrderCell " + order.getOrderNumber();
    }

    public OrderInterface getOrder() {
        return order;
    }

    public void setOrder(OrderInterface order) {
        this.order = order;
    }
}
