package com.veldaro.consumermobile.more;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

public class MoreVersionCell extends CommonCell {
    public MoreVersionCell() {
        // Equal to MoreFragment's max column span of 2.
        this.cols = 2;
    }

    @Override
    public int getAdapterId() {
        return 18;
    }

    @Override
    public String getAnalyticsName() {
        return "MoreVersionCell";
    }
}
