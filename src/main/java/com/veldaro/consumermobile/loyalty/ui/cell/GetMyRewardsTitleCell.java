/*
 * Title cell that spans three columns. Its adapter id selects its view holder, and it reports to
 * analytics as "GetMyRewardsTitleCell".
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class GetMyRewardsTitleCell extends CommonCell {
    public GetMyRewardsTitleCell() {
        this.cols = 3;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.GET_MY_REWARDS_TITLE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "GetMyRewardsTitleCell";
    }
}
