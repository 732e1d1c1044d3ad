/*
 * Holds the user's current point balance for the rewards grid cell, along with its adapter id and
 * analytics name. The balance comes from the constructor and can be replaced later through the
 * setter.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class RewardsCell extends CommonCell{
    private int currentPoints;

    public RewardsCell(int currentPoints) {
        super();
        // Spans 100 columns, where NoPointsRewardsCell spans 1, so this cell takes a far wider
        // share of the grid.
        cols = 100;
        this.currentPoints = currentPoints;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.REWARDS_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Rewards Cell";
    }

    public int getCurrentPoints() { return currentPoints; }

    public void setCurrentPoints(int currentPoints) { this.currentPoints = currentPoints; }

}
