/*
 * Grid cell model for a loyalty error row, mapped to the CHECKOUT_LOYALTY_ERROR_CELL view type. It
 * carries one flag, fixed at construction, that tells the view holder whether to show a retry
 * button.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class LoyaltyErrorCell extends CommonCell {

    private boolean allowedToRetry;

    public LoyaltyErrorCell(boolean allowedToRetry) {
        this.allowedToRetry = allowedToRetry;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.CHECKOUT_LOYALTY_ERROR_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "LoyaltyErrorCell";
    }

    public boolean isAllowedToRetry() {
        return allowedToRetry;
    }
}
