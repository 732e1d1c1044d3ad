/*
 * Grid cell with no data that spans two columns. It maps to its view holder by adapter id and
 * reports to analytics as "NoPointsRewardsCell".
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class EmptyRewardsCell extends CommonCell {
    public EmptyRewardsCell() {
        this.cols = 2;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.EMPTY_REWARDS_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "NoPointsRewardsCell";
    }
}
