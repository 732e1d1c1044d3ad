/*
 * Row model wrapping an order, so that OrderLoyaltyCellViewHolder can show the points it earned.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.order.data.OrderInterface;

public class OrderLoyaltyCell extends CommonCell {

    /**
     * Can be replaced with setOrder. The holder dereferences it on bind, so it must be non-null by
     * then.
     */
    private OrderInterface order;

    public OrderLoyaltyCell(OrderInterface order) {
        this.order = order;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ORDER_LOYALTY_CELL;
    }

    /**
     * Returns null, unlike the other order cells here, so whatever reads analytics names has to
     * accept null.
     */
    @Override
    public String getAnalyticsName() {
        return null;
    }

    public OrderInterface getOrder() {
        return order;
    }

    public void setOrder(OrderInterface order) {
        this.order = order;
    }
}
