/*
 * Row model for one numbered instruction step: fixed text, a display index, a complete flag that
 * picks the number's circle style, and an optional link label.
 * OrderInstructionLineItemCellViewHolder shows the index as the step number. It shows the action
 * text only when the link label is non-null.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class OrderInstructionLineItemCell extends CommonCell {

    private final String instruction;
    /**
     * Starts false, so a new step is drawn with the incomplete circle until setComplete(true) is
     * called.
     */
    private boolean complete = false;
    /**
     * Shown exactly as stored, so callers decide whether numbering starts at 0 or 1. It is not
     * tied to the adapter position.
     */
    private int index;
    /**
     * Null hides the action text in the holder. An empty string still leaves it visible.
     */
    private String linkString;

    public OrderInstructionLineItemCell(int index, String instruction) {
        this.index = index;
        this.instruction = instruction;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ORDER_INSTRUCTIONS_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Order Instructions Cell Line Item";
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getInstruction() {
        return instruction;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getLinkString() {
        return linkString;
    }

    public void setLinkString(String linkString) {
        this.linkString = linkString;
    }
}
