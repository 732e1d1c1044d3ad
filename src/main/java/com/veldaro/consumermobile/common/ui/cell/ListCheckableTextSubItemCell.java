package com.veldaro.consumermobile.common.ui.cell;

public class ListCheckableTextSubItemCell extends ListCheckableTextItemCell {
    public ListCheckableTextSubItemCell(String text, String associatedValue, boolean showDivider) {
        // Sub-items never hide their divider when checked.
        super(text, associatedValue, showDivider, false);
    }

    @Override
    public int getAdapterId() {
        return 91;
    }
}
