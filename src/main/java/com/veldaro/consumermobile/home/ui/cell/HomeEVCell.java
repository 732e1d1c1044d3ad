/*
 * A data-free cell for the EV section; it spans two columns and maps to the EV_CELL adapter id.
 */
package com.veldaro.consumermobile.home.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class HomeEVCell extends CommonCell {

    public HomeEVCell() {
        // cols is an inherited field that the grid uses for the cell's width.
        cols = 2;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.EV_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "HomeEVCell";
    }
}
