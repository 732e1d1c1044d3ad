/*
 * Wraps an ItemObject as a two-column item row, adding a store number and two display flags that
 * CommonItemCellViewHolder reads. The three shorter constructors all delegate to the four-argument
 * one, which is the only place the fields are set.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class CommonItemCell extends CommonCell {

    private ItemObject itemObject;
    private int storeNumber;
    private boolean hideBottomLine;
    protected boolean showTopQuantity;

    public CommonItemCell(@NonNull ItemObject itemObject, int storeNumber) {
        // With a store number, the top quantity is shown and the bottom line is kept.
        this(itemObject, storeNumber, false, true);
    }

    public CommonItemCell(@NonNull ItemObject itemObject, boolean hideBottomLine) {
        // -1 stands for no store number in the constructors that take none.
        this(itemObject, -1, hideBottomLine, false);
    }

    public CommonItemCell(@NonNull ItemObject itemObject, boolean hideBottomLine, boolean showTopQuantity) {
        this(itemObject, -1, hideBottomLine, showTopQuantity);
    }

    public CommonItemCell(@NonNull ItemObject itemObject, int storeNumber, boolean hideBottomLine, boolean showTopQuantity) {
        this.itemObject = itemObject;
        this.cols = 2;
        this.storeNumber = storeNumber;
        this.hideBottomLine = hideBottomLine;
        this.showTopQuantity = showTopQuantity;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.COMMON_ITEM_CELL;
    }

    @Override
    public String getAnalyticsName() {
        // Returns null, so BaseViewHolder.sendAnalytics appends the text null to the event name
        // when an item cell is clicked.
        return null;
    }

    public ItemObject getItemObject() {
        return itemObject;
    }

    public int getStoreNumber() {
        return storeNumber;
    }

    public boolean isHideBottomLine() {
        return hideBottomLine;
    }

    public boolean showTopQuantity() {
        return showTopQuantity;
    }
}
