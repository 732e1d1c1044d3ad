/*
 * Carries a savings string that TotalSavingsCellViewHolder shows exactly as given. That holder
 * recognises this cell by its TOTAL_SAVINGS adapter id, not by instanceof.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class TotalSavingsCell extends CommonCell {
    private String totalSavings;

    public TotalSavingsCell(String totalSavings) {
        this.totalSavings = totalSavings;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.TOTAL_SAVINGS;
    }

    @Override
    public String getAnalyticsName() {
        return TotalSavingsCell.class.getSimpleName();
    }

    public String getTotalSavings() {
        return totalSavings;
    }
}
