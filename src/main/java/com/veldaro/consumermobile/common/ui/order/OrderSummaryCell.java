/*
 * Wraps one order and two display flags as a list cell. OrderSummaryCellViewHolder reads the order
 * and the flags when it binds, and the adapter id picks which holder renders the cell.
 */
package com.veldaro.consumermobile.common.ui.order;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.order.data.OrderInterface;

public class OrderSummaryCell extends CommonCell
{    
    private OrderInterface order;
    private boolean showBottomDivider;
    private boolean showDetailsLink;
    
    /**
     * Shows both the details link and the bottom divider. The three-argument constructor takes the
     * details-link flag before the divider flag.
     */
    public OrderSummaryCell(OrderInterface order) 
    {
        this(order, true, true);
    }
    
    public OrderSummaryCell(OrderInterface order, boolean showDetailsLink, boolean showBottomDivider) 
    {
        this.order = order;
        this.showDetailsLink = showDetailsLink;
        this.showBottomDivider = showBottomDivider;
    }

    @Override
    public int getAdapterId()
    {
        return CommonCellConstants.ORDER_SUMMARY_CELL;
    }

    @Override
    public String getAnalyticsName()
    {
        // No analytics name is reported for this cell.
        return null;
    }
    
    public OrderInterface getOrder() { return order; }

    public boolean showBottomDivider() { return showBottomDivider; }

    public boolean showDetailsLink() { return showDetailsLink; }
}
