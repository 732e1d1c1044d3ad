/*
 * Holds a size that ListItemCountViewHolder shows as a plural count line.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ListItemCountCell extends CommonCell {

    /**
     * Set only in the constructor, so it cannot change after the cell is built.
     */
    private int size;

    public ListItemCountCell(int size) {
        this.size = size;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.LIST_COUNT_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "ListItemCount";
    }

    public int getSize() {
        return size;
    }
}
