package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

/**
 * The receipt's action button: its text, and the deep link that OrderActionButtonViewHolder opens
 * on a tap.
 */
public class OrderActionButtonCell extends CommonCell {
    public final String text;
    public final String action;

    public OrderActionButtonCell(String text, String action) {
        this.text = text;
        this.action = action;
    }

    @Override
    public int getAdapterId() {
        // BaseGridViewAdapter shows adapter id 109 with cell_order_action and OrderActionButtonViewHolder.
        return CommonCellConstants.ORDER_ACTION_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderActionButtonCell";
    }
}
