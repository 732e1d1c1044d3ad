/*
 * An item cell for help screens that wraps an ItemObject and reports ITEM_DISPLAY_CELL as its
 * adapter id.
 */
package com.veldaro.consumermobile.help.ui.cells;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ItemDisplayCell extends CommonItemCell {

    public ItemDisplayCell(@NonNull ItemObject itemObject) {
        // Defaults to no highlighting.
        this(itemObject,false);
    }

    public ItemDisplayCell(@NonNull ItemObject itemObject, boolean highlightItem) {
        // The second base argument is fixed at false for every instance; only the highlight flag
        // varies.
        super(itemObject, false,highlightItem);
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ITEM_DISPLAY_CELL;
    }
}
