package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

/**
 * Spans three grid columns and is identified by adapter id 53.
 */
public class JaggedRewardsCell extends CommonCell {
    public JaggedRewardsCell() {
        this.cols = 3;
    }

    @Override
    public int getAdapterId() {
        return 53;
    }

    @Override
    public String getAnalyticsName() {
        return "JaggedRewardsCell";
    }
}
