/*
 * Model for the version row at the end of the More list. It spans 2 columns to match the
 * fragment's maximum span and maps to the version cell adapter id.
 */
package com.veldaro.consumermobile.more;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class MoreVersionCell extends CommonCell {
    public MoreVersionCell() {
        this.cols = 2;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.MORE_VERSION_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "MoreVersionCell";
    }
}
