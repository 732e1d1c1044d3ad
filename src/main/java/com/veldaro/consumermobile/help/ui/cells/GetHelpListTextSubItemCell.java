/*
 * A checkable sub-item cell that tags its text with an item id and an integer line number. The
 * text, associated value and checkbox flag go to the base class.
 */
package com.veldaro.consumermobile.help.ui.cells;

import com.veldaro.consumermobile.common.ui.cell.ListCheckableTextSubItemCell;

public class GetHelpListTextSubItemCell extends ListCheckableTextSubItemCell {
    private String itemId;
    private int lineNumber;

    public GetHelpListTextSubItemCell(String itemId, int lineNumber, String text, String associatedValue, boolean showCheckbox) {
        super(text, associatedValue, showCheckbox);
        this.itemId = itemId;
        this.lineNumber = lineNumber;
    }

    public String getItemId() {
        return itemId;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * Uses the same itemId::lineNumber format as the other help list cells, so equal ids give
     * equal keys across these cell types.
     */
    public String getUniqueKey() {
        return itemId + "::" + lineNumber;
    }
}
