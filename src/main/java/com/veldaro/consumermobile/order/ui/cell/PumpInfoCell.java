/*
 * Holds one pump number for a grid cell with the PUMP_NUMBER_CELL adapter id.
 * PumpInfoCellViewHolder reads it through getPumpNumber, and setPumpNumber can replace it after
 * construction.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class PumpInfoCell extends CommonCell {
    public int getPumpNumber() {
        return pumpNumber;
    }

    private int pumpNumber;
    public PumpInfoCell(int pumpNumber) {
        this.pumpNumber = pumpNumber;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.PUMP_NUMBER_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "PumpInfoCell";
    }

    public void setPumpNumber(int pumpNumber) {
        this.pumpNumber = pumpNumber;
    }

}
