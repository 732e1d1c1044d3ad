/*
 * A checkable list cell for help screens that also carries the item id and line number of the
 * order line it stands for. The title, subtitle, selected state and checkbox flag are passed to
 * ListCheckableTextItemCell.
 */
package com.veldaro.consumermobile.help.ui.cells;

import com.veldaro.consumermobile.common.ui.cell.ListCheckableTextItemCell;

public class GetHelpListCheckableTextItemCell extends ListCheckableTextItemCell {

    private final String itemId;

    private final String lineNumber;

    public GetHelpListCheckableTextItemCell(
            String itemId,
            String lineNumber,
            String title,
            String subtitle,
            boolean isSelected,
            boolean showCheckbox) {
        super(title, subtitle, isSelected, showCheckbox);
        this.itemId = itemId;
        this.lineNumber = lineNumber;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public String getUniqueKey() {
        return itemId + "::" + lineNumber;
    }
}
