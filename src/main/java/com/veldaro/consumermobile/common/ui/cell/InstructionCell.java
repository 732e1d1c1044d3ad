/*
 * Holds mutable data for an instruction row: the text and a colour resource id that
 * InstructionCellViewHolder applies as the background. The row spans one column.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class InstructionCell extends CommonCell {
    private String text;
    /**
     * This is a colour resource id, not an ARGB value. The view holder resolves it through
     * ContextCompat.getColor, so a raw colour here makes that lookup throw
     * Resources.NotFoundException.
     */
    private int color;

    public InstructionCell(String text, int color) {
        this.cols = 1;
        this.text = text;
        this.color = color;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.INSTRUCTIONS_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Instruction Cell";
    }

    @Override
    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    /**
     * A change made here shows only after the row is bound again.
     */
    @Override
    public void setColor(int color) {
        this.color = color;
    }

    public void setText(String text) {
        this.text = text;
    }
}
