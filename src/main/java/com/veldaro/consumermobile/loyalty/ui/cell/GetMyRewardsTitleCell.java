package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

public class GetMyRewardsTitleCell extends CommonCell {
    public GetMyRewardsTitleCell() {
        // Spans three columns; adapter id 54 selects its holder.
        this.cols = 3;
    }

    @Override
    public int getAdapterId() {
        return 54;
    }

    @Override
    public String getAnalyticsName() {
        return "GetMyRewardsTitleCell";
    }
}
