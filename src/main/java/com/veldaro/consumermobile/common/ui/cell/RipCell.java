/*
 * Cell data holding a colour resource and whether the row is the TOP or BOTTOM variant;
 * RipCellViewHolder picks the drawable from the type and tints it with the colour.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.ColorRes;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class RipCell extends CommonCell {
    @ColorRes
    private int ripColor;
    private RipCellType ripCellType;
    public RipCell(@ColorRes int ripColor, RipCellType cellType) {
        this.ripColor = ripColor;
        this.ripCellType = cellType;
    }

    public RipCellType getRipCellType() {
        return ripCellType;
    }

    public int getRipColor() {
        return ripColor;
    }

    public enum RipCellType {
        TOP,
        BOTTOM
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.RIP_CELL;
    }

    @Override
    public String getAnalyticsName() {
        // No analytics name is given for this cell.
        return null;
    }
}
