/*
 * Holds one pick-list category plus the column count and margin used to lay it out in a grid, and
 * reports a fixed adapter id and analytics name for it.
 */
package com.veldaro.consumermobile.jalsatix.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.jalsatix.data.PickListCategory;

public class CategoryCell extends CommonCell {
    private PickListCategory pickListCategory;

    //Constructor
    public CategoryCell(PickListCategory pickListCategory, int columns, int margin) {
        // The columns and margin are stored in fields inherited from CommonCell, not in fields of
        // this class.
        this.pickListCategory = pickListCategory;
        this.cols = columns;
        this.margin = margin;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.CATEGORY_SIZING_IMAGE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "CategoryCell";
    }

    public PickListCategory getCategory() {
        return pickListCategory;
    }

    /**
     * Replaces the held category in place, so a reused cell shows the new one on its next bind.
     */
    public void setCategoryDTO(PickListCategory pickListCategory) {
        this.pickListCategory = pickListCategory;
    }

}
