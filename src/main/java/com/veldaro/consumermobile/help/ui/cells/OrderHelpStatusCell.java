/*
 * A cell that carries one order for the order help status row, exposing it through
 * getOrderInterface and reporting ORDER_HELP_STATUS as its adapter id.
 */
package com.veldaro.consumermobile.help.ui.cells;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.order.data.OrderInterface;

public class OrderHelpStatusCell extends CommonCell {

    private OrderInterface orderInterface;
    public OrderHelpStatusCell(OrderInterface orderInterface) {
        this.orderInterface = orderInterface;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ORDER_HELP_STATUS;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderHelpStatusCell";
    }

    public OrderInterface getOrderInterface() {
        return orderInterface;
    }
}
