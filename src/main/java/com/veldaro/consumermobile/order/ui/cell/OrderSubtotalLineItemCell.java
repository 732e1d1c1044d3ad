/*
 * Row model for one label and value line of a receipt, with optional font and size overrides
 * stored as resource ids. Each override uses -1 to mean unset. OrderSubtotalLineItemViewHolder
 * applies only the overrides that differ from -1 and otherwise restores the layout's own styling.
 */
package com.veldaro.consumermobile.order.ui.cell;

import androidx.annotation.DimenRes;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class OrderSubtotalLineItemCell extends CommonCell {
    private String label;
    private String value;
    /**
     * The holder loads the two font fields with ResourcesCompat.getFont and the two size fields
     * with getDimension. A value of -1 in any of them keeps the layout default.
     */
    @DimenRes private int valueFont = -1;
    @DimenRes private int labelFont = -1;
    @DimenRes private int labelSize = -1;
    @DimenRes private int valueSize = -1;

    /**
     * Leaves all four overrides at -1, so the row uses the layout's fonts and sizes.
     */
    public OrderSubtotalLineItemCell(String label, String value){
        this.label = label;
        this.value = value;
    }

    /**
     * Sets only the value's font and size, and the label overrides stay -1. Passing -1 for either
     * argument keeps that default. For example, (label, value, -1, someDimen) changes only the
     * value size.
     */
    public OrderSubtotalLineItemCell(String label, String value, int valueFont, int valueSize){
        this.label = label;
        this.value = value;
        this.valueFont = valueFont;
        this.valueSize = valueSize;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ORDER_SUBTOTAL_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderSubtotalLineItemCell";
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getValueFont() {
        return valueFont;
    }

    public void setValueFont(int valueFont) {
        this.valueFont = valueFont;
    }

    public int getLabelFont() {
        return labelFont;
    }

    public void setLabelFont(int labelFont) {
        this.labelFont = labelFont;
    }

    public int getLabelSize() {
        return labelSize;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public int getValueSize() {
        return valueSize;
    }

    public void setValueSize(int valueSize) {
        this.valueSize = valueSize;
    }
}
