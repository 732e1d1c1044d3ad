/*
 * Model for the top button row of the More list. It sets cols to 100 and reports the top-buttons
 * adapter id that selects its view holder.
 */
package com.veldaro.consumermobile.more;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class MoreTopButtonCell extends CommonCell {
    public MoreTopButtonCell() {
        this.cols = 100;
    }

    @Override
    public String getAnalyticsName() {
        return "More Top Buttons -- This shouldn't get called";
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.CELL_MORE_TOP_BUTTONS;
    }
}
