/*
 * Single-column grid cell model carrying a points value, mapped to the NO_MY_REWARDS_TITLE_CELL
 * view type. The points can be changed after construction through the setter.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class NoMyRewardsTierCell extends CommonCell {

    private int points;

    public NoMyRewardsTierCell(int points) {
        this.points = points;
        this.cols = 1;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.NO_MY_REWARDS_TITLE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "NoMyRewardsTierCell";
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
