/*
 * Holds the data for a checkable list row: the text shown, a value that callers can attach to it,
 * a selected flag that the view holder reads on each bind and writes back when the box is toggled,
 * and two flags that decide whether the divider below is shown.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ListCheckableTextItemCell extends CommonCell {

    private final String text;
    private final String associatedValue;
    /**
     * Starts false. Every bind restores the checkbox from this value, so it is the lasting state
     * of the row.
     */
    private boolean selected;
    private boolean showDivider;
    /**
     * Only matters when showDivider is true; then the divider is hidden while the row is selected.
     */
    private boolean hideDividerWhenChecked;

    public ListCheckableTextItemCell(String text, String associatedValue, boolean showDivider, boolean hideDividerWhenChecked) {
        this.text = text;
        this.associatedValue = associatedValue;
        this.showDivider = showDivider;
        this.hideDividerWhenChecked = hideDividerWhenChecked;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.LIST_CHECKABLE_ITEM_TEXT;
    }

    @Override
    public String getAnalyticsName() {
        return "ListCheckableTextItemCell";
    }

    public String getAssociatedValue() {
        return associatedValue;
    }

    public String getText() {
        return text;
    }

    public boolean hideDividerWhenChecked() {
        return hideDividerWhenChecked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean showDivider() {
        return showDivider;
    }
}
