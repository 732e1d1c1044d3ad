/*
 * An item cell that also holds the user's selection state and chosen quantity. The view holder
 * reads and writes both fields as the checkbox and quantity spinner change. A new cell starts
 * unselected with a quantity of 1, unless a constructor says otherwise.
 */
package com.veldaro.consumermobile.help.ui.cells;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class SelectableItemCell extends CommonItemCell {

    private boolean selected = false;
    /**
     * This count starts at 1. The view holder selects spinner index selectedQuantity - 1, so the
     * default of 1 picks the first entry, "1".
     */
    private int selectedQuantity = 1;

    public SelectableItemCell(@NonNull ItemObject itemObject) {
        // Every constructor passes false as the base class's second argument. This one leaves the
        // cell unselected.
        super(itemObject, false);
    }

    public SelectableItemCell(@NonNull ItemObject itemObject, boolean isSelected) {
        super(itemObject, false);
        selected = isSelected;
    }

    public SelectableItemCell(@NonNull ItemObject itemObject, boolean isSelected, boolean showPrice) {
        super(itemObject, false, showPrice);
        selected = isSelected;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.SELECTABLE_ITEM_CELL;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }
}
