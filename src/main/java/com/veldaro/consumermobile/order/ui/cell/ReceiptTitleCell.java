/*
 * Keeps SimpleListTitleCell's title and size and only changes the adapter id to
 * RECEIPT_TITLE_CELL.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.SimpleListTitleCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ReceiptTitleCell extends SimpleListTitleCell {
    public ReceiptTitleCell(String title, int size) {
        super(title, size);
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.RECEIPT_TITLE_CELL;
    }
}
