/*
 * A checkable text row whose divider is never hidden on check, because hideDividerWhenChecked is
 * always false. It has its own adapter id, so the adapter can route it apart from the plain item
 * row.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ListCheckableTextSubItemCell extends ListCheckableTextItemCell {
    public ListCheckableTextSubItemCell(String text, String associatedValue, boolean showDivider) {
        super(text, associatedValue, showDivider, false);
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.LIST_CHECKABLE_SUB_ITEM_TEXT;
    }
}
