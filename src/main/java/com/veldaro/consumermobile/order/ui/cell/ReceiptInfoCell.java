/*
 * Holds a label and value text pair for one receipt row, which ReceiptInfoCellViewHolder renders.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ReceiptInfoCell extends CommonCell {
    private String label;
    private String value;

    public ReceiptInfoCell(String label, String value, int horizontalMargin) {
        super();
        this.label = label;
        this.value = value;
        // The horizontal margin is stored in the margin field inherited from CommonCell rather
        // than in a field of this class.
        this.margin = horizontalMargin;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.RECEIPT_INFO_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "ReceiptInfoCell";
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
