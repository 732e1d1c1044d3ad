package com.veldaro.consumermobile.common.ui.cell;

public class ListItemCountCell extends CommonCell {

    private int size;

    /**
     * size picks the plural form and is also written into the text.
     */
    public ListItemCountCell(int size) {
        this.size = size;
    }

    @Override
    public int getAdapterId() {
        return 67;
    }

    @Override
    public String getAnalyticsName() {
        return "ListItemCount";
    }

    public int getSize() {
        return size;
    }
}
