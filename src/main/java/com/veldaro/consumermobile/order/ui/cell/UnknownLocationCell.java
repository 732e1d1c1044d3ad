/*
 * A cell with no data. Its only content is the UNKNOWN_LOCATION_CELL adapter id and a fixed
 * analytics name.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class UnknownLocationCell extends CommonCell {

    public UnknownLocationCell(){

    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.UNKNOWN_LOCATION_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "UnknownLocationCell";
    }
}
