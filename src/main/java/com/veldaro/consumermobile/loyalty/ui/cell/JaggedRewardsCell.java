/*
 * Grid cell model with no data of its own; it spans three columns and maps to the
 * JAGGED_REWARDS_TITLE_CELL view type.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class JaggedRewardsCell extends CommonCell {
    public JaggedRewardsCell() {
        this.cols = 3;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.JAGGED_REWARDS_TITLE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "JaggedRewardsCell";
    }
}
