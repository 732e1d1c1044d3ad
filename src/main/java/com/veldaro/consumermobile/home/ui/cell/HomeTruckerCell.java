/*
 * A data-free cell for the trucker section; it spans two columns and maps to the TRUCKER_CELL
 * adapter id.
 */
package com.veldaro.consumermobile.home.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class HomeTruckerCell extends CommonCell {

    public HomeTruckerCell() {
        // cols is inherited from CommonCell and sets how many grid columns the cell takes.
        cols = 2;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.TRUCKER_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "TruckerCell";
    }
}
