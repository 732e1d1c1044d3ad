/*
 * Grid cell model carrying the member's current point total for the rewards summary row, mapped to
 * the REWARDS_CELL view type. The total can be replaced after construction through its setter.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class LoyaltyInfoRewardsCell extends CommonCell {

    private int currentPoints;

    public LoyaltyInfoRewardsCell(int currentPoints) {
        this.cols = 100;
        this.currentPoints = currentPoints;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.REWARDS_CELL;
    }

    @Override
    public String getAnalyticsName() {
        // Analytics reports this row as LoyaltyInfoCell, not by the class name.
        return "LoyaltyInfoCell";
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
    }
}
