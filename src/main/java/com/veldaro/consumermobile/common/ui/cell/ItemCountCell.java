/*
 * Holds an item count and the padding for the count row. The constructor stores the padding in
 * CommonCell's margin field, and ItemCountCellViewHolder reads it back as left and right padding.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ItemCountCell extends CommonCell {

    /**
     * Can be changed with setCount, but the text changes only on the next bind.
     */
    private int count = 0;

    public ItemCountCell(int padding, int count) {
        this.setCount(count);

        this.margin = padding;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ITEM_COUNT_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "ItemCountCell";
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
