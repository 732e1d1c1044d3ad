/*
 * Row model holding a single disclaimer string, tagged with the ORDER_DISCLAIMER_CELL adapter id.
 * OrderDisclaimerLineItemViewHolder reads the text through getDisclaimer.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class OrderDisclaimerLineItemCell extends CommonCell {
    /**
     * Mutable through setDisclaimer. The holder passes it straight to setText without checks.
     */
    private String disclaimer;

    public OrderDisclaimerLineItemCell(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ORDER_DISCLAIMER_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Order Disclaimer";
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }
}
