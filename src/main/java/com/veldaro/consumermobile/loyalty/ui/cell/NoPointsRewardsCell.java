/*
 * A one-column grid cell that carries no data of its own, identified to the adapter by
 * NO_POINTS_FEATURE_CELL and to analytics by a fixed name.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class NoPointsRewardsCell extends CommonCell {

    public NoPointsRewardsCell() {
        this.cols = 1;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.NO_POINTS_FEATURE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "NoPointsRewardsCell";
    }
}
