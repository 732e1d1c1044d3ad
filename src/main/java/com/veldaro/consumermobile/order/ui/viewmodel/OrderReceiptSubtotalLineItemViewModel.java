/*
 * Plain mutable holder for one receipt subtotal line: a label and a value text, each paired with
 * an int font.
 */
package com.veldaro.consumermobile.order.ui.viewmodel;

public class OrderReceiptSubtotalLineItemViewModel {

    private String labelText;
    private String valueText;
    private int labelFont;
    private int valueFont;

    /**
     * Only the two texts are passed in; the fonts have no constructor parameter.
     */
    public OrderReceiptSubtotalLineItemViewModel(String labelText, String valueText) {
        this.labelText = labelText;
        this.valueText = valueText;
        // Both fonts begin at -1 rather than zero and change only when setLabelFont or
        // setValueFont is called.
        this.labelFont = -1;
        this.valueFont = -1;
    }

    public int getLabelFont() {
        return labelFont;
    }

    public String getLabelText() {
        return labelText;
    }

    public int getValueFont() {
        return valueFont;
    }

    public String getValueText() {
        return valueText;
    }

    public void setLabelFont(int labelFont) {
        this.labelFont = labelFont;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setValueFont(int valueFont) {
        this.valueFont = valueFont;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }
}
